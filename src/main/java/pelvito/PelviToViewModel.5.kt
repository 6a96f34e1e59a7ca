package pelvito

import androidx.core.text.HtmlCompat
import androidx.lifecycle.viewModelScope
import app.data.model.ItemType
import app.data.repository.AssignmentRepository
import app.preferences.FileDownloader
import app.ui.base.BaseViewModel
import app.ui.orDefault
import app.ui.util.orEmpty
import app.ui.util.padDecimal
import com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment.GetAssignmentResponse
import com.zalvario.elmeno.student.data.source.remote.model.assignment.rubrics.RubricsResponseModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PelviToViewModel(
    private val assignmentRepository: AssignmentRepository,
    private val repository: FileDownloader,
) : BaseViewModel() {

    /**
     * This holds the whole screen state. Changes go through update so each copy is built from the
     * latest value.
     */
    private val _uiState = MutableStateFlow(AssignmentViewModelState())
    var assignmentType: String? = null
    var mAssignmentId: String? = null
    var courseId: String? = null
    private var courseName: String? = null
    var assignmentStatus: AssignmentStatusType? = null
    private var assignmentResponse: GetAssignmentResponse? = null
    private var rubricsResponse: RubricsResponseModel? = null
    var answerResult: AnswerStatus? = null
    var submitResponse: SubmitAssignmentResponse? = null
    var prompts: List<PromptUiModel> = emptyList()
    var selectedPromptId: String? = null

    /**
     * Maps assignment API response model to UI layer state.
     * Handles title, metadata, activities, units, and learning outcomes.
     *
     * @param response The assignment response to map.
     */
    private fun mapAssignmentResponseToUI(response: GetAssignmentResponse?) {
        // The mapping runs in a coroutine, so the state changes after this method returns. Callers
        // must not expect the UI state to be updated when the call ends.
        viewModelScope.launch {
            _uiState.update {
                // lastUpdated gets a new value on every mapping. This keeps the copied state
                // unequal to the previous one, so the StateFlow still emits it when all assignment
                // fields are the same.
                it.copy(
                    assignment = ActivitiesViewModel(
                        courseId = response?.data?.courseCode,
                        courseVersion = getCourseVersion(),
                        courseName = (if (!courseName.isNullOrEmpty()) courseName else response?.data?.courseName).orEmpty(),
                        year = response?.data?.yearNo,
                        levelName = response?.data?.levelNo,
                        assignmentTitle = response?.data?.basic?.title,
                        subjectName = response?.data?.subject?.firstOrNull()?.subjectName,
                        attemptsRemaining = calculateRemainingAttempts(response?.data?.basic?.totalAttempts),
                        description = HtmlCompat.fromHtml(
                            response?.data?.basic?.description.orEmpty(), 0
                        ),
                        instruction = HtmlCompat.fromHtml(
                            response?.data?.basic?.description.orEmpty(), 0
                        ),
                        sessionUnits = toSessionUnitList(
                            response?.data?.basic?.sessionUnit ?: ArrayList()
                        ),
                        instructionsLabel = loadOutcomes(
                            response?.data?.basic?.sessionUnit ?: ArrayList(),
                            response?.data?.basic?.dormeVia
                        ),
                        attachments = convertInstructionAttachments(
                            response?.data?.basic?.instructionAttachment
                        ),
                        rubrics = response?.data?.basic?.evaluation?.rubricsId?.name ?: "---"
                    ),
                    lastUpdated = System.currentTimeMillis()
                )
            }
        }
    }

    /**
     * Sets up the state for the assignment type and then maps the response. A null response is
     * passed through, and the mappers fall back to empty values.
     */
    private fun processAssignmentResponse(
        getAssignmentResponse: GetAssignmentResponse?,
        assignmentStatus: AssignmentStatusType?
    ) {
        // Only prompt-type assignments load prompts and map their prompt-level rubrics. Every
        // other type only updates the general assignment state.
        if (assignmentType == ItemType.TYPE_PROMPT.value) {
            setPromptAssignmentState(getAssignmentResponse, assignmentStatus)
        } else {
            updateAssignmentState()
        }
        // This runs after either branch, so prompt-type and other assignments both get the shared
        // assignment fields mapped.
        mapAssignmentResponseToUI(getAssignmentResponse)
    }

    private fun setPromptAssignmentState(
        getAssignmentResponse: GetAssignmentResponse?,
        assignmentStatus: AssignmentStatusType?
    ) {
        // totalMark stays empty unless the status is COMPLETED_ASSIGNMENT. A non-empty courseName
        // held by this ViewModel takes priority over the name in the response.
        loadAssignmentPrompts(
            title = getAssignmentResponse?.data?.basic?.title.orEmpty(),
            courseName = (if (!courseName.isNullOrEmpty()) courseName else getAssignmentResponse?.data?.courseName).orEmpty(),
            courseId = getAssignmentResponse?.data?.courseId.orEmpty(),
            subjectName = getAssignmentResponse?.data?.subject?.firstOrNull()?.subjectName.orEmpty(),
            categoryName = getAssignmentResponse?.data?.basic?.category?.name.orEmpty(),
            totalScore = getAssignmentResponse?.data?.basic?.totalScore.orDefault()
                .padDecimal(),
            totalMark = if (assignmentStatus == AssignmentStatusType.COMPLETED_ASSIGNMENT
            ) getAssignmentResponse?.data?.staffData?.totalMark.orDefault()
                .padDecimal() else "",
            promptCount = getAssignmentResponse?.data?.basic?.prompts?.size.toString(),
            gradeAs = getAssignmentResponse?.data?.basic?.gradeAs.orEmpty(),
            assignmentStatus = assignmentStatus,
            request = buildQuestionListRequest(
                subjectId = getAssignmentResponse?.data?.subject?.firstOrNull()?.subjectId.orEmpty(),
                prompts = getAssignmentResponse?.data?.basic?.prompts ?: ArrayList()
            ),
            scoreUnitType = parseScoreUnit(
                getAssignmentResponse?.data?.basic?.scoreUnit.orEmpty()
            )
        )
        mapRubricsToUi(
            id = this.assignmentResponse?.data?.basic?.evaluation?.rubricsId?.id.orEmpty(),
            rubricsType = RubricsType.PROMPT_LEVEL
        )
    }
}
