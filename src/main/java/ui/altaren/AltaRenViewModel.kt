/*
 * Holds the screen's state and fills it from the launching intent. handleIntent parses a JSON list
 * of OverdueItem from the intent extras into the private MutableStateFlow. AltaRenFlow maps each
 * emission through toUiState, and stateIn publishes the result as uiState. openAssignment copies
 * one item's fields into a Bundle and navigates to PelviToActivity.
 */
package ui.altaren

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.assignment.OverdueItem
import app.navigation.ActivityNavigation
import app.navigation.ActivityNavigationOptions
import app.ui.base.BaseViewModel
import pelvito.AssignmentStatusType
import com.zalvario.elmeno.student.ui.assignmentmodule.pelvito.PelviToActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class AltaRenViewModel: BaseViewModel() {

    // Backing ui state
    private val state = MutableStateFlow(AltaRenViewModelState(
        isLoading = false,
    ))

    /**
     * Starts eagerly in viewModelScope, so uiState follows state from construction onward.
     * initialValue uses the same mapping, so the first read matches the backing state.
     */
    val uiState: StateFlow<AltaRenUiState> = AltaRenFlow(
        flow = state
    ).stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = state.value.toUiState()
    )

    /**
     * A hand-written map: each collect wraps the downstream collector, so every backing emission
     * is converted before it is passed on.
     */
    private class AltaRenFlow(
        private val flow: Flow<AltaRenViewModelState>
    ): Flow<AltaRenUiState> {

        private class AltaRenCollector(
            private val collector: FlowCollector<AltaRenUiState>
        ): FlowCollector<AltaRenViewModelState> {
            override suspend fun emit(value: AltaRenViewModelState) {
                collector.emit(value.toUiState())
            }
        }
        override suspend fun collect(collector: FlowCollector<AltaRenUiState>) {
            flow.collect(
                AltaRenCollector(collector)
            )
        }
    }

    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
        state.update {
            it.copy(
                releasedAssignments = run {
                    val gson = Gson()
                    intent.extras?.getString("key_released")?.let { json ->
                        gson.fromJson<List<OverdueItem>>(
                            json,
                            object : TypeToken<List<OverdueItem>>() {}.type)
                    }
                } ?: ArrayList()
            )
        }
    }

    fun openAssignment(assignmentStatusType: AssignmentStatusType, todoItem: OverdueItem?) {
        val bundle = Bundle().apply {
            putString("key_assignment_status", assignmentStatusType.toString())
            putString("key_assignment_id", todoItem?.assignmentId?.toString())
            putString("key_course_version", todoItem?.courseVersion)
            putString("key_course_name", todoItem?.courseName)
        }
        navigate(
            ActivityNavigation(
            PelviToActivity::class.java,
            false,
            options = ActivityNavigationOptions().apply {
                this.extras = bundle
            },
        ))
    }

}
