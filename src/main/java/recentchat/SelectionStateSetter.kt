/*
 * Passes each Boolean it receives to writeFlagA on the held state.
 */
package recentchat

import ui.frameclock.b0_2

internal class SelectionStateSetter(
    private val state: b0_2<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        writeFlagA(state, value)
    }
}
