/*
 * Renders a CalendarSelector for the given calendars with an empty message, and routes its toggle
 * callback into the expanded state through ShowStateSetter.
 */
package recentchat

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import calendar.CalendarSelector
import com.zalvario.module.core.data.model.institutionCalendar.InstitutionCalendarList

@Composable
internal fun CalendarListContent2(
    calendars: List<InstitutionCalendarList>,
    title: String,
    expanded: MutableState<Boolean>
) {
    // Remembering keyed on expanded reuses one ShowStateSetter until a different state object is
    // passed in.
    CalendarSelector(
        calendars = calendars,
        title = title,
        emptyMessage = "",
        onToggle = remember(expanded) { ShowStateSetter(expanded) }
    )
}
