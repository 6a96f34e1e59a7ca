/*
 * Binds one Attachment to a callback so it can serve as a no-argument click handler that reports
 * that attachment.
 */
package com.zalvario.elmeno.student.ui.assignmentmodule.addremarks.compose

import com.zalvario.elmeno.student.data.source.remote.model.assignment.comment.Attachment

class  AttachmentAction(
    private val onAttachment: (Attachment) -> Unit,
    private val attachment: Attachment
) : () -> Unit {

    override fun invoke() {
        onAttachment(attachment)
    }
}
