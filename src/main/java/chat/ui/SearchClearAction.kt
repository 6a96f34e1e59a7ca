package chat.ui

import Y.x_2
import androidx.compose.ui.platform.y1_2
import u0.e_2
import u0.f_2

private class SearchClearAction(
    private val keyboard: y1_2?,
    private val focusManager: f_2
) : Function1<x_2, Unit> {
    override operator fun invoke(p1: x_2) = clearAndHide(p1)

    private fun clearAndHide(receiver: x_2) {
        // With no keyboard the hide step is skipped; focus clearing still runs.
        keyboard?.b()
        e_2.a(focusManager, false, 1, null)
    }
}
