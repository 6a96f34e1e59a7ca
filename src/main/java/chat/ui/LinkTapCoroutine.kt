/*
 * Opens the link under a press. The press offset becomes a character position through the stored
 * text layout, and an annotation tagged "URL" there is passed to the URI handler.
 */
package chat.ui

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult

class LinkTapCoroutine(
    private val state: MutableState<TextLayoutResult?>,
    private val annotatedString: AnnotatedString,
    private val uriHandler: UriHandler
) {
    suspend fun invokeWithOffset(
        scope: PressGestureScope,
        offset: Offset
    ) {
        // Nothing happens while no layout is stored. Only the first annotation at that position is
        // checked, so a non-URL one there hides a URL one.
        state.value?.getOffsetForPosition(offset)?.let { position ->
            annotatedString.getStringAnnotations(position, position).firstOrNull()?.let { annotation ->
                if (annotation.tag == "URL") {
                    val url = annotation.item // Extract the URL
                    uriHandler.openUri(url) // Open the URL
                }
            }
        }
    }
}
