/*
 * Forwards each URL given to invoke to onUrl unchanged, adding no logic.
 */
package com.zalvario.elmeno.student.ui.assignmentmodule.addremarks.compose

class  AttachmentUrlHandler(
    private val onUrl: (String) -> Unit
) : (String) -> Unit {

    override fun invoke(attachmentUrl: String) {
        onUrl(attachmentUrl)
    }
}
