/*
 * Runs onSelect only if readFlagB(selected) is false, then writes true to selected and false to
 * other.
 */
package recentchat

import ui.frameclock.b0_2

internal class ExpandCallback(
    private val onSelect: () -> Unit,
    private val selected: b0_2<Boolean>,
    private val other: b0_2<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (!readFlagB(selected)) onSelect()
        writeFlagC(selected, true)
        writeFlagD(other, false)
    }
}
