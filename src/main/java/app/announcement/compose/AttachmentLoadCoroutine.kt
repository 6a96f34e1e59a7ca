/*
 * Waits for taps on laid-out text and opens the link under the tap.
 */
package app.announcement.compose

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult

internal class AttachmentLoadCoroutine(
    private val layoutState: MutableState<TextLayoutResult?>,
    private val text: AnnotatedString,
    private val uriHandler: UriHandler,
) {
    suspend operator fun PointerInputScope.invoke() {
        detectTapGestures(
            onTap = { offset ->
                layoutState.value?.let {
                    // Reads the latest stored layout to map the tap point to a character offset;
                    // if no layout is stored yet, the tap is ignored.
                    val currentPosition = it.getOffsetForPosition(position = offset)
                    // The zero-length range at that offset gives the annotations that cover it,
                    // and only the first of them is checked.
                    val annotation = text.getStringAnnotations(
                        start = currentPosition,
                        end = currentPosition
                    ).firstOrNull()

                    // Only a "URL" tag opens; its item string goes to the UriHandler as it is.
                    if (annotation?.tag == "URL") {
                        uriHandler.openUri(annotation.item)
                    }
                }
            }
        )
    }
}
