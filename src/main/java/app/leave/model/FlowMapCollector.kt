package app.leave.model

import kotlinx.coroutines.flow.FlowCollector

class FlowMapCollector(private val collector: FlowCollector<MyCourseUiState>) : FlowCollector<CourseViewModelState> {
    override suspend fun emit(value: CourseViewModelState) {
        // Emits exactly one mapped state downstream for each upstream value.
        collector.emit(value.toDetailState())
    }
}
