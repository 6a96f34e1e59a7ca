package pelvito

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.data.model.ItemType
import app.extensions.orDefault
import app.navigation.ActivityNavigation
import app.navigation.ActivityNavigationOptions
import app.ui.base.BaseViewModel
import app.ui.toJson
import com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment.GetAssignmentResponse
import com.zalvario.elmeno.student.ui.assignmentmodule.addremarks.AddRemarksActivity
import com.zalvario.elmeno.student.ui.assignmentmodule.rubrics.RubricsActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class PelviToViewModel : BaseViewModel() {
    private var assignmentResponse: GetAssignmentResponse? = null

    private val uiState = MutableStateFlow(AssignmentViewModelState())

    private var assignmentId: String? = null
    private var courseVersion: String? = null
    private var courseName: String? = null

    private var assignmentName: String? = null
    private val assignmentDetails: StateFlow<AssignmentUiState> = uiState
        .map { it.toUiState() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, uiState.value.toUiState())

    private val prompts: MutableList<PromptUiModel> = mutableListOf()
    private var selectedPromptId: String? = null

}
