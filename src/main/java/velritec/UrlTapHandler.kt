/*
 * Turns a tap into an opened link. The stored text layout maps the tap offset to a character
 * index, and the first string annotation at that index is opened when its tag is URL.
 */
package velritec

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult

internal class UrlTapHandler(
    private val textLayout: MutableState<TextLayoutResult?>,
    private val annotatedText: AnnotatedString,
    private val uriHandler: UriHandler
) : (Offset) -> Unit {

    private fun openUrlAt(offset: Offset) {
        // Taps are ignored until a layout has been stored.
        textLayout.value?.let { layout ->
            val pos = layout.getOffsetForPosition(offset)
            annotatedText
                .getStringAnnotations(pos, pos)
                .firstOrNull()
                ?.let { ann ->
                    if (ann.tag == "URL") {
                        uriHandler.openUri(ann.item)
                    }
                }
        }
    }

    override fun invoke(offset: Offset) {
        openUrlAt(offset)
    }
}
