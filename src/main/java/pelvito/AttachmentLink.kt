package pelvito

/**
 * Kind of a prompt or answer attachment, resolved from its URL's extension.
 */
enum class AttachmentLink {
    AUDIO, IMAGE, PDF, VIDEO, OTHER
}
