/*
 * Shows the submitted assignments screen. It mirrors the completed route but uses the SUBMITTED
 * status throughout. On first composition it loads assignments with the SUBMITTED status value and
 * sets the filter title to match. It then renders submittedAssignments from the collected state.
 * Opening an item is tagged SUBMITTED_ASSIGNMENT, and radio selection, apply and refresh go to the
 * DELIVERY section.
 */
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
fun SubmittedAssignmentRoute(
    viewModel: AssignmentsViewModel,
    navController: NavHostController
    ) {
    // Reading uiState.value below ties recomposition to every state change the view model emits.
    val uiState = viewModel.uiState.collectAsState()

    // The key never changes, so fetching and title setup happen only once per entry into
    // composition.
    LaunchedEffect(key1 = true) {
        // The fetch and the title update share SUBMITTED.value so the header matches the loaded
        // data.
        viewModel.fetchAssignmentDetails(SubmissionStatus.SUBMITTED.value);
        viewModel.updateFilterTitle(SubmissionStatus.SUBMITTED.value);
    }

    // assignmentStatus must stay SUBMITTED to match the status fetched in the effect above.
    TodoAssignmentScreen(
        title = stringResource(ResourceIds.submittedAssignmentsTitle),
        itemList = uiState.value.deliveryList,
        todoList = uiState.value.submittedAssignments,
        onPelviToClicked = { assignmentItemModel ->
            viewModel.openAssignment(AssignmentStatusType.SUBMITTED_ASSIGNMENT, assignmentItemModel)
        },
        cardText = uiState.value.cardText,
        onRadioItemSelected ={
            viewModel.selectItem(it, AssignmentSection.DELIVERY.label)
        },
        onApplyClicked = {
            viewModel.onItemClicked(it, AssignmentSection.DELIVERY.label)
        },
        isLoading =
            uiState.value.isLoading,
        updateBottomSheetStatus = {
            viewModel.refreshSection(AssignmentSection.DELIVERY.label)
        },
        navController = navController,
        assignmentStatus= SubmissionStatus.SUBMITTED,
    )
}
