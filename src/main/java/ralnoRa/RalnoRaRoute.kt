/*
 * Shows RalnoRaScreen driven by the view model's UI state, sending the done click to
 * onSubmitClicked and each search entry to updateSearchValue.
 */
package ralnoRa

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import app.ui.booleanOrDefault

@Composable
fun RalnoRaRoute(
    viewModel: RalnoRaViewModel,
) {
    // Collecting uiState recomposes this function on every new state, so the college-list check
    // runs again each time.
    val state = viewModel.uiState.collectAsState()
    // The screen is only shown once the college list is available
    if (state.value.collegeList != null) {
        // The search text comes from getInstituteCode, not from the collected state.
        RalnoRaScreen(
            isLoading = state.value.isLoading.booleanOrDefault(),
            onDoneClicked = {
                viewModel.onSubmitClicked()
            },
            onSearchEntered = {
                viewModel.updateSearchValue(it)
            }, searchValue = viewModel.getInstituteCode()
        )
    }
}
