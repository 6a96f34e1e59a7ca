/*
 * Emits the rows of a lazy list from warning level groups. An instance is passed wherever a
 * LazyListScope block is expected. Invoking it adds one LevelItem per group, in list order, and
 * each item gets the same calendar-derived active flag, the same enabled flag and the same wrapped
 * callbacks.
 */
package app.leave.warning

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.remember
import app.leave.model.WarningLevelGroup
import app.ui.util.DateUtils2
import com.zalvario.module.core.data.model.institutionCalendar.InstitutionCalendarList
import com.zalvario.module.core.data.model.leaveManagement.StudentWarningItem

private class WarningListContent(
    val levels: List<WarningLevelGroup>,
    val calendar: InstitutionCalendarList?,
    val onBackPressed: () -> Unit,
    val count: Int,
    val onWarningSelected: (StudentWarningItem) -> Unit,
    val enabled: Boolean,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScop: LazyListScope) {
        with(lazyListScop) {
            itemsIndexed(levels) { _, level ->
                val isCalendarActive = calendar?.isActive == true && DateUtils2.isPastEndOfDay(calendar.endDate) != true
                // Remembered per item and keyed on the callback, so the wrapper keeps its identity
                // across recompositions until a different callback is passed.
                val onBack = remember(onBackPressed) { { onBackPressed() } }
                val onSelected = remember(onWarningSelected) {
                    { item: StudentWarningItem -> onWarningSelected(item) }
                }
                LevelItem(
                    onBack,
                    onSelected,
                    level,
                    isCalendarActive,
                    enabled
                )
            }
        }
    }
}
