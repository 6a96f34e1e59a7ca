/*
 * All fields default to null, so callers may pass any subset.
 */
package pelvito

data class InstructionAttachmentUiModel(
    val name : String? = null,
    val url : String? = null,
    val signedUrl : String? = null,
    val sizeInKb : Int? = null,
    val attachmentType: AttachmentType? = null
)
