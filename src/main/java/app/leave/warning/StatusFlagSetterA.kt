package app.leave.warning

import androidx.compose.runtime.MutableState

/**
 * Passes the given value to [setDropDownOpen] on the captured state.
 */
private class StatusFlagSetterA(
    private val dropDownOpen: MutableState<Boolean>,
) : (Boolean) -> Unit {
    /**
     * Holds one captured state; each call forwards the value unchanged to setDropDownOpen.
     */
    override fun invoke(value: Boolean) = dropDownOpen.setDropDownOpen(value)
}
