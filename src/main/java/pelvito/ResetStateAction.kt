package pelvito

import kotlinx.coroutines.flow.update

class ResetStateAction(private val viewModel: PelviToViewModel) : (String) -> Unit {
    override fun invoke(reason: String) {
        resetState(reason)
    }

    // Clears the loading flag; the reason itself is not used.
    fun resetState(reason: String) {
        // The atomic update keeps concurrent changes to other fields from being overwritten.
        viewModel.uiState.update {
            it.copy(isLoading = false)
        }
    }
}
