/*
 * Installs tap detection on a pointer input scope and routes gestures to two nested handlers built
 * from the constructor values. The press handler reads the latest TextLayoutResult from shared
 * state, so the text must have been laid out and stored before links respond. The long-press
 * handler only passes true to setMenuFlag.
 */
package chat.ui

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult

/**
 * Tap handling for a message: a long press shows the menu when both strings match,
 * a press on a "URL" annotation opens that link.
 */
internal class LinkClickCoroutine(
    private val first: String,
    private val second: String,
    private val flag: MutableState<Boolean>,
    private val textValue: MutableState<TextLayoutResult?>,
    private val annotated: AnnotatedString,
    private val uriHandler: UriHandler
) {
    /**
     * Suspends while detectTapGestures processes gestures; both handlers are built fresh on each
     * call.
     */
    suspend operator fun invoke(scope: PointerInputScope) {
        val longPressHandler = LinkTapHandler(first, second, flag)
        val pressHandler = OpenLinkSuspend(textValue, annotated, uriHandler)
        scope.detectTapGestures(
            onLongPress = longPressHandler,
            onPress = pressHandler::runWithTime
        )
    }

    class LinkTapHandler(private val first: String, private val second: String, private val flag: MutableState<Boolean>) : (Offset) -> Unit {
        override fun invoke(offset: Offset) {
            if (first == second) {
                setMenuFlag(flag, true)
            }
        }
    }

    class OpenLinkSuspend(
        private val textValue: MutableState<TextLayoutResult?>,
        private val annotated: AnnotatedString,
        private val uriHandler: UriHandler
    ) {
        suspend fun runWithTime(scope: PressGestureScope, offset: Offset) {
            val layoutResult = textValue.value
            // Without a stored layout there is no character offset, so the press does nothing.
            val position = if (layoutResult != null) {
                layoutResult.getOffsetForPosition(offset)
            } else {
                null
            }
            if (position != null) {
                // The collapsed range picks annotations at the tapped character offset. Only the
                // first is checked, so another tag listed first there keeps the link from opening.
                val annotations = annotated.getStringAnnotations(position, position)
                val linkAnnotation = annotations.firstOrNull()
                if (linkAnnotation != null && linkAnnotation.tag == "URL") {
                    uriHandler.openUri(linkAnnotation.item)
                }
            }
        }
    }
}
