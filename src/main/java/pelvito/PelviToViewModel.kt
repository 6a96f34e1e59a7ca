package pelvito

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.data.model.ItemType
import app.data.model.LivenessSessionState
import app.data.repository.AssignmentRepository
import app.preferences.AppPreferences
import app.preferences.FileDownloader
import app.ui.base.BaseViewModel
import app.ui.orDefaultInt
import app.ui.util.orEmptyText
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentAttachmentupload.AttachmentDetailsModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions.AnswerChoiceTypeModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions.AssignmentQuestionListRequest
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentsubmit.AssignmentWithPromptSubmitRequestModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentsubmit.WithPromptAnswerModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment.GetAssignmentResponse
import com.zalvario.elmeno.student.data.source.remote.model.assignment.instructions.CloSloRequestModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.rubrics.RubricsResponseModel
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PelviToViewModel(
    private val assignmentRepository: AssignmentRepository,
    private val preferenceManager: AppPreferences,
    private val downloadManager: FileDownloader
) : BaseViewModel() {

    private val _uiState = MutableStateFlow(AssignmentViewModelState(true))

    /**
     * Eager sharing with an initial value mapped from the current state means
     * assignmentDetails.value is readable before anything collects it. It lags _uiState only until
     * the mapping runs.
     */
    val assignmentDetails = _uiState
        .map { it.toAssignmentUiState() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, _uiState.value.toAssignmentUiState())

    private var assignmentId = ""
    private var assignmentType = ""
    private var courseVersion = ""
    private var courseName = ""
    private var assignmentResponse: GetAssignmentResponse? = null
    private var assignmentName = ""
    private var assignmentStatus: AssignmentStatusType = AssignmentStatusType.START_ASSIGNMENT
    private var answerResult: AnswerStatus = AnswerStatus.NO_ANSWER
    private val prompts = mutableListOf<PromptUiModel>()
    private var selectedPromptId = ""
    private var rubrics: RubricsResponseModel? = null
    private var answerSaver: AttachmentUploadModel? = null
    private var currentPromptText: String? = null

    private fun buildQuestionListRequest(
        subjectId: String,
        prompts: ArrayList<String>
    ): AssignmentQuestionListRequest {

        // Media is always requested, and this is never sent as a reattempt. Section and status are
        // empty.
        return AssignmentQuestionListRequest(
            assignmentId = assignmentId,
            loadMedia = true,
            sectionId = "",
            isReattempt = false,
            status = "",
            studentId = preferenceManager.getStudentId(),
            subjectId = subjectId,
            allParentPromptsId = prompts
        )
    }

    private fun attachFileToPrompt(
        questionNo: Int?,
        promptId: String,
        selectedSubPrompt: String,
        response: AttachmentDetailsModel?
    ) {
        // The branch is chosen from the mapped UI state, not from _uiState directly.
        if (assignmentDetails.value.assignmentType.type == ItemType.TYPE_PROMPT.type) {
            if (selectedSubPrompt.isEmpty()) {
                // Every prompt whose question number matches gets the attachment, so duplicate
                // numbers attach it more than once.
                _uiState.value.assignmentPrompts.forEach { prompt ->
                    if (prompt.questionNo?.orDefaultInt() == questionNo) {
                        prompt.attachmentItem.add(
                            AttachmentUiModel(
                                attachmentName = response?.attachmentName?.orEmptyText(),
                                url = response?.url?.orEmptyText(),
                                signedUrl = response?.signedUrl?.orEmptyText(),
                                size = response?.size?.orDefaultInt(),
                                attachmentType = resolveMediaType(response?.url.orEmptyText())
                            )
                        )
                    }
                }
            } else {
                // Sub-prompt attachments go to the currently selected prompt
                attachToPrompt(
                    selectedPromptId.orEmptyText(),
                    response,
                    assignmentDetails.value.prompts
                )
            }
        } else {
            // If there is no without-prompt item, the safe call skips the add and the attachment
            // is dropped without any error.
            assignmentDetails.value.assignmentWithoutPromptItem?.attachments?.add(
                AttachmentUiModel(
                    attachmentName = response?.attachmentName?.orEmptyText(),
                    url = response?.url?.orEmptyText(),
                    signedUrl = response?.signedUrl?.orEmptyText(),
                    size = response?.size?.orDefaultInt(),
                    attachmentType = resolveMediaType(response?.url.orEmptyText())
                )
            )
        }

        // Items are added to lists inside the current state in place, so the state itself stays
        // equal and the StateFlow would not emit. Copying with a new lastUpdate makes a distinct
        // value, which pushes the change to collectors.
        _uiState.update { it.copy(lastUpdate = System.currentTimeMillis()) }
    }

    /**
     * Any string other than the two exact names, including a different case or an empty string,
     * maps to START_ASSIGNMENT.
     */
    private fun parseAssignmentStatus(assignmentStatusType: String): AssignmentStatusType {
        return when (assignmentStatusType) {
            "SUBMITTED_ASSIGNMENT" -> AssignmentStatusType.SUBMITTED_ASSIGNMENT
            "COMPLETED_ASSIGNMENT" -> AssignmentStatusType.COMPLETED_ASSIGNMENT
            else -> AssignmentStatusType.START_ASSIGNMENT
        }
    }

    /**
     * Checks run in order and match a substring anywhere in the URL, case-sensitive. For example,
     * "a.png.pdf" resolves to IMAGE, and "A.PDF" resolves to OTHER.
     */
    private fun resolveMediaType(url: String): AttachmentLink {
        return when {
            url.contains(".mpeg") || url.contains(".mp3") -> {
                AttachmentLink.AUDIO
            }
            url.contains(".png") || url.contains(".jpeg") || url.contains(".jpg") -> {
                AttachmentLink.IMAGE
            }
            url.contains(".pdf") -> {
                AttachmentLink.PDF
            }
            url.contains(".mp4") -> {
                AttachmentLink.VIDEO
            }
            else -> {
                AttachmentLink.OTHER
            }
        }
    }

    /**
     * Only the first AnswerChoiceTypeModel's choices are searched for choiceId. Later entries are
     * ignored.
     */
    private fun resolveAnswerResult(
        choiceId: String,
        answerChoices: List<AnswerChoiceTypeModel>,
        isCorrect: Boolean?,
    ): AnswerStatus {

        // An empty list returns early and leaves answerResult unchanged.
        if (answerChoices.isEmpty()) {
            return AnswerStatus.NO_ANSWER
        }

        // This stores the status in answerResult as a side effect, separate from the value
        // returned below.
        answerResult = when {
            isCorrect == true -> {
                val correctAnswer =
                    answerChoices.firstOrNull()?.answerChoices?.firstOrNull { it?.id == choiceId }
                if (correctAnswer != null) {
                    AnswerStatus.CORRECT_ANSWER
                } else {
                    // Marked correct, but choiceId is not among the choices.
                    AnswerStatus.CORRECT_UNSELECTED_ANSWER
                }
            }

            isCorrect == false -> {
                val wrongAnswer =
                    answerChoices.firstOrNull()?.answerChoices?.firstOrNull { it?.id == choiceId }
                if (wrongAnswer != null) {
                    AnswerStatus.WRONG_ANSWER
                } else {
                    AnswerStatus.NO_ANSWER
                }
            }

            else -> {
                AnswerStatus.NO_ANSWER
            }
        }

        // Here a null isCorrect takes the else branch, so a null flag can still yield WRONG_ANSWER
        // if the choice is found.
        return when {
            isCorrect == true -> {
                val correctAnswer =
                    answerChoices.firstOrNull()?.answerChoices?.firstOrNull { it?.id == choiceId }
                if (correctAnswer != null) {
                    AnswerStatus.CORRECT_ANSWER
                } else {
                    AnswerStatus.CORRECT_UNSELECTED_ANSWER
                }
            }

            else -> {
                val wrongAnswer =
                    answerChoices.firstOrNull()?.answerChoices?.firstOrNull { it?.id == choiceId }
                if (wrongAnswer != null) {
                    AnswerStatus.WRONG_ANSWER
                } else {
                    AnswerStatus.NO_ANSWER
                }

            }
        }
    }

    /**
     * The async runs in viewModelScope and is awaited at once, so the caller suspends until the
     * result is ready. A null response or null data gives an empty list.
     */
    private suspend fun fetchCloSlo(cloSlo: ArrayList<String>) = viewModelScope.async {
        val startingDate =
            preferenceManager.getInstitutionCalendar().orEmptyText()
        val request =
            CloSloRequestModel(courseId = assignmentResponse?.data?.courseId, cloSlo = cloSlo)
        val response = assignmentRepository.getCloSlo(startingDate, request)
        return@async response?.data ?: emptyList()
    }.await()

    private fun submitAnswersBulk(answersWithPrompt: ArrayList<WithPromptAnswerModel>?) {
        viewModelScope.launch {
            // The pending token from LivenessSessionState takes precedence, and the institution
            // calendar is used only when it is null.
            val response = assignmentRepository.assignmentBulkPromptSubmit(
                startingDate = LivenessSessionState.pendingToken ?: preferenceManager.getInstitutionCalendar().orEmptyText(),
                AssignmentWithPromptSubmitRequestModel(
                    courseId = assignmentResponse?.data?.courseId,
                    subjectId = assignmentResponse?.data?.subject?.firstOrNull()?.subjectId.orEmptyText(),
                    assignmentId = assignmentId,
                    studentId = preferenceManager.getStudentId(),
                    answers = answersWithPrompt
                )
            )
            // A null response or null data is ignored, and nothing is reported to the UI.
            response?.data?.let {
                Log.e("promptResponse", it.toString())
            }
        }
    }
}
