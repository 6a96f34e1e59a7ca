package chat.ui

import ui.frameclock.b0_2

/**
 * Calls the provided callback with the boolean result and then hides the dialog.
 */
private class SetBooleanThenHide(
    private val onResult: (Boolean?)->Unit,
    private val visible: b0_2<Boolean>
) : Function1<Boolean?, Unit> {
    override operator fun invoke(p1: Boolean?) {
        // onResult receives p1 unchanged, null included, before visible is set to false.
        onResult(p1)
        visible.value = false
    }
}
