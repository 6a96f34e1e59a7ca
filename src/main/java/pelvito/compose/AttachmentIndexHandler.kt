package pelvito.compose

/**
 * Wraps [onAttachmentIndexClick] in a lambda that forwards the clicked attachment index.
 */
fun attachmentIndexHandler(onAttachmentIndexClick: (Int) -> Unit): (Int) -> Unit =
    { index -> onAttachmentIndexClick(index) }
