/*
 * Function object that forwards each attachment URL unchanged to the wrapped callback.
 */
package app.pelvito

private class AttachmentClickHandler(
    private val callback: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(attachmentUrl: String) {
        callback(attachmentUrl)
    }
}
