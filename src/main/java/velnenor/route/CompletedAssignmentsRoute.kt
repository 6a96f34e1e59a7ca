package velnenor.route

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import app.data.model.SubmissionStatus
import app.ids2.ResourceIds
import app.todo.route.TodoAssignmentScreen
import velnenor.AssignmentSection
import velnenor.AssignmentsViewModel
import pelvito.AssignmentStatusType

@Composable
fun CompletedAssignmentsRoute(
    viewModel: AssignmentsViewModel,
    navController: NavHostController,
) {
    // collectAsState subscribes to the view model's state, so each new state value recomposes this
    // route and the screen arguments below are read again.
    val uiState = viewModel.uiState.collectAsState()

    // The constant key runs the effect once when the route enters composition, not on every
    // recomposition of it.
    LaunchedEffect(key1 = true) {
        // The same RELEASED value feeds both calls, so the loaded data and the filter title stay
        // in step.
        viewModel.fetchAssignmentDetails(SubmissionStatus.RELEASED.value);
        viewModel.updateFilterTitle(SubmissionStatus.RELEASED.value);
    }

    // Keep assignmentStatus equal to the RELEASED status fetched above so the list and its filter agree.
    TodoAssignmentScreen(
        title = stringResource(ResourceIds.completedAssignmentsTitle),
        itemList = uiState.value.deliveryList,
        todoList = uiState.value.completedAssignments,
        onPelviToClicked = { assignmentItemModel ->
            viewModel.openAssignment(
                AssignmentStatusType.COMPLETED_ASSIGNMENT,
                assignmentItemModel
            )
        },
        cardText = uiState.value.cardText,
        onRadioItemSelected = {
            viewModel.selectItem(
                it,
                AssignmentSection.DELIVERY.label
            )
        },
        onApplyClicked = {
            viewModel.onItemClicked(
                it,
                AssignmentSection.DELIVERY.label
            )
        },
        isLoading =  uiState.value.isLoading,
        updateBottomSheetStatus = { viewModel.refreshSection(AssignmentSection.DELIVERY.label) },
        navController = navController,
        assignmentStatus = SubmissionStatus.RELEASED

    )
}
