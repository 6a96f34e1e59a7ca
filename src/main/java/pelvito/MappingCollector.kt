/*
 * Casts each emitted value to a view-model state and forwards its UI-state mapping downstream;
 * values of other types fail the cast.
 */
package pelvito

import kotlinx.coroutines.flow.FlowCollector

class MappingCollector<T>(
    private val downstream: FlowCollector<AssignmentUiState>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit((value as AssignmentViewModelState).toAssignmentUiState())
    }
}
