package chat.ui

import Y.x_2
import androidx.compose.ui.focus.d_2
import u0.f_2

private class SearchFocusAction(
    private val focus: f_2
): Function1<x_2, Unit> {
    override operator fun invoke(p1: x_2) = requestFocus(p1)

    /**
     * The receiver is ignored; every call makes the same focus request.
     */
    private fun requestFocus(receiver: x_2) {
        focus.f(d_2.b.a())
    }
}
