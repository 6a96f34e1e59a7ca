package app.leave.warning

import androidx.compose.runtime.MutableState

/**
 * Passes the given value to [setFilterOpen] on the captured state.
 */
private class LeaveFlagSetterA(
    private val filterOpen: MutableState<Boolean>,
) : (Boolean) -> Unit {
    /**
     * Every call targets the same MutableState captured at construction, never a new one.
     */
    override fun invoke(value: Boolean) = filterOpen.setFilterOpen(value)
}
