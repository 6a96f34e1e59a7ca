/*
 * Sets the view model's loading flag when invoked, keeping every other UI-state field unchanged.
 */
package pelvito

import kotlinx.coroutines.flow.update

class ShowLoadingAction(private val viewModel: PelviToViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.uiState.update {
            it.copy(isLoading = true)
        }
    }
}
