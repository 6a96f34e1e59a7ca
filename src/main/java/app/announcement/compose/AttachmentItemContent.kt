/*
 * Renders annotated announcement text inside a lazy list item and makes its URL annotations
 * tappable. The Text stores every new layout in the shared layoutState, and the tap handler built
 * from AttachmentLoadCoroutine reads that same state to turn a tap position into a character
 * offset. A tap that comes before the first layout has been stored does nothing.
 */
package app.announcement.compose

import Q.n
import Q.q
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ids2.ColorRes
import c1.u_2

internal class AttachmentItemContent(
    private val layoutState: MutableState<TextLayoutResult?>,
    private val text: AnnotatedString,
    private val uriHandler: UriHandler
) {
    @Composable
    fun LazyItemScope.itemContent() {
        val txtStyle = MaterialTheme.typography.a()

        val color = colorResource(ColorRes.detailText)
        val fontSize = 14.sp
        val lineHeight = 20.sp

        // The handler gets the same layoutState, text and uriHandler as the Text, so it sees each
        // layout that onTextLayout writes.
        val loadCoroutine = AttachmentLoadCoroutine(
            layoutState = layoutState,
            text = text,
            uriHandler = uriHandler
        )

        Text(
            modifier = Modifier
                .pointerInput(Unit) {
                    // Runs the handler's extension invoke inside the pointer scope, where it keeps
                    // handling taps while the modifier stays attached; the Unit key means a
                    // recomposition does not restart it.
                    with(loadCoroutine) {
                        invoke()
                    }
                }
                .n()
                .q(14.dp),
            color = color,
            fontSize = fontSize,
            lineHeight = lineHeight,
            overflow = u_2.a.b(),
            text = text,
            onTextLayout = { layoutState.value = it },
            style = txtStyle
        )
    }
}
