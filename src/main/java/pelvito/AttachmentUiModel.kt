/*
 * Describes one attachment. Every field is nullable and defaults to null.
 */
package pelvito

data class AttachmentUiModel(
    val id: String? = null,
    val name: String? = null,
    val url: String? = null,
    val signedUrl: String? = null,
    val sizeInKb: Int? = null,
    val attachmentType: AttachmentLink? = null,
)
