package velnenor.route

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import app.data.model.SubmissionStatus
import app.ids2.ResourceIds
import app.todo.route.TodoAssignmentScreen
import velnenor.AssignmentSection
import velnenor.AssignmentsViewModel
import pelvito.AssignmentStatusType

@Composable
fun CompletedAssignmentsRoute(
    viewModel: AssignmentsViewModel,
    navController:NavController,
) {
    // Reading uiState.value in the arguments below makes this screen recompose on every state
    // emission.
    val uiState = viewModel.uiState.collectAsState()

    // A constant key runs this block once per entry into composition, so recompositions don't
    // refetch; leaving and re-entering the screen does.
    LaunchedEffect(key1 = true) {
        viewModel.fetchAssignmentDetails(SubmissionStatus.RELEASED.value);
        viewModel.updateFilterTitle(SubmissionStatus.RELEASED.value);
    }

    // Keep filterType equal to the RELEASED status fetched above so the list and its filter agree.
    TodoAssignmentScreen(
        title = stringResource(ResourceIds.completedAssignmentsTitle),
        totalDuration = uiState.value.totalDuration,
        remainingTime = uiState.value.completedAssignments,
        onItemSelected = { assignmentItemModel ->
            viewModel.openAssignment(
                AssignmentStatusType.COMPLETED_ASSIGNMENT,
                assignmentItemModel
            )
        },
        onNavigationTitle = uiState.value.navigationTitle,
        onHeaderItemClicked = {
            viewModel.selectItem(
                it,
                AssignmentSection.DELIVERY.label
            )
        },
        onButtonClicked = {
            viewModel.onItemClicked(
                it,
                AssignmentSection.DELIVERY.label
            )
        },
        onTitleHeaderWithCount =  uiState.value.titleHeaderCount,
        onEmptyContent = { viewModel.refreshSection(AssignmentSection.DELIVERY.label) },
        navController = navController,
        filterType = SubmissionStatus.RELEASED

    )
}
