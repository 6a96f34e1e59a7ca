package pelvito

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.viewModelScope
import app.data.model.ItemType
import app.data.model.LivenessSessionState
import app.data.repository.AssignmentRepository
import app.preferences.AppPreferences
import app.preferences.FileDownloader
import app.navigation.ActivityNavigation
import app.navigation.ActivityNavigationOptions
import app.ui.base.BaseViewModel
import app.ui.orDefault
import app.ui.orDefaultInt
import app.ui.toJson
import app.ui.util.normalize
import app.ui.util.orDefault
import app.ui.util.orEmptyText
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentAttachmentupload.AttachmentDetailsModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions.AnswerChoiceTypeModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions.AssignmentQuestionListRequest
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentsubmit.AssignmentWithPromptSubmitRequestModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentsubmit.WithPromptAnswerModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment.GetAssignmentResponse
import com.zalvario.elmeno.student.data.source.remote.model.assignment.instructions.CloSloRequestModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.rubrics.RubricsResponseModel
import com.zalvario.elmeno.student.ui.assignmentmodule.addremarks.AddRemarksActivity
import com.zalvario.elmeno.student.ui.assignmentmodule.rubrics.RubricsActivity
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

    fun getAssignmentPrompts() = prompts

    fun getAssignmentName() = assignmentName

    fun getPromptsState() = assignmentDetails

    fun getCourseVersion() = courseVersion

    private fun buildQuestionListRequest(
        subjectId: String,
        prompts: ArrayList<String>
    ): AssignmentQuestionListRequest {

        // Answers are always requested, with every prompt (not only root prompts). Page and staff
        // are not sent.
        return AssignmentQuestionListRequest(
            assignmentId = assignmentId,
            isAnswerNeeded = true,
            page = null,
            showRootPromptOnly = false,
            staffId = null,
            studentId = preferenceManager.getStudentId(),
            subjectId = subjectId,
            promptIds = prompts
        )
    }

    private fun attachFileToPrompt(
        questionNo: Int?,
        promptId: String,
        selectedSubPrompt: String,
        response: AttachmentDetailsModel?
    ) {
        // The branch is chosen from the mapped UI state, not from _uiState directly.
        if (assignmentDetails.value.assignmentType == ItemType.TYPE_PROMPT) {
            if (selectedSubPrompt.isEmpty()) {
                // Every prompt whose question number matches gets the attachment, so duplicate
                // numbers attach it more than once.
                _uiState.value.assignmentPrompts.forEach { prompt ->
                    if (prompt.questionNo?.orDefaultInt() == questionNo) {
                        prompt.attachmentItem.add(
                            AttachmentUiModel(
                                name = response?.attachmentName?.orEmptyText(),
                                url = response?.url?.orEmptyText(),
                                signedUrl = response?.signedUrl?.orEmptyText(),
                                sizeInKb = response?.size?.orDefaultInt(),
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
                    name = response?.attachmentName?.orEmptyText(),
                    url = response?.url?.orEmptyText(),
                    signedUrl = response?.signedUrl?.orEmptyText(),
                    sizeInKb = response?.size?.orDefaultInt(),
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
     * Adds the uploaded file to the prompt whose normalized id equals promptId. This only happens
     * on the level of the tree that holds selectedPromptId. On any other level it recurses into
     * every prompt's sub-prompts, so nested prompts are searched depth-first. A null response
     * still adds an entry, with every field null.
     */
    private fun attachToPrompt(
        promptId: String,
        response: AttachmentDetailsModel?,
        prompts: List<PromptUiModel?>
    ) {
        prompts.forEach {
            // This gives the same result on every pass, so each level either writes or recurses
            // for all of its prompts, never a mix.
            val prompt = prompts.find { item -> item?.promptId == selectedPromptId }
            if (prompt != null) {
                if (it != null && it.promptId?.normalize() == promptId) {
                    it.attachmentItem.add(
                        AttachmentUiModel(
                            name = response?.attachmentName?.normalize(),
                            url = response?.url?.normalize(),
                            signedUrl = response?.signedUrl?.normalize(),
                            sizeInKb = response?.size?.orDefault(),
                            attachmentType = resolveMediaType(
                                response?.url.normalize()
                            )
                        )

                    )
                    // Replaced on every matching add. Only the most recent target prompt is
                    // remembered.
                    answerSaver = AttachmentUploadModel(promptId, it.attachmentItem)
                }
            } else {
                // The selected prompt is not on this level, so search the sub-prompts
                val properties = it?.subPrompts ?: arrayListOf()
                // Null sub-prompts become an empty list, which ends the recursion on that branch.
                attachToPrompt(promptId, response, properties)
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
            CloSloRequestModel(courseId = assignmentResponse?.data?.courseId, sessionIds = cloSlo)
        val response = assignmentRepository.getCloSlo(startingDate, request)
        return@async response.data ?: emptyList()
    }.await()

    private fun submitAnswersBulk(answersWithPrompt: ArrayList<WithPromptAnswerModel>?) {
        viewModelScope.launch {
            // The pending token from LivenessSessionState takes precedence, and the institution
            // calendar is used only when it is null.
            val response = assignmentRepository.assignmentBulkPromptSubmit(
                institutionCalendarId = LivenessSessionState.pendingToken ?: preferenceManager.getInstitutionCalendar().orEmptyText(),
                AssignmentWithPromptSubmitRequestModel(
                    courseId = assignmentResponse?.data?.courseId,
                    subjectId = assignmentResponse?.data?.subject?.firstOrNull()?.subjectId.orEmptyText(),
                    assignmentId = assignmentId,
                    studentId = preferenceManager.getStudentId(),
                    promptAnswers = answersWithPrompt.orEmpty()
                )
            )
            // A null response or null data is ignored, and nothing is reported to the UI.
            response?.data?.let {
                Log.e("promptResponse", it.toString())
            }
        }
    }

    fun removeAttachment(
        promptQuestionNumber: Int, subPromptQuestionNumber: Int,
        promptId: String, promptIndex: Int, attachmentIndex: Int, assignmentPrompt: List<PromptUiModel?>
    ) {
        // Assignments without prompts keep their attachments on one item, so the prompt tree is
        // only searched for other item types.
        if (assignmentDetails.value.assignmentType.value == ItemType.TYPE_ASSIGNMENT.value) {
            val assignmentDetails: AssignmentWithoutPromptUiModel? =
                assignmentDetails.value.assignmentWithoutPromptItem
            // This removes from the list in place, which is the list the current state already
            // holds. If there is no item or no attachments, nothing is removed but the timestamp
            // still changes.
            assignmentDetails?.attachments?.removeAt(index = attachmentIndex)
            // StateFlow drops a value that equals the current one, and the copy holds the same
            // mutated list. A fresh timestamp makes the new state differ, so it is emitted.
            _uiState.update {
                it.copy(
                    assignmentWithoutPromptItem = assignmentDetails,
                    lastUpdate = System.currentTimeMillis()
                )
            }
        } else {
            // Search this level by id first. On a miss, the search descends into the sub-prompts
            // of the entry at promptQuestionNumber, or the entry at subPromptQuestionNumber if
            // that one has none. The same indexes are reused at every depth, so they must be valid
            // for every list visited.
            val matching: PromptUiModel? = assignmentPrompt.firstOrNull { it?.promptId == promptId }
            if (matching != null) {
                matching.attachmentItem.removeAt(index = attachmentIndex)
            } else {
                // An empty list ends the descent without removing anything.
                if (assignmentPrompt.isNotEmpty()) {
                    // Prompt not found on this level, so continue with the sub-prompts
                    val firstPromptList = assignmentPrompt[promptQuestionNumber]?.subPrompts.orEmpty()
                    val nestedList = if (firstPromptList.isNotEmpty()) {
                        firstPromptList
                    } else {
                        assignmentPrompt[subPromptQuestionNumber]?.subPrompts.orEmpty()
                    }
                    removeAttachment(
                        promptQuestionNumber, subPromptQuestionNumber, promptId, promptIndex,
                        attachmentIndex, nestedList
                    )
                }
            }
            // This runs at every level of the recursion, including levels where nothing matched.
            _uiState.update {
                it.copy(
                    lastUpdate = System.currentTimeMillis()
                )
            }
        }
    }

    fun selectOption(
        promptQuestionNumber: Int, subPromptQuestionNumber: Int, promptId: String, promptIndex: Int,
        questionNo: Int, optionIndex: Int, optionId: String, assignmentPrompt: List<PromptUiModel?>
    ) {
        val matching: PromptUiModel? = assignmentPrompt.firstOrNull { it?.promptId == promptId }
        if (matching != null) {
            // optionIndex picks both the blank's option list and the answer slot it fills. Both
            // must hold at least optionIndex + 1 entries.
            val promptOption: List<OptionUiModel> = matching.fillTheBlankOptions.get(index = optionIndex)
            val answerValue: MutableList<String> = matching.fillTheBlankAnswer.toMutableList()
            val newOption = promptOption.firstOrNull { it.optionId == optionId.orDefault() }
            // An id with no matching option writes the default name into the slot.
            answerValue[optionIndex] = newOption?.optionName.orDefault()
            matching.fillTheBlankAnswer = answerValue

            // Only one option per blank stays selected. Picking one clears the others.
            promptOption.forEach {
                it.isOptionSelected = it.optionId == optionId
            }
            val isSelected = promptOption.map { it.isOptionSelected }
            // The question counts as answered when any option of this blank is selected.
            matching.isMandatoryQuestionAnswered = isSelected.contains(element = true)
        } else {
            if (assignmentPrompt.isNotEmpty()) {
                // Prompt not found on this level, so continue with the sub-prompts
                var nextPromptList: List<PromptUiModel>? =
                    assignmentPrompt[promptQuestionNumber]?.subPrompts
                if (nextPromptList.isNullOrEmpty()) {
                    nextPromptList = assignmentPrompt[subPromptQuestionNumber]?.subPrompts.orEmpty()
                }
                selectOption(
                    promptQuestionNumber, subPromptQuestionNumber,
                    promptId, promptIndex, questionNo, optionIndex,
                    optionId, nextPromptList
                )
            }
        }
        // The published prompts are the view model's own list, not the list passed in. The update
        // runs at every recursion level.
        _uiState.update {
            it.copy(
                assignmentPrompts = prompts,
                lastUpdate = System.currentTimeMillis()
            )
        }
    }

    fun selectPrompt(model: PromptUiModel?) {
        selectedPromptId = model?.promptId.orEmpty()
        _uiState.update {
            it.copy(
                promptInstructions = model?.promptInstructions,
                isShowPromptInstructions = model?.promptInstructions?.let {
                    // This is true if any of the four instruction or hint fields is non-empty. A
                    // null model clears the instructions and sets it to false.
                    it.promptInstructions.isNullOrEmpty().not() || it.promptHints.isNullOrEmpty()
                        .not() || it.instructionsAttachment.isNullOrEmpty()
                        .not() || it.hintAttachment.isNullOrEmpty().not()
                } ?: false
            )
        }
    }

    fun navigateToRemarks() {
        // A course name passed in wins over the one in the response.
        val courseDetails = (if (courseName.isNullOrEmpty().not()) {
            courseName
        } else {
            assignmentResponse?.data?.courseName
        }).orDefault()

        val subject = if (assignmentResponse?.data?.subject.isNullOrEmpty().not()) {
            // Only the first subject is sent. If there is none, an empty string is sent.
            assignmentResponse?.data?.subject?.firstOrNull()?.subjectName.orDefault()
        } else {
            ""
        }

        navigate(
            ActivityNavigation(
                AddRemarksActivity::class.java,
                finish = false,
                options = ActivityNavigationOptions().apply {
                    extras = Bundle().apply {
                        putString(
                            "key_assignment_status",
                            assignmentResponse?.data?.studentData?.status
                        )
                        putString("key_assignment_id", assignmentId)
                        putString(
                            "key_assignment_title",
                            assignmentResponse?.data?.basic?.title
                        )
                        putString("key_assignment_course", courseDetails)
                        putString(
                            "key_assignment_subjectName",
                            subject
                        )
                        putString(
                            "key_assignment_category",
                            assignmentResponse?.data?.basic?.category?.name
                        )
                        putString("key_course_version", courseVersion)
                        // This is the raw value, so it may be null even when key_assignment_course
                        // fell back to the response.
                        putString("key_course_name", courseName)
                    }
                }
            )
        )
    }

    fun navigateToRubrics(promptModel: PromptUiModel?) {
        // The evaluation rubric of the assignment wins over the prompt's own rubric.
        val rubricsId =
            assignmentResponse?.data?.basic?.evaluation?.rubricsId?.id ?: promptModel?.rubricsId

        val selectedDimensionalRubricsItems =
            assignmentResponse?.data?.staffData?.rubrics?.filter { it.selected }?.toJson()

        // A null or empty list becomes an empty list, so the prompt branch always sends serialized
        // JSON.
        val dimensionalRubricsItems =
            promptModel?.rubricsItem.takeIf { !it.isNullOrEmpty() } ?: emptyList()

        // Plain assignments send the rubrics the staff selected. Otherwise the prompt's own rubric
        // id and items are sent.
        if (assignmentName == ItemType.TYPE_ASSIGNMENT.value) {
            navigate(
                ActivityNavigation(
                    RubricsActivity::class.java,
                    finish = false,
                    options = ActivityNavigationOptions().apply {
                        extras = Bundle().apply {
                            putString("key_assignment_rubrics", rubricsId)
                            putString(
                                "key_assignment_dimensional",
                                selectedDimensionalRubricsItems
                            )
                            putString(
                                "key_assignment_title",
                                assignmentResponse?.data?.basic?.title
                            )
                        }
                    }
                )
            )
        } else {
            navigate(
                ActivityNavigation(
                    RubricsActivity::class.java,
                    finish = false,
                    options = ActivityNavigationOptions().apply {
                        extras = Bundle().apply {
                            putString("key_assignment_rubrics", promptModel?.rubricsId)
                            putString(
                                "key_assignment_dimensional",
                                dimensionalRubricsItems.toJson()
                            )
                            putString(
                                "key_assignment_title",
                                assignmentResponse?.data?.basic?.title
                            )
                        }
                    }
                )
            )
        }
    }
}
