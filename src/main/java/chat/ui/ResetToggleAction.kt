/*
 * Every invocation sets the flag to false, whatever its current value.
 */
package chat.ui

import ui.frameclock.b0_2

private class ResetToggleAction(private val flag: b0_2<Boolean>) : Function0<Unit> {
    override operator fun invoke() {
        flag.setValue(false)
    }
}
