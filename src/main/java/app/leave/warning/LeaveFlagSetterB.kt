package app.leave.warning

import androidx.compose.runtime.MutableState

/**
 * Passes the given value to [setDropDownOpen] on the captured state.
 */
private class LeaveFlagSetterB(
    private val dropDownOpen: MutableState<Boolean>,
) : (Boolean) -> Unit {
    /**
     * Typed as (Boolean) -> Unit, so it fits any plain boolean callback slot.
     */
    override fun invoke(value: Boolean) = dropDownOpen.setDropDownOpen(value)
}
