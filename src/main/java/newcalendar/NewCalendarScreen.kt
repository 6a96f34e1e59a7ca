/*
 * Binds the view model to the calendar screen. It collects the state flow as Compose state, passes
 * its fields as arguments and wraps each view-model action in a lambda, so every emitted state
 * recomposes the screen with fresh values.
 */
package newcalendar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue

@Composable
fun NewCalendarScreenRoute(viewModel: NewCalendarViewModel) {
    val conversation by viewModel.state.collectAsState()

    // Arguments are positional, so their order must match the screen's parameter list. Time slots
    // are read from the view model on each recomposition, not from the collected state.
    com.example.newcalendar.ui.NewCalendarScreen(
        conversation.isLoading,
        conversation.isRefreshing,
        { viewModel.setRefreshing(it) },
        { viewModel.navigateHome() },
        conversation.formattedDateTopBar,
        conversation.selectedDate,
        { viewModel.resetToToday() },
        { viewModel.previousMonth() },
        { viewModel.nextMonth() },
        { viewModel.onDateChanged(it) },
        conversation.totalDaysForSelectedMonth,
        conversation.startDayOfWeek,
        conversation.currentMonth,
        conversation.currentYear,
        conversation.currentSelectedDate,
        viewModel.getTimeSlotsList(),
        conversation.eventTimeLineSessions,
        { viewModel.openEventDetail(it) },
    )
}
