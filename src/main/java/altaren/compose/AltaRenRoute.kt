/*
 * Binds AltaRenViewModel to AltaRenScreen: uiState is collected as Compose state, so each new
 * emission recomposes the screen with the current released assignments.
 */
package altaren.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import pelvito.AssignmentStatusType
import ui.altaren.AltaRenViewModel

@Composable
fun AltaRenRoute(
    viewModel: AltaRenViewModel,
) {
    val state = viewModel.uiState.collectAsState()

    // Every card click opens its assignment as COMPLETED_ASSIGNMENT, and the top-bar icon goes
    // home.
    AltaRenScreen(
        onIconClicked = { viewModel.navigateHome() },
        releasedAssignments = state.value.releasedAssignments,
        onViewAltaRenClicked = { assignment ->
            viewModel.openAssignment(AssignmentStatusType.COMPLETED_ASSIGNMENT, assignment)
        }
    )
}
