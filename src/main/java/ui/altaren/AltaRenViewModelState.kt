/*
 * Internal state mirrored field for field into AltaRenUiState by toUiState, so any added field
 * needs changes in both classes and in the mapping.
 */
package ui.altaren

import app.assignment.OverdueItem

data class AltaRenViewModelState(
    val isLoading: Boolean? = false,
    val lastUpdated: Long? = System.currentTimeMillis(),
    val releasedAssignments: List<OverdueItem>? = emptyList()
) {
    internal fun toUiState(): AltaRenUiState {
        return AltaRenUiState(
            isLoading = this.isLoading,
            lastUpdated = this.lastUpdated,
            releasedAssignments = this.releasedAssignments,
        )
    }
}
