/*
 * Forwards each MyCourseViewModelState it receives to the wrapped collector after converting it
 * with toDetailState.
 */
package app.leave.model

import kotlinx.coroutines.flow.FlowCollector

class FlowMapCollector(private val collector: FlowCollector<MyCourseUiState>) : FlowCollector<MyCourseViewModelState> {
    override suspend fun emit(value: MyCourseViewModelState) {
        collector.emit(value.toDetailState())
    }
}
