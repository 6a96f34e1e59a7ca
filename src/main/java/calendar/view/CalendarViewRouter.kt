/*
 * Connects the calendar view model to its screen by reading the screen state, recomposing on each
 * change, and forwarding every state field plus two click callbacks to CalendarViewScreen.
 */
package calendar.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue

@Composable
fun CalendarViewRouter(viewModel: CalendarViewViewModel) {
    // screenState must be a StateFlow; delegated reading makes each new value recompose this
    // function.
    val state by viewModel.screenState.collectAsState()

    // questionSize is passed as sessionSize; the lambdas call the view model only when clicked.
    CalendarViewScreen(
        eventType = state.eventType,
        courseName = state.courseName,
        subType = state.subType,
        deliverySymbol = state.deliverySymbol,
        deliveryNo = state.deliveryNo,
        activityName = state.activityName,
        title = state.title,
        sessionTopic = state.sessionTopic,
        sessionSize = state.questionSize,
        sessionInActivity = state.sessionInActivity,
        programName = state.programName,
        year = state.year,
        level = state.level,
        programId = state.programId,
        startTime = state.startTime,
        endTime = state.endTime,
        activityCount = state.activityCount,
        documentCount = state.documentCount,
        staffDetails = state.staffDetails,
        manualStaffDetails = state.manualStaffDetails,
        infra = state.infra,
        onLoginClick = { viewModel.navigateLogin() },
        onViewClick = { viewModel.openEventDetail() },
        mergeStatus = state.mergeStatus,
        mergeWith = state.mergeWith,
        studentGroups = state.studentGroups,
        studentGroupName = state.studentGroupName
    )
}
