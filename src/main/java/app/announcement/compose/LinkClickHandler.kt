/*
 * Opens the link at a tapped point of the stored text layout, using the same lookup
 * AttachmentLoadCoroutine does but taking an Offset from any caller.
 */
package app.announcement.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult

internal class LinkClickHandler(
    private val layoutState: MutableState<TextLayoutResult?>,
    private val text: AnnotatedString,
    private val uriHandler: UriHandler
) {
    // Opens the "URL" annotation found at the tapped character, if any.
    fun handleTap(offset: Offset) {
        // Does nothing until onTextLayout or other code has stored a layout in layoutState.
        layoutState.value?.let {
            val currentPosition = it.getOffsetForPosition(position = offset)
            val annotation = text.getStringAnnotations(
                start = currentPosition,
                end = currentPosition
            ).firstOrNull()

            // No annotation at that character, or one with another tag, is ignored.
            if (annotation?.tag == "URL") {
                uriHandler.openUri(annotation.item)
            }
        }
    }
}
