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
fun SubmittedAssignmentRoute(
    viewModel: AssignmentsViewModel,
    navController:NavController
    ) {
    // Each new uiState emission recomposes this screen, because uiState.value is read below.
    val uiState = viewModel.uiState.collectAsState()

    // The constant key limits this fetch to one run per entry into composition, not one per
    // recomposition.
    LaunchedEffect(key1 = true) {
        viewModel.fetchAssignmentDetails(SubmissionStatus.SUBMITTED.value);
        viewModel.updateFilterTitle(SubmissionStatus.SUBMITTED.value);
    }

    // filterType must stay SUBMITTED to match the status fetched in the effect above.
    TodoAssignmentScreen(
        title = stringResource(ResourceIds.submittedAssignmentsTitle),
        totalDuration = uiState.value.totalDuration,
        remainingTime = uiState.value.submittedAssignments,
        onItemSelected = { assignmentItemModel ->
            viewModel.openAssignment(AssignmentStatusType.SUBMITTED_ASSIGNMENT, assignmentItemModel)
        },
        onNavigationTitle = uiState.value.navigationTitle,
        onHeaderItemClicked ={
            viewModel.selectItem(it, AssignmentSection.DELIVERY.label)
        },
        onButtonClicked = {
            viewModel.onItemClicked(it, AssignmentSection.DELIVERY.label)
        },
        onTitleHeaderWithCount =
            uiState.value.titleHeaderCount,
        onEmptyContent = {
            viewModel.refreshSection(AssignmentSection.DELIVERY.label)
        },
        navController = navController,
        filterType= SubmissionStatus.SUBMITTED,
    )
}
