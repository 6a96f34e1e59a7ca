package chat.ui

import ui.frameclock.b0_2

private class DismissAction(private val flag: b0_2<Boolean>) : Function0<Unit> {
    override operator fun invoke() {
        // Repeated calls leave the flag false.
        setVisibleFlag(flag, false)
    }
}

// The second class of this name (DismissAction.2.kt): hands the dismiss on to the caller's callback.
private class DismissCallbackAction(
    private val onDismiss: ()-> Unit
) : Function0<Unit> {
    /**
     * Returns whatever onDismiss returns; no state is changed here.
     */
    override operator fun invoke() = onDismiss()
}
