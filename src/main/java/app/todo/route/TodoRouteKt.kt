/*
 * Shows the pending-assignments screen: it collects the view model's UI state, asks for pending
 * assignments when the route is entered, and sends every screen callback back to the view model.
 */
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
import androidx.navigation.NavHostController
import pelvito.AssignmentStatusType

@Composable
internal fun TodoRoute(
    viewModel: AssignmentsViewModel, navController: NavHostController
) {
    // Each new uiState emission recomposes this route with the fresh pending list.
    val state by viewModel.uiState.collectAsState()
    // Re-runs on first composition and whenever isPelviToLaunched holds a different
    // value at recomposition; the constant true key adds nothing.
    LaunchedEffect(true, viewModel.isPelviToLaunched) {
        // Both calls pass the PENDING status value, so the fetched list and the filter title stay
        // consistent.
        viewModel.fetchAssignmentDetails(SubmissionStatus.PENDING.value)
        viewModel.updateFilterTitle(SubmissionStatus.PENDING.value)
        // Clears the flag after the fetch and title update have been requested.
        viewModel.isPelviToLaunched = false
    }
    // The radio selection, apply and bottom-sheet callbacks all tag the DELIVERY section, while
    // only a card click opens an assignment, with START_ASSIGNMENT.
    TodoAssignmentScreen(
        title = stringResource(id = ResourceIds.label_pending),
        itemList = state.deliveryList,
        todoList = state.todoList,
        onPelviToClicked = {
            viewModel.openAssignment(AssignmentStatusType.START_ASSIGNMENT, it)
        },
        cardText = state.cardText,
        onRadioItemSelected = { itemIndex ->
            viewModel.selectItem(itemIndex, AssignmentSection.DELIVERY.label)
        },
        onApplyClicked = { item ->
            viewModel.onItemClicked(item, AssignmentSection.DELIVERY.label)
        },
        isLoading = state.isLoading,
        updateBottomSheetStatus = {
            viewModel.refreshSection(AssignmentSection.DELIVERY.label)
        },
        navController = navController,
        assignmentStatus = SubmissionStatus.PENDING
    )
}
