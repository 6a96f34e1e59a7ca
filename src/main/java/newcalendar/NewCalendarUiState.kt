/*
 * An immutable snapshot of the calendar values the screen renders, mirroring the view-model state
 * field for field.
 */
package newcalendar

import java.time.LocalDate

data class NewCalendarUiState(
    val isLoading: Boolean,
    val isRefreshing: Boolean,
    val selectedDate: String,
    val formattedDateTopBar: String,
    val totalDaysForSelectedMonth: Int,
    val startDayOfWeek: Int,
    val currentMonth: Int,
    val currentYear: Int,
    val currentSelectedDate: LocalDate,
    val eventTimeLineSessions: List<TimeLineSession>,
    val lastUpdate: Long,
)
