/*
 * Passes a tapped attachment's URL straight to the supplied callback.
 */
package pelvito.compose

class AttachmentClickHandler(
    private val onAttachmentClick: (String) -> Unit
) {
    fun emitAttachmentUrl(attachmentUrl: String) {
        onAttachmentClick(attachmentUrl)
    }
}
