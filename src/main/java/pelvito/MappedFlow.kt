/*
 * Wraps an upstream flow of view-model states so every collected state reaches the collector
 * converted to a UI state.
 */
package pelvito

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedFlow(
    private val upstream: Flow<AssignmentViewModelState>
) : Flow<AssignmentUiState> {
    override suspend fun collect(collector: FlowCollector<AssignmentUiState>) {
        upstream.collect(MappingCollector(collector))
    }
}
