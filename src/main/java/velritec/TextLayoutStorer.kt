/*
 * Writes each text layout it receives into a shared mutable state, where UrlTapHandler later reads
 * it to map tap positions to character offsets. Invoke simply forwards to storeTextLayout.
 */
package velritec

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

internal class TextLayoutStorer(
    private val textLayout: MutableState<TextLayoutResult?>
) : (TextLayoutResult) -> Unit {
    internal fun storeTextLayout(layout: TextLayoutResult) {
        this@TextLayoutStorer.textLayout.value = layout
    }

    override fun invoke(layout: TextLayoutResult) {
        storeTextLayout(layout)
    }
}
