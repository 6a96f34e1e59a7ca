/*
 * Media kinds; InstructionAttachmentUiModel holds one as an optional attachmentType.
 */
package pelvito

enum class AttachmentType {
    IMAGE, AUDIO, VIDEO
}
