/*
 * Holds the state of the assignment report screen. handleIntent reads a JSON grade report from the
 * intent extras and stores it in a mutable state flow. reportFlow exposes that state after
 * converting each value with toViewState through a small hand-written flow wrapper, and stateIn
 * keeps the latest converted value.
 */
package ui.zenrolix

import android.content.Intent
import androidx.lifecycle.viewModelScope
import app.assignment.GradeReportsItem
import app.ui.base.BaseViewModel
import velnenor.AssignmentsViewModelState
import velnenor.AssignmentsViewState
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

internal class ZenroLixViewModel :
    BaseViewModel() {

    private val uiState = MutableStateFlow(
        AssignmentsViewModelState(
            isLoading = false
        )
    )

    /**
     * Eagerly starts collecting in viewModelScope right away, so reportFlow holds a value before
     * anyone observes it. Its first value is the converted starting state.
     */
    val reportFlow = uiState
        .mapReport()
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            uiState.value.toViewState()
        )

    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)

        // If the extras or the key are missing, data is null, and the stored gradeReportItem is
        // replaced with null rather than kept.
        uiState.update {
            val data = Gson().run {
                intent.extras?.getString("key_assignment_report")
                    ?.run {
                        fromJson<GradeReportsItem>(
                            this,
                            object : TypeToken<GradeReportsItem>() {

                            }.type
                        )
                    }
            }
            it.copy(
                gradeReportItem = data
            )
        }
    }

    /**
     * Maps each upstream state to exactly one view state by wrapping the downstream collector.
     * Nothing is buffered, skipped or reordered.
     */
    private class MappedReportFlow(
        private val upstream: Flow<AssignmentsViewModelState>
    ) : Flow<AssignmentsViewState> {

        override suspend fun collect(
            collector: FlowCollector<AssignmentsViewState>
        ) = upstream.collect(MappingCollector(collector))

        private class MappingCollector(
            private val downstream: FlowCollector<AssignmentsViewState>
        ) : FlowCollector<AssignmentsViewModelState> {

            override suspend fun emit(
                value: AssignmentsViewModelState
            ) = downstream.emit(value.toViewState())
        }
    }

    /**
     * Extension form of the wrapper, so the chain in reportFlow reads in order.
     */
    private fun Flow<AssignmentsViewModelState>.mapReport(): Flow<AssignmentsViewState> {
        return MappedReportFlow(this)
    }
}
