/*
 * Listens for taps on a pointer input scope and passes each tap offset to a UrlTapHandler built
 * from the shared layout state, the annotated text and the URI handler. It stays suspended for as
 * long as detectTapGestures keeps listening.
 */
package velritec

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult

suspend fun UrlPointerInputContinuation(
    pointerScope: PointerInputScope,
    textLayout: MutableState<TextLayoutResult?>,
    annotatedText: AnnotatedString,
    uriHandler: UriHandler
) {
    pointerScope.detectTapGestures(onTap = UrlTapHandler(textLayout ,annotatedText ,uriHandler))
}
