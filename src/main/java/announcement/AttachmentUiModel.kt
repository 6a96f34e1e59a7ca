/*
 * Pairs an attachment's URL with the name it is shown under.
 */
package announcement

data class AttachmentUiModel(
    val attachmentUrl: String,
    val attachmentName: String
)
