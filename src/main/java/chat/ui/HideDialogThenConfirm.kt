package chat.ui

import ui.frameclock.b0_2

/**
 * Hides the dialog and then executes the provided confirm callback.
 *
 * The dialog is dismissed (visible = false) before the callback runs.
 */
internal class HideDialogThenConfirm(
    private val visible: b0_2<Boolean>,
    private val onConfirm: ()->Unit
) : Function0<Unit> {
    override operator fun invoke() {
        // Hiding comes first, so the dialog is already hidden even if onConfirm throws.
        visible.value = false
        onConfirm()
    }
}
