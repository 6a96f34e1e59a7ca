package chat.ui

import ui.frameclock.b0_2

/**
 * Hides the dialog by setting `visible` to false.
 */
private class HideDialogAction (
    private val visible: b0_2<Boolean>
) : Function0<Unit> {
    override operator fun invoke() {
        // Repeat calls change nothing further; the value simply stays false.
        visible.value = false
    }
}
