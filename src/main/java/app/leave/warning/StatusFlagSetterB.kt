package app.leave.warning

import androidx.compose.runtime.MutableState

/**
 * Passes the given value to [setFilterOpen] on the captured state.
 */
private class StatusFlagSetterB(
    private val filterOpen: MutableState<Boolean>,
) : (Boolean) -> Unit {
    /**
     * Implements (Boolean) -> Unit, so it can stand in for a boolean lambda directly.
     */
    override fun invoke(value: Boolean) = filterOpen.setFilterOpen(value)
}
