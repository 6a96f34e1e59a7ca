/*
 * Captures an attachment and its list index, so a no-argument click handler can pass both to
 * onRemove.
 */
package com.zalvario.elmeno.student.ui.assignmentmodule.addremarks.compose

import com.zalvario.elmeno.student.data.source.remote.model.assignment.comment.Attachment

class  AttachmentRemoveAction(
    private val onRemove: (Int, Attachment) -> Unit,
    private val index: Int,
    private val attachment: Attachment
) : () -> Unit {

    override fun invoke() {
        onRemove(index, attachment)
    }
}
