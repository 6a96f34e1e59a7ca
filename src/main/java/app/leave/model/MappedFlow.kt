package app.leave.model

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A Flow that maps [MyCourseViewModelState] to [MyCourseUiState]
 */
class MappedFlow(private val source: Flow<MyCourseViewModelState>) : Flow<MyCourseUiState> {
    /**
     * Each collect starts a new collection of source and maps every state through toDetailState as
     * it arrives.
     */
    override suspend fun collect(collector: FlowCollector<MyCourseUiState>) {
        // Collect from the source transforming values emitted
        source.collect(FlowMapCollector(collector))
    }
}
