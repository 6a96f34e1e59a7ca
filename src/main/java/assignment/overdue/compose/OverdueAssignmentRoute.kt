package assignment.overdue.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import app.assignment.RadioGroupModel
import beltador.AssignmentsOverdueViewModel
import beltador.OverdueUiModel
import app.assignment.OverdueItem
import pelvito.AssignmentStatusType

/**
 * Route-level composable for the Overdue Assignments screen.
 *
 * Binds the view-model to the screen, collects the top-level UI model, delegates data priming to
 * [LaunchedEffect], and forwards all user actions to the relevant view-model handlers.
 *
 * @param viewModel Holds overdue-assignment state and exposes user action callbacks.
 */
@Suppress("LongMethod")
@Composable
fun OverdueAAssignmentRoute(viewModel: AssignmentsOverdueViewModel) {
    // The no-argument collectAsState() reads the flow's current value as its starting state, and
    // each later emission recomposes this route.
    val uiState: State<OverdueUiModel> =
        viewModel.getAssignmentsFlow().collectAsState()

    // The effect restarts only when the value of isStarted() read during composition changes. The
    // fetch is issued before the flag is cleared.
    LaunchedEffect(key1 = viewModel.isStarted()) {
        if (viewModel.isStarted()) {
            viewModel.fetchAssignments()
            viewModel.setStarted(false)
        }
    }

    // Reading the state here makes the whole screen recompose on every new OverdueUiModel.
    val screenUiModel = uiState.currentState()

    OverdueAssignmentScreen(
        onBackClicked = { viewModel.navigateHome() },
        overdueList = screenUiModel.overdueList,
        onPelviToClicked = { todoItem: OverdueItem ->
            viewModel.openAssignment(
                assignmentStatusType = AssignmentStatusType.START_ASSIGNMENT,
                todoItem = todoItem,
            )
        },
        filterCardUiModel = screenUiModel.cardText,
        filterList = screenUiModel.deliveryTypeList,
        toggleFilter = { index: Int ->
            viewModel.selectItem(index)
        },
        showFilterModal = { radioGroupModel: RadioGroupModel ->
            viewModel.onFilterToggled(radioGroupModel)
        },
        onRetry = {
            viewModel.resetFilters()
        },
    )
}

private fun State<OverdueUiModel>.currentState() = value
