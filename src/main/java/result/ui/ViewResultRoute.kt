/*
 * Composable route that collects the view model's result state and hands its fields to
 * ViewResultScreen, routing login navigation and link opening back to the view model.
 */
package result.ui

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.ui.util.TextFormatter
import lecture.viewresult.ViewResultScreen

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ViewResultActivityRoute(
    viewModel: ViewResultViewModel
) {
    // Collecting as state makes this route recompose whenever the view model emits new state.
    val state by viewModel.state
        .collectAsState()

    // Only the activity and session names go through TextFormatter; counts and marks pass
    // unchanged.
    val activityName = TextFormatter.toDisplayText(state.activityName)
    val totalQuestion = state.totalQuestion
    val sessionName = TextFormatter.toDisplayText(state.sessionName)
    // Arguments up to isLoading are positional, so their order must match ViewResultScreen's
    // parameters.
    ViewResultScreen(
        { viewModel.navigateLogin() },
        activityName,
        totalQuestion,
        sessionName,
        state.individualActivityResult,
        state.attendedQuestion,
        state.totalQuestion,
        state.overallScoredMark,
        state.totalMark,
        state.isLoading,
       onViewAttachmentClicked = viewModel::openLink
    )
}
