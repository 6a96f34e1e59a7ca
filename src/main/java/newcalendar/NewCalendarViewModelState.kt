/*
 * Holds the view model's calendar state, which is replaced by copying, and converts it into the ui
 * state for rendering. Only the loading and refreshing flags must be supplied; the other fields
 * default to empty, zero or today's values.
 */
package newcalendar

import java.time.LocalDate

/**
 * Defaults are evaluated at each construction: an omitted currentSelectedDate takes the current
 * date, and an omitted session list is a new empty list. topBarFormattedDate is passed on as
 * formattedDateTopBar.
 */
data class NewCalendarViewModelState constructor(

    val isLoading: Boolean,
    val isRefreshing: Boolean,
    val selectedDate: String = "",
    val topBarFormattedDate: String = "",
    val totalDaysForSelectedMonth: Int = 0,
    val startDayOfWeek: Int = 0,
    val currentMonth: Int = 0,
    val currentYear: Int = 0,
    val currentSelectedDate: LocalDate = LocalDate.now(),
    val eventTimeLineSessions: List<TimeLineSession> = mutableListOf(),
    val lastUpdate: Long = 0
) {
    /**
     * Converts [NewCalendarViewModelState] into the [NewCalendarUiState] for the ui layer.
     */
    fun toUiState(): NewCalendarUiState =
        NewCalendarUiState(
            isLoading = isLoading,
            isRefreshing = isRefreshing,
            selectedDate = selectedDate,
            formattedDateTopBar = topBarFormattedDate,
            totalDaysForSelectedMonth = totalDaysForSelectedMonth,
            startDayOfWeek = startDayOfWeek,
            currentMonth = currentMonth,
            currentYear = currentYear,
            currentSelectedDate = currentSelectedDate,
            eventTimeLineSessions = eventTimeLineSessions,
            lastUpdate = lastUpdate,

        )
}
