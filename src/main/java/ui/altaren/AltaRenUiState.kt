/*
 * Immutable snapshot the screen renders: loading flag, timestamp and released assignments.
 */
package ui.altaren

import app.assignment.OverdueItem

data class AltaRenUiState(
    val isLoading: Boolean? = false,
    val lastUpdated: Long? = System.currentTimeMillis(),
    val releasedAssignments: List<OverdueItem>? = emptyList()
)
