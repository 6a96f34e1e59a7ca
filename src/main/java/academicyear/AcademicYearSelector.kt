package academicyear

import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.zalvario.module.core.data.model.institutionCalendar.InstitutionCalendarList

/**
 * The academic year menu: while expanded it lists the institution calendars; picking one reports
 * it to onAcademicYearSelected and closes the menu (through onExpandedChange and onYearListShown).
 */
@Composable
fun AcademicYearSelector(
    expanded: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    onYearListShown: (Boolean) -> Unit,
    onAcademicYearSelected: (InstitutionCalendarList) -> Unit,
    institutionCalendarList: List<InstitutionCalendarList?>?,
) {
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = {
            onExpandedChange(false)
            onYearListShown(false)
        }
    ) {
        institutionCalendarList.orEmpty().filterNotNull().forEach { calendar ->
            DropdownMenuItem(onClick = {
                onAcademicYearSelected(calendar)
                onExpandedChange(false)
                onYearListShown(false)
            }) {
                Text(calendar.calendarName.orEmpty())
            }
        }
    }
}
