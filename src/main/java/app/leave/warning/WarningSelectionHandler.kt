package app.leave.warning

import com.zalvario.module.core.data.model.leaveManagement.StudentWarningItem

/**
 * Forwards the selected warning item to [onSelected].
 */
private class WarningSelectionHandler(
    private val onSelected: (StudentWarningItem) -> Unit,
) : (StudentWarningItem) -> Unit {
    /**
     * There is no null check or filtering; every selected item reaches onSelected as given.
     */
    override fun invoke(warningItem: StudentWarningItem) = onSelected(warningItem)
}
