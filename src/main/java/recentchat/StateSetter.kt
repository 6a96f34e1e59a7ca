/*
 * Forwards its Boolean argument to writeFlagA with the held state on every call.
 */
package recentchat

import ui.frameclock.b0_2

internal class StateSetter(
    private val state: b0_2<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        writeFlagA(state, value)
    }
}
