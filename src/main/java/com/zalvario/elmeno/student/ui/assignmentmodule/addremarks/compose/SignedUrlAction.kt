/*
 * A click handler that passes the captured attachment's signedUrl to onUrl, reading the URL at
 * click time.
 */
package com.zalvario.elmeno.student.ui.assignmentmodule.addremarks.compose

import com.zalvario.elmeno.student.data.source.remote.model.assignment.comment.Attachment

class  SignedUrlAction(
    private val onUrl: (String) -> Unit,
    private val attachment: Attachment
) : () -> Unit {

    override fun invoke() {
        onUrl(attachment.signedUrl)
    }
}
