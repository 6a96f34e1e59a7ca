/*
 * Runs onSelect only if readFlagC(selected) is false, then writes false to other and true to
 * selected.
 */
package recentchat

import ui.frameclock.b0_2

internal class CollapseCallback(
    private val onSelect: () -> Unit,
    private val selected: b0_2<Boolean>,
    private val other: b0_2<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (!readFlagC(selected)) onSelect()
        writeFlagC(other, false)
        writeFlagD(selected, true)
    }
}
