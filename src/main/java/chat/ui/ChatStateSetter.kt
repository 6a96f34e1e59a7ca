package chat.ui

import R0.D_2
import ui.frameclock.b0_2

private class ChatStateSetter(
    private val layoutState: b0_2<D_2>
) : Function1<D_2, Unit> {
    /**
     * Each call replaces the stored layout; the last value passed wins.
     */
    override operator fun invoke(it: D_2) {
        layoutState.value = it
    }
}
