package chat.ui

import Kh.r_2
import N.t_2
import R0.D_2
import R0.d_2
import androidx.compose.ui.platform.F1_2
import ui.frameclock.b0_2
import v0.f_2

/**
 * A helper that handles pressing on URLs in the chat message.
 *
 * It converts the press position to a character offset of the current layout
 * and looks up the first annotation at that offset. When that annotation is
 * tagged "URL", it passes the URL to an external URL handler so the user can open it.
 *
 * Parameters:
 *  - `value`: state holder read to get the current layout result, which maps a position to a character offset.
 *  - `textLayoutResult`: annotated text whose annotations are looked up at the offset.
 *  - `urlHandler`: platform-specific URL handler used to open links.
 *
 * Behavior:
 *  - Ignores presses if no current layout result is available.
 *  - Only the first annotation at the offset is checked.
 *  - If that annotation has the tag "URL", invokes the URL handler with its item.
 */
class ReceiveChatUrlAction(
    private val value: b0_2<D_2>,
    private val textLayoutResult: d_2,
    private val urlHandler: F1_2
) : suspend (t_2, f_2) -> Unit {
    override suspend operator fun invoke(scope: t_2, position: f_2) {
        // A null state value, or a null result from w, ends the press here with no action.
        val text = value.value?.w(position) ?: return
        val annotated = textLayoutResult.h(text, text)
        val urlAnnotation =
            r_2.q0(annotated)?.takeIf { it.g() == "URL" }
        urlAnnotation?.let {
            // The item is cast to String, so any other item type throws here.
            urlHandler.a(it.e() as String)
        }
    }
}
