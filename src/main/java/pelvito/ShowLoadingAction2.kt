/*
 * Behaves like ShowLoadingAction: marks the UI state as loading and leaves the other fields
 * unchanged.
 */
package pelvito

import kotlinx.coroutines.flow.update

class ShowLoadingAction2(private val viewModel: PelviToViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.uiState.update {
            it.copy(isLoading = true)
        }
    }
}
