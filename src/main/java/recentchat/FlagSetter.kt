/*
 * Forwards each Boolean it receives to writeFlagB on the held state.
 */
package recentchat

import ui.frameclock.b0_2

internal class FlagSetter(
    private val state: b0_2<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        writeFlagB(state, value)
    }
}
