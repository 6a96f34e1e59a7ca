package pelvito.compose

/**
 * Wraps [onAttachmentClick] in a lambda that forwards the clicked attachment URL.
 */
fun attachmentUrlHandler(onAttachmentClick: (String) -> Unit): (String) -> Unit =
    { attachmentUrl -> onAttachmentClick(attachmentUrl) }
