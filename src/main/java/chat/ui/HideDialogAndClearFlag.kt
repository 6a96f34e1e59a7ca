package chat.ui

import ui.frameclock.b0_2

/**
 * Hides the dialog and clears a separate boolean flag.
 */
private class HideDialogAndClearFlag(
    private val visible: b0_2<Boolean>,
    private val active: b0_2<Boolean>
) : Function0<Unit> {
    override operator fun invoke() {
        // visible is set before setActiveFlag runs, so it is already false then.
        visible.value = false
        active.setActiveFlag(false)
    }
}
