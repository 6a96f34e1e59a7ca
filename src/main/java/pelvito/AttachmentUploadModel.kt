/*
 * Pairs a prompt id with its attachments. Either one may be null.
 */
package pelvito

data class AttachmentUploadModel(
    val promptId: String? = null,
    val attachmentItem: MutableList<AttachmentUiModel>? = mutableListOf(),
)
