package app.todo.route

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import app.data.model.SubmissionStatus
import app.ids2.ResourceIds
import velnenor.AssignmentSection
import velnenor.AssignmentsViewModel
import b3.j_2
import pelvito.AssignmentStatusType

@Composable
internal fun TodoRoute(
    viewModel: AssignmentsViewModel, navController: j_2
) {
    // Each new uiState emission recomposes this route with fresh weeks and exception data.
    val state by viewModel.uiState.collectAsState()
    // Re-runs on first composition and whenever isPelviToLaunched() returns a different
    // value at recomposition; the constant true key adds nothing.
    LaunchedEffect(true, viewModel.isPelviToLaunched()) {
        viewModel.fetchAssignmentDetails(SubmissionStatus.PENDING.value)
        viewModel.updateFilterTitle(SubmissionStatus.PENDING.value)
        // Clearing the flag lets a later true value change the key and rerun this pending refresh.
        viewModel.setPelviToLaunched(false)
    }
    TodoAssignmentScreen(
        todoLabel = stringResource(id = ResourceIds.label_pending),
        weeks = state.weeks,
        canShowSchedule = state.canShowSchedule,
        onPelviToCallback = {
            viewModel.openAssignment(AssignmentStatusType.START_ASSIGNMENT, it)
        },
        currentWeek = state.currentWeek,
        onWeekSelectCallback = { weekIndex ->
            viewModel.selectItem(
                selectedWeek = weekIndex, label = AssignmentSection.DELIVERY.label
            )

        }, onAssignmentItemClick = { assignmentListItem ->
            viewModel.onItemClicked(
                assignmentListItem, AssignmentSection.DELIVERY.label
            )
        },
        exceptionEvent = state.exceptionEvent,
        onAcknowledgeException = {
            viewModel.acknowledgeException(AssignmentSection.DELIVERY.label)
        },
        navController = navController,
        submissionStatus = SubmissionStatus.PENDING
    )
}
