/*
 * Loads one student assignment, turns it into screen state, lets the screen edit answers and
 * attachments, and sends them back. handleIntent reads the Intent and starts fetchAssignment.
 * setAssignmentResponse then builds either a plain assignment in updateAssignmentState or, when
 * the response lists prompts, fetches the question list and builds PromptUiModel entries through
 * populateAssignmentState, addPrompt and the add* builders, with buildPrompts recursing into child
 * prompts. All screen state lives in uiState; editing methods mutate prompt objects in place and
 * then stamp lastUpdate. submitAnswers saves prompt answers in bulk before posting the submission,
 * and assignmentStatus steers scoring, shuffling and shown marks.
 */
package pelvito

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.core.text.HtmlCompat
import androidx.lifecycle.viewModelScope
import app.data.model.ItemType
import app.data.model.LivenessSessionState
import app.data.model.RubricType
import app.data.repository.AssignmentRepository
import app.files.getMimeTypeFromUrl
import app.files.isAudioMimeType
import app.files.isImageMimeType
import app.files.isVideoMimeType
import app.preferences.AppPreferences
import app.preferences.FileDownloader
import app.navigation.ActivityNavigation
import app.navigation.ActivityNavigationOptions
import app.renvirix.MatchTheFollowingOptionModel
import app.ui.base.BaseViewModel
import app.ui.booleanOrDefault
import app.ui.orDefault
import app.ui.orDefaultInt
import app.ui.orFalse
import app.ui.toJson
import app.ui.urlEncode
import app.ui.util.TextFormatter
import app.ui.util.UiText
import app.ui.util.formatDecimal
import app.ui.util.getCurrentUtcTimestamp
import app.ui.util.normalize
import app.ui.util.nullToEmpty
import app.ui.util.orDefault
import app.ui.util.orDefaultText
import app.ui.util.orEmptyText
import app.ui.util.padDecimal
import app.ui.util.valueOrEmpty
import app.util.orZero
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentAttachmentupload.AttachmentDetailsModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions.AnswerChoiceTypeModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions.AnswerMatchTheFollowingTypeModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions.AssignmentPromptAnswersModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions.AssignmentPromptsModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions.AssignmentQuestionListRequest
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions.AttachmentModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions.FillInTheBlanksTypeAnswerModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions.MatchRightValuesAnswerModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions.PromptDetailsModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions.QuestionChoiceModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions.SingleAnswers
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions.StaffEvaluationModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentsubmit.AnswerModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentsubmit.AssignmentAnswerRequestModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentsubmit.AssignmentPromptSubmitRequestModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentsubmit.AssignmentWithPromptSubmitRequestModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentsubmit.ChoiceModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentsubmit.ChoiceTypeModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentsubmit.FillInTheBlankTypeModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentsubmit.MatchTheFollowingRightValueModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentsubmit.MatchTheFollowingTypeModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentsubmit.SingleAnswerModelRequestModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentsubmit.WithPromptAnswerModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment.DormeVia
import com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment.GetAssignmentResponse
import com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment.InstructionAttachment
import com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment.Rubric
import com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment.SessionUnit
import com.zalvario.elmeno.student.data.source.remote.model.assignment.instructions.CloSloRequestModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.rubrics.RubricItem
import com.zalvario.elmeno.student.data.source.remote.model.assignment.rubrics.RubricsResponseModel
import com.zalvario.elmeno.student.ui.assignmentmodule.addremarks.AddRemarksActivity
import com.zalvario.elmeno.student.ui.assignmentmodule.rubrics.RubricsActivity
import com.zalvario.module.core.ui.help.HelpActivity
import java.util.Collections
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Every repository call except getCloSlo and uploadAssignmentAttachment takes its institution
 * calendar from LivenessSessionState.pendingToken when that is non-null, and otherwise from
 * preferenceManager. downloadManager is used only by downloadDocument.
 */
class PelviToViewModel(
    private val assignmentRepository: AssignmentRepository,
    private val preferenceManager: AppPreferences,
    private val downloadManager: FileDownloader
) : BaseViewModel() {

    /**
     * The single mutable source of screen state, created with true as its first argument. Every
     * write in this class goes through update with copy, which makes each read-modify-write
     * atomic. A loader coroutine and the header mapping coroutine can therefore write different
     * fields without losing each other's changes.
     */
    val uiState = MutableStateFlow(AssignmentViewModelState(true))

    /**
     * Eager sharing with an initial value mapped from the current state means
     * assignmentDetails.value is readable before anything collects it. It lags uiState only until
     * the mapping runs.
     */
    val assignmentDetails = uiState
        .map { it.toAssignmentUiState() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, uiState.value.toAssignmentUiState())

    /**
     * Set from the Intent in handleIntent. It is read when building the question list request and
     * the bulk answer request, so those must run after handleIntent.
     */
    var assignmentId = ""
    /**
     * Holds TYPE_ASSIGNMENT.value when the response has an empty prompt list and TYPE_PROMPT.value
     * otherwise. processAssignmentResponse branches on it. This is a separate decision from
     * assignmentName, which is derived from the evaluation type.
     */
    private var assignmentType = ""
    /**
     * Read from the Intent and forwarded unchanged into the remarks screen extras and into the
     * instructions model built by mapAssignmentResponseToUI.
     */
    private var courseVersion = ""
    /** Course name that takes precedence over the one in [assignmentResponse] when not empty. */
    private var courseName = ""
    /**
     * Replaced only by a response whose data is non-null. Many builders and navigation methods
     * read it directly, so calls made before the first fetch completes see null and fall back to
     * their defaults.
     */
    private var assignmentResponse: GetAssignmentResponse? = null
    /**
     * Holds an ItemType value, not the assignment title. An evaluation type equal to
     * TYPE_ASSIGNMENT.value is stored as is, and any other type becomes TYPE_PROMPT.value.
     * navigateToRubrics compares against it.
     */
    private var assignmentName = ""
    /**
     * Drives choice shuffling, whether a staff score is shown, and each prompt's assignmentStatus.
     * Only COMPLETED_ASSIGNMENT changes how options are scored.
     */
    private var assignmentStatus: AssignmentStatusType = AssignmentStatusType.START_ASSIGNMENT
    private var answerResult: AnswerStatus = AnswerStatus.NO_ANSWER
    /**
     * Prompts are stored in the order they are added here. Each add*Prompt call appends exactly
     * one PromptUiModel, in call order.
     */
    private val prompts = mutableListOf<PromptUiModel>()
    /**
     * Set by selectPrompt. When an upload names a sub-prompt, attachFileToPrompt uses it to choose
     * which nested prompt receives the file.
     */
    private var selectedPromptId = ""
    /**
     * Holds the last response from getAssignmentRubrics. It is written only when the assignment is
     * completed.
     */
    private var rubrics: RubricsResponseModel? = null
    /**
     * The last prompt that received an upload, with that prompt's attachment list.
     * buildAnswerModels copies these attachments into the outer attachments of the matching
     * prompt only.
     */
    private var answerSaver: AttachmentUploadModel? = null
    private var currentPromptText: String? = null
    /** Submission status to send once the bulk answers have been saved. */
    private var pendingSubmitStatus: SubmissionStatus? = null

    /**
     * Returns the live list rather than a copy. postSubmitAnswersRequest reads its top-level
     * prompt ids from it, and callers that mutate it change the state held in uiState as well.
     */
    fun getAssignmentPrompts() = prompts

    fun getAssignmentName() = assignmentName

    /**
     * Returns the same StateFlow as assignmentDetails, so the value seen through it is the mapped
     * view of uiState.
     */
    fun getPromptsState() = assignmentDetails

    fun getCourseVersion() = courseVersion

    /**
     * Reads assignmentId and the student id at call time. It must therefore be called after
     * handleIntent has set assignmentId; otherwise the request carries an empty id.
     */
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

    /**
     * Places one uploaded file into the UI model. For a plain assignment, the file is appended to
     * the without-prompt item's attachment list. For a prompt assignment, it goes either to every
     * top-level prompt numbered questionNo or, when a sub-prompt is named, to the prompt matching
     * selectedPromptId anywhere in the tree. Every branch mutates existing lists in place.
     */
    private fun attachFileToPrompt(
        questionNo: Int?,
        promptId: String,
        selectedSubPrompt: String,
        response: AttachmentDetailsModel?
    ) {
        // The branch is chosen from the mapped UI state, not from uiState directly.
        if (assignmentDetails.value.assignmentType == ItemType.TYPE_PROMPT) {
            // An empty selectedSubPrompt means the upload targets a top-level prompt, identified
            // only by its number.
            if (selectedSubPrompt.isEmpty()) {
                // questionNo on each top-level prompt is its list index plus one, as set in
                // addPrompt. For example, questionNo 2 matches the second prompt. A prompt with a
                // null questionNo matches only when the questionNo argument is null too.
                uiState.value.assignmentPrompts.forEach { prompt ->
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
            // Does nothing when the without-prompt item is null; the new attachment is then
            // silently dropped.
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

        // The attachment lists were changed in place, so without a fresh lastUpdate the copied
        // state would be equal to the current one and the StateFlow would not emit it.
        uiState.update { it.copy(lastUpdate = System.currentTimeMillis()) }
    }

    /**
     * Exact, case-sensitive matching. Any other string, including a missing extra, starts the
     * assignment in START_ASSIGNMENT.
     */
    private fun parseAssignmentStatus(assignmentStatusType: String): AssignmentStatusType {
        return when (assignmentStatusType) {
            "SUBMITTED_ASSIGNMENT" -> AssignmentStatusType.SUBMITTED_ASSIGNMENT
            "COMPLETED_ASSIGNMENT" -> AssignmentStatusType.COMPLETED_ASSIGNMENT
            else -> AssignmentStatusType.START_ASSIGNMENT
        }
    }

    /**
     * Uses contains rather than endsWith, so an extension anywhere in the URL counts, and checks
     * run in the order audio, image, pdf, video. For example, "clip.mp4?thumb.png" is typed IMAGE
     * because the image test comes first. Matching is case-sensitive, so ".PNG" falls through to
     * OTHER.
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
     * Grades one choice against the student's answer. Only the first answer entry's choice list is
     * searched for choiceId. A correct choice the student picked is CORRECT_ANSWER, and a correct
     * one left unpicked is CORRECT_UNSELECTED_ANSWER. A picked choice that is not marked correct
     * is WRONG_ANSWER, and an unpicked one is NO_ANSWER. An empty answer list always gives
     * NO_ANSWER.
     */
    private fun resolveAnswerResult(
        choiceId: String,
        answerChoices: List<AnswerChoiceTypeModel>,
        isCorrect: Boolean?,
    ): AnswerStatus {

        if (answerChoices.isEmpty()) {
            return AnswerStatus.NO_ANSWER
        }

        answerResult = when {
            isCorrect == true -> {
                val correctAnswer =
                    answerChoices.firstOrNull()?.answerChoices?.firstOrNull { it?.id == choiceId }
                if (correctAnswer != null) {
                    AnswerStatus.CORRECT_ANSWER
                } else {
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

        // The returned status treats a null isCorrect exactly like false, so a picked choice
        // without a correctness flag is graded WRONG_ANSWER.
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
     * Searches level by level. If any prompt on this level has selectedPromptId, the attachment is
     * added to each prompt here whose normalized promptId equals promptId. If none does, each
     * prompt's subPrompts is searched recursively instead. Callers pass selectedPromptId as
     * promptId, so both tests target the same prompt.
     */
    private fun attachToPrompt(
        promptId: String,
        response: AttachmentDetailsModel?,
        prompts: List<PromptUiModel?>
    ) {
        prompts.forEach {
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
                    // Keeps a reference to the prompt's own attachment list rather than a
                    // snapshot. Later additions or removals on that prompt are therefore visible
                    // through answerSaver when buildAnswerModels reads it.
                    answerSaver = AttachmentUploadModel(promptId, it.attachmentItem)
                }
            } else {
                // The selected prompt is not on this level, so search the sub-prompts
                val properties = it?.subPrompts ?: arrayListOf()
                attachToPrompt(promptId, response, properties)
            }
        }
    }

    /**
     * The request is started on viewModelScope and awaited at once, so the caller suspends until
     * the reply arrives. courseId comes from assignmentResponse, which must already be set. A
     * reply with null data yields an empty list.
     */
    private suspend fun fetchCloSlo(cloSlo: ArrayList<String>) = viewModelScope.async {
        val startingDate =
            preferenceManager.getInstitutionCalendar().orEmptyText()
        val request =
            CloSloRequestModel(courseId = assignmentResponse?.data?.courseId, sessionIds = cloSlo)
        val response = assignmentRepository.getCloSlo(startingDate, request)
        return@async response.data ?: emptyList()
    }.await()

    /**
     * Sends all answer models in one request for the assignment's first subject. A null list is
     * sent as an empty one.
     */
    private fun submitAnswersBulk(answersWithPrompt: ArrayList<WithPromptAnswerModel>?) {
        viewModelScope.launch {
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
            // A null response or null data is ignored, and nothing is reported to the UI. The
            // submission request is made only after the answers have been saved.
            response?.data?.let {
                Log.e("promptResponse", it.toString())
                // pendingSubmitStatus is not cleared here; submitAnswers sets it afresh before
                // every bulk save, so a later save never runs with a stale status.
                pendingSubmitStatus?.let { status -> postSubmitAnswersRequest(status) }
            }
        }
    }

    /**
     * For a plain assignment, removes the attachment at attachmentIndex from the without-prompt
     * item. For a prompt assignment, looks for promptId on the given level and, if it is absent,
     * descends one level and calls itself again. Every index must be within range of the list it
     * is applied to, or removeAt and the list lookups throw IndexOutOfBoundsException.
     */
    fun removeAttachment(
        promptQuestionNumber: Int, subPromptQuestionNumber: Int,
        promptId: String, promptIndex: Int, attachmentIndex: Int, assignmentPrompt: List<PromptUiModel?>
    ) {
        // Compares the string values of the two ItemType entries rather than the enum entries
        // themselves; for this check the result is the same.
        if (assignmentDetails.value.assignmentType.value == ItemType.TYPE_ASSIGNMENT.value) {
            val assignmentDetails: AssignmentWithoutPromptUiModel? =
                assignmentDetails.value.assignmentWithoutPromptItem
            // The local assignmentDetails shadows the property. The attachment list is changed in
            // place and the same object is put back into state.
            assignmentDetails?.attachments?.removeAt(index = attachmentIndex)
            uiState.update {
                it.copy(
                    assignmentWithoutPromptItem = assignmentDetails,
                    lastUpdate = System.currentTimeMillis()
                )
            }
        } else {
            // promptId is compared exactly, without normalize, unlike attachToPrompt.
            val matching: PromptUiModel? = assignmentPrompt.firstOrNull { it?.promptId == promptId }
            if (matching != null) {
                matching.attachmentItem.removeAt(index = attachmentIndex)
            } else {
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
            // Runs once per recursion level, so a match two levels down stamps lastUpdate twice.
            uiState.update {
                it.copy(
                    lastUpdate = System.currentTimeMillis()
                )
            }
        }
    }

    /**
     * Records a pick for one blank of a FILL_THE_OPTION prompt. optionIndex is the blank number:
     * it selects the option row in fillTheBlankOptions and the slot in fillTheBlankAnswer. The
     * picked option's text is written into that slot, and only that option in the row stays
     * selected. The search for promptId descends into sub-prompts the same way removeAttachment
     * does.
     */
    fun selectOption(
        promptQuestionNumber: Int, subPromptQuestionNumber: Int, promptId: String, promptIndex: Int,
        questionNo: Int, optionIndex: Int, optionId: String, assignmentPrompt: List<PromptUiModel?>
    ) {
        val matching: PromptUiModel? = assignmentPrompt.firstOrNull { it?.promptId == promptId }
        if (matching != null) {
            // get throws when optionIndex is beyond the number of option rows.
            val promptOption: List<OptionUiModel> = matching.fillTheBlankOptions.get(index = optionIndex)
            // The slot write below needs at least optionIndex + 1 answers. addPrompt pre-sizes an
            // unanswered prompt's answer list to the number of option rows so that this write
            // succeeds.
            val answerValue: MutableList<String> = matching.fillTheBlankAnswer.toMutableList()
            val newOption = promptOption.firstOrNull { it.optionId == optionId.orDefault() }
            // If no option in the row carries optionId, the slot receives the orDefault fallback
            // instead of an option name.
            answerValue[optionIndex] = newOption?.optionName.orDefault()
            // A new list replaces the old one, so any holder of the previous fillTheBlankAnswer
            // reference keeps the old values.
            matching.fillTheBlankAnswer = answerValue

            promptOption.forEach {
                it.isOptionSelected = it.optionId == optionId
            }
            val isSelected = promptOption.map { it.isOptionSelected }
            // The flag reflects only this row. For example, picking in blank 0 of a three-blank
            // prompt already marks the prompt as answered.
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
        // Writes the top-level prompts list back even when the edited prompt was nested, because
        // nested prompts are reached through it.
        uiState.update {
            it.copy(
                assignmentPrompts = prompts,
                lastUpdate = System.currentTimeMillis()
            )
        }
    }

    /**
     * Remembers the prompt for later sub-prompt uploads and publishes its instructions. The panel
     * flag is true when instructions, hints, instruction attachments or hint attachments are
     * non-empty. For example, a prompt with only a hint attachment still shows the panel, and a
     * null model hides it.
     */
    fun selectPrompt(model: PromptUiModel?) {
        selectedPromptId = model?.promptId.orEmpty()
        uiState.update {
            it.copy(
                promptInstructions = model?.promptInstructions,
                isShowPromptInstructions = model?.promptInstructions?.let {
                    it.promptInstructions.isNullOrEmpty().not() || it.promptHints.isNullOrEmpty()
                        .not() || it.instructionsAttachment.isNullOrEmpty()
                        .not() || it.hintAttachment.isNullOrEmpty().not()
                } ?: false
            )
        }
    }

    /**
     * The course shown on the remarks screen is the Intent's courseName when non-empty, otherwise
     * the response's course name. key_course_name still carries the raw courseName, which may be
     * empty.
     */
    fun navigateToRemarks() {
        val courseDetails = (if (courseName.isNullOrEmpty().not()) {
            courseName
        } else {
            assignmentResponse?.data?.courseName
        }).orDefault()

        // Only the first subject's name is sent; an empty or missing subject list sends an empty
        // string.
        val subject = if (assignmentResponse?.data?.subject.isNullOrEmpty().not()) {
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
                        putString("key_course_name", courseName)
                    }
                }
            )
        )
    }

    /**
     * Chooses the rubric screen's arguments. When assignmentName holds TYPE_ASSIGNMENT.value, the
     * assignment-level rubric id is used (falling back to the prompt's), together with the staff's
     * selected rubrics as JSON. Otherwise the prompt's own rubric id and its rubricsItem as JSON
     * are sent. selectedDimensionalRubricsItems is null when there is no staff data.
     */
    fun navigateToRubrics(promptModel: PromptUiModel?) {
        val rubricsId =
            assignmentResponse?.data?.basic?.evaluation?.rubricsId?.id ?: promptModel?.rubricsId

        val selectedDimensionalRubricsItems =
            assignmentResponse?.data?.staffData?.rubrics?.filter { it.selected }?.toJson()

        // A null or empty rubricsItem becomes an empty list, so the prompt-level branch always
        // sends a JSON array rather than null.
        val dimensionalRubricsItems =
            promptModel?.rubricsItem.takeIf { !it.isNullOrEmpty() } ?: emptyList()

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

    /**
     * Posts the submission itself. The attempt number rises by one only for SUBMIT, and
     * isResubmitted is judged from the count held before this attempt. For example, noOfAttempt 2
     * with SUBMIT sends attempt 3 with isResubmitted true, while PENDING sends attempt 2 with
     * isDraft true. An answer body is attached only for plain assignments.
     */
    private fun postSubmitAnswersRequest(submitStatusType: SubmissionStatus) {
        viewModelScope.launch() {
            // The attempt count and the assignment id sent below come from studentData in
            // assignmentResponse, not from the assignmentId field.
            val numberOfAttempts = assignmentResponse?.data?.studentData?.noOfAttempt.orDefault()
            val submissionType = when(submitStatusType) {
                SubmissionStatus.SUBMIT -> numberOfAttempts + 1
                else ->  numberOfAttempts
            }
            val submitAnswerResponse = assignmentRepository.assignmentPromptSubmit(
                institutionCalendarId = LivenessSessionState.pendingToken ?: preferenceManager.institutionCalendar.orDefaultText(),
                assignmentSubmitRequestModel = AssignmentPromptSubmitRequestModel(
                    assignmentId = assignmentResponse?.data?.studentData?.assignmentId.orDefaultText(),
                    isDraft = submitStatusType == SubmissionStatus.PENDING,
                    isResubmitted = numberOfAttempts > 1,
                    noOfAttempt = submissionType,
                    promptsAnswer = getAssignmentPrompts().mapNotNull { it.promptId },
                    status = submitStatusType.value,
                    studentId = preferenceManager.studentId,
                    submittedAt = getCurrentUtcTimestamp(),
                    parentPrompts = listOf(),
                    assignmentAnswer = when (getPromptsState().value.assignmentType) {
                        ItemType.TYPE_ASSIGNMENT -> {
                            listOf(
                                AssignmentAnswerRequestModel(
                                    value = getPromptsState().value.assignmentWithoutPromptItem?.answer.orDefaultText(),
                                    attachments = getPromptsState().value.assignmentWithoutPromptItem?.attachments?.map { justificationUrls ->
                                        AttachmentModel(
                                            id = justificationUrls.id.orDefaultText(),
                                            attachmentUrl = justificationUrls.url,
                                            attachmentSignedUrl = justificationUrls.signedUrl,
                                            attachmentName = justificationUrls.name.orDefaultText(),
                                            sizeInKb = justificationUrls.sizeInKb.orDefault()
                                        )
                                    } ?: listOf()
                                )
                            )
                        }
                        else -> listOf()
                    }
                )
            )
            // A successful reply is only logged; the UI state is not changed here.
            if (submitAnswerResponse.data != null) {
                Log.e("assignmentCreateApi","Assignment Create Api Response...")
            }
        }
    }

    /**
     * Grades a whole fill-in prompt. Correct rows are flattened, and the student's first answer
     * entry must have exactly as many items. Each position is then compared ignoring case. For
     * example, correct [["Paris"],["Rome"]] against ["paris","ROME"] is CORRECT_ANSWER, and
     * against ["Paris"] it is WRONG_ANSWER by size. A row with two accepted answers counts as two
     * positions.
     */
    private fun checkFillInTheBlanksAnswer(
        answers: List<List<String>>?,
        answersList: List<FillInTheBlanksTypeAnswerModel>?
    ): AnswerStatus {
        val correctAnswers = answers?.flatMap { it } ?: listOf()
        val userBlankAnswers = answersList?.firstOrNull()?.answers ?: listOf()
        return when {
            (answersList.isNullOrEmpty() || answersList.firstOrNull()?.answers.isNullOrEmpty()) ||
                    correctAnswers.size != userBlankAnswers.size -> {
                AnswerStatus.WRONG_ANSWER
            }

            else -> {
                if (correctAnswers.indices.all {
                        correctAnswers[it].equals(
                            userBlankAnswers[it],
                            ignoreCase = true
                        )
                    })
                    AnswerStatus.CORRECT_ANSWER else AnswerStatus.WRONG_ANSWER
            }
        }
    }

    /**
     * Splits the question on single spaces, one segment per word. Each blank token becomes a blank
     * segment whose textFieldIndex is its zero-based blank number; other words get textFieldIndex
     * 0. When completed, every segment is graded against the latest blank's position. A token
     * joined to punctuation, such as the blank followed by a period, is kept as an ordinary word.
     */
    private fun buildBlankSegments(
        questionName: String,
        correctAnswers: List<List<String>>?,
        fillTheBlankAnswers: List<String> = listOf()
    ): List<FillTheBlankUiItem> {
        var blankCounter = 0
        val flatCorrectAnswers = correctAnswers?.flatMap { it } ?: listOf()
        // Two spaces in a row produce an empty word, which becomes an empty text segment.
        return questionName.split(" ").map { word ->
            if (word == "_____________") blankCounter++
            // Words after a blank take the index of the latest blank; before any blank it is -1
            val currentIndex = blankCounter - 1
            val correctAnswer = flatCorrectAnswers.getOrNull(currentIndex)
            val userAnswer = fillTheBlankAnswers.getOrNull(currentIndex)
            // String?.equals returns true when both sides are null. Words before the first blank
            // use index -1, where both lookups give null, so in a completed assignment those words
            // are marked CORRECT_ANSWER.
            val answerStatus = if (correctAnswer.equals(
                    userAnswer,
                    ignoreCase = true
                )
            ) AnswerStatus.CORRECT_ANSWER else AnswerStatus.WRONG_ANSWER
            FillTheBlankUiItem(
                value = if (word == "_____________") " " else word.trim(),
                textFieldIndex = if (word != "_____________") 0 else currentIndex,
                isCorrectAnswer = if (assignmentStatus != AssignmentStatusType.COMPLETED_ASSIGNMENT) {
                    AnswerStatus.NO_ANSWER
                } else answerStatus
            )
        }.toMutableList()
    }

    /**
     * Uses the first stored entry's answers when any entry exists, or an empty list if that entry
     * has null answers. With no entry, it returns one single space per correct-answer row; for
     * example, 3 rows give [" ", " ", " "].
     */
    private fun getFillTheBlankUserAnswers(
        fillTheBlankAnswer: List<List<String>>,
        fillTheBlankUserEnterAnswer: List<FillInTheBlanksTypeAnswerModel>
    ): List<String> {
        return if (fillTheBlankUserEnterAnswer.isNotEmpty()) {
            fillTheBlankUserEnterAnswer.firstOrNull()?.answers ?: arrayListOf()
        } else List(fillTheBlankAnswer.size) { " " }
    }

    /**
     * Builds the selectable rows for a fill-with-options prompt. Each option row gets its correct
     * answers appended, and identical rows are collapsed by toSet, which shifts later row indices.
     * Option ids are positions within the merged row. For example, options [["a","b"]] with
     * answers [["c"]] give ids "0","1","2" for a, b and c. An option is selected when its text
     * equals the student's answer for that row.
     */
    private fun buildMultipleChoiceOptions(
        options: List<List<String>>,
        answers: List<List<String>>,
        userSelectedOptions: List<String>
    ): List<MutableList<OptionUiModel>> {
        return mergeAnswerLists(options.map { it.toMutableList() }, answers).toSet().toList().mapIndexed { answerIndex, list ->
            list?.mapIndexed { optionIndex, text ->
                OptionUiModel(
                    optionId = optionIndex.toString(),
                    optionName = text,
                    isOptionSelected = userSelectedOptions.getOrNull(answerIndex) == text,
                )
            }?.toMutableList() ?: arrayListOf()
        }.toMutableList()
    }

    /** Determines media type based on file extension. */
    private fun getMediaType(url: String): AttachmentType = when {
        // Uses endsWith, so a URL with a query string fails these tests. Every URL that does not
        // end in an audio or image extension, a PDF included, is typed VIDEO.
        url.endsWith(".mpeg") || url.endsWith(".mp3") -> AttachmentType.AUDIO
        url.endsWith(".png")  || url.endsWith(".jpeg") || url.endsWith(".jpg") -> AttachmentType.IMAGE
        else -> AttachmentType.VIDEO
    }

    /**
     * A response with null data is ignored, leaving the earlier state and loading flag as they
     * were. The fields are assigned before processAssignmentResponse runs, because that method and
     * the builders it calls read assignmentType and assignmentResponse.
     */
    private fun setAssignmentResponse(
        getAssignmentResponse: GetAssignmentResponse?,
        assignmentStatus: AssignmentStatusType
    ) {
        if (getAssignmentResponse?.data != null) {
            assignmentResponse = getAssignmentResponse
            assignmentName = when (getAssignmentResponse.data.basic.evaluation.type) {
                ItemType.TYPE_ASSIGNMENT.value -> ItemType.TYPE_ASSIGNMENT.value
                else -> ItemType.TYPE_PROMPT.value
            }
            assignmentType = if (getAssignmentResponse.data.basic.prompts.isEmpty())
                ItemType.TYPE_ASSIGNMENT.value else ItemType.TYPE_PROMPT.value
            processAssignmentResponse(getAssignmentResponse, assignmentStatus)
        }
    }

    /**
     * Builds the learning-outcome label. The distinct selected sessions are fetched, the ids
     * listed in dormeVia are kept in their own order when found in the reply, and their numbers
     * are joined with ", ". For example, ids [x, y, z] with x as "1.1" and y as "1.2" found give
     * "1.1, 1.2". If none is found the result is an empty string, not "---".
     */
    private suspend fun getLearningOutcomes(sessionUnit: ArrayList<SessionUnit>, dormeVia: DormeVia?): String{
        if(dormeVia != null && sessionUnit.isNotEmpty()){
            val outcomeIds = dormeVia.dormeVia
            val cloSloData = fetchCloSlo(
                ArrayList(sessionUnit.map { it.selectedSession.orDefaultText() }.toSet().toList())
            )
            val learningOutcomes = outcomeIds.filter { outcome ->
                cloSloData.any { it.id == outcome }
            }
            return learningOutcomes.joinToString(", ") { orderId ->
                cloSloData.find { it.id == orderId }?.number.orDefaultText()
            }
        }
        return "---"
    }

	/**
	 * Turns one top-level question into exactly one entry in prompts. The serial number is
	 * promptIndex + 1, and the score is the first staff evaluation's score only when completed,
	 * otherwise "0". Prompts without sub-prompts are dispatched on the type label from
	 * resolveQuestionTypeLabel. Prompts with sub-prompts build their children through buildPrompts
	 * first. Any other category adds nothing.
	 */
	private fun addPrompt(
		promptCategory: SubPromptType?,
		promptType: String?,
		promptAnswerList: List<AssignmentPromptAnswersModel?>?,
		assignmentPromptModel: AssignmentPromptsModel?,
		promptIndex: Int,
		scoreUnitType: ScoreUnitType
	) {
		val promptDetails = assignmentPromptModel?.promptDetails
		// The student's answer is the first row whose assignmentPromptId equals this prompt's id;
		// with no match, every answer-derived field below falls back to empty or false.
		val assignmentPromptAnswersModel =
			promptAnswerList?.find { it?.assignmentPromptId == assignmentPromptModel?.assignmentPromptId }
		val promptId = promptIndex + 1
		val assignmentPromptId =
			assignmentPromptModel?.assignmentPromptId.valueOrEmpty()
		val promptName = promptDetails?.promptName.valueOrEmpty()
		// The category is recomputed from the model's own string with the same mapping the caller
		// used, so promptCategoryCloned always equals promptCategory here.
		val promptCategoryCloned =
			resolvePromptCategory(assignmentPromptModel?.promptCategory.valueOrEmpty())
		val isMandatory = promptDetails?.isMandatory ?: false
		val rubricsId =
			assignmentPromptModel?.assignmentRubricsId?.rubricsId.valueOrEmpty()
		val rubricsName = assignmentPromptModel?.assignmentRubricsId?.rubricsName
		val parentPromptId = assignmentPromptModel?.parentPromptId
		val promptMark = padDecimal(promptDetails?.promptMark.orDefault())

		val score = if (assignmentStatus == AssignmentStatusType.COMPLETED_ASSIGNMENT) {
			formatDecimal(
				assignmentPromptAnswersModel
					?.staffEvaluation
					?.firstOrNull()
					?.score
					.orDefault()
			)
		} else {
			"0"
		}

		when (promptCategory) {
			SubPromptType.WITHOUT_SUB_PROMPT -> {
				if (promptType == PromptType.DRAGGABLE_OPTIONS.value) {
					// The right-hand ids in their listed order. This is the order a student's
					// dropped answers must reproduce for the prompt to count as answered.
					val options = promptDetails?.matchTheFollowingType?.rightValues?.map { option ->
						option.id.valueOrEmpty()
					}

					val answerAttachments = mutableListOf<AttachmentUiModel>()

					val answers = mutableListOf<String>()
					// Collects every rightId from every answer entry, in order, so two entries
					// contribute both their lists to the comparison below.
					if (assignmentPromptAnswersModel?.matchTheFollowingTypeList != null && assignmentPromptAnswersModel.matchTheFollowingTypeList!!
							.isNotEmpty()
					) {
						assignmentPromptAnswersModel.matchTheFollowingTypeList?.forEach { answer ->
							answer.rightValues?.forEach { rightValue ->
								answers.add(rightValue.rightId.valueOrEmpty())
							}
						}



						// Only the first answer entry's attachments are carried into the prompt.
						assignmentPromptAnswersModel.matchTheFollowingTypeList?.firstOrNull()?.attachments?.forEach { attachment ->
							answerAttachments.add(
								AttachmentUiModel(
									name = attachment.attachmentName,
									url = attachment.attachmentUrl,
									signedUrl = attachment.attachmentSignedUrl,
									sizeInKb = attachment.sizeInKb,
									attachmentType = resolveMediaType(attachment.attachmentUrl.valueOrEmpty())
								)
							)
						}
					}

					// Answers are shown only when the dropped options match the option order exactly
					val showAnswers = options != null && options.size == answers.size && options == answers
					// matchAnswers is empty unless the assignment is completed, because
					// buildMatchAnswers checks the status itself.
					addMatchingPrompt(
						promptNo = promptId,
						promptId = assignmentPromptId,
						questionName = promptName,
						isMandatoryQuestion = isMandatory,
						isRandomizeChoice = promptDetails?.matchTheFollowingType?.randomizeChoice ?: false,
						promptCategory = promptCategoryCloned,
						attachmentItem = answerAttachments,
						totalMark = promptMark,
						scoredMark = score,
						matchLeftValues = promptDetails?.matchTheFollowingType?.leftValues ?: mutableListOf(),
						matchRightValues = promptDetails?.matchTheFollowingType?.rightValues ?: mutableListOf(),
						userMatchedAnswers = assignmentPromptAnswersModel?.let { getDraggableRightValues(it) }
							?: mutableListOf(),
						matchAnswers = (assignmentPromptAnswersModel?.let { buildMatchAnswers(it.matchTheFollowingTypeList) }
							?: mutableMapOf<String, String>()),
						rubricsId = rubricsId,
						dimensional = if (assignmentPromptAnswersModel?.staffEvaluation.isNullOrEmpty()) {
							emptyList()
						} else {
							// Selected rubrics from the first staff evaluation are passed whatever
							// the assignment status; only the FILL_THE_OPTION branch and the
							// parent branch limit them to completed assignments.
							assignmentPromptAnswersModel?.staffEvaluation?.firstOrNull()?.rubrics
								?.filter { it.selected }
								.orEmpty()
						},
						parentPromptId = parentPromptId.orEmpty(),
						promptInstructions = buildPromptUiModel(promptDetails, rubricsName),
						isMandatoryQuestionAnswered = showAnswers
					)
				} else if (promptType == PromptType.FILL_THE_BLANK.value) {
					// Each row holds the accepted answers for one blank, in blank order.
					val answers =
						promptDetails?.fillInTheBlanksType?.answers ?: mutableListOf()
					val enteredAnswerList =
						assignmentPromptAnswersModel?.fillInTheBlanksTypeList ?: mutableListOf()
					// Without a stored answer, the prompt gets one single-space answer per blank
					// from getFillTheBlankUserAnswers. Grading is done twice:
					// checkFillInTheBlanksAnswer grades the whole prompt, and
					// addFillTheBlankPrompt grades each word.
					addFillTheBlankPrompt(
						promptNo = promptId,
						promptId = assignmentPromptId,
						questionName = promptName,
						isMandatoryQuestion = isMandatory,
						promptCategory = promptCategoryCloned,
						parentPromptId = parentPromptId.orEmpty(),
						rubricsId = rubricsId,
						totalMark = promptMark,
						scoredMark = score,
						fillTheBlankAnswers = getFillTheBlankUserAnswers(
							answers,
							enteredAnswerList
						),
						attachmentItem = assignmentPromptAnswersModel?.fillInTheBlanksTypeList?.firstOrNull()?.attachments.orEmpty(),
						dimensional = if (assignmentPromptAnswersModel?.staffEvaluation.isNullOrEmpty()) {
							emptyList()
						} else {
							assignmentPromptAnswersModel?.staffEvaluation?.firstOrNull()?.rubrics
								?.filter { it.selected }
								.orEmpty()
						},
						assignmentStatus = assignmentStatus,
						correctAnswers = promptDetails?.fillInTheBlanksType?.answers,
						promptInstructions = buildPromptUiModel(promptDetails, rubricsName),
						isMandatoryQuestionAnswered = if (assignmentPromptAnswersModel != null) {
							// Answered means the first entry has a non-empty answer list; a null
							// list gives null, which addFillTheBlankPrompt resolves through
							// booleanOrDefault.
							assignmentPromptAnswersModel.fillInTheBlanksTypeList?.firstOrNull()?.answers?.isNotEmpty()
						} else {
							false
						},
						answerStatus = checkFillInTheBlanksAnswer(
							promptDetails?.fillInTheBlanksType?.answers,
							assignmentPromptAnswersModel?.fillInTheBlanksTypeList
						)

					)
				} else if (promptType == PromptType.FILL_THE_OPTION.value) {
					// Without a submitted answer every blank starts empty
					val entedAnswers = if (assignmentPromptAnswersModel == null) {
						// One empty slot per option row, so that selectOption can write any blank
						// by index before the student has picked anything.
						MutableList((promptDetails?.fillInTheBlanksType?.options?.size.orDefault()))
						{ _ -> "" }
					} else {
						// A stored list is used as it was saved and may be shorter than the number
						// of option rows.
						assignmentPromptAnswersModel.fillInTheBlanksTypeList?.firstOrNull()?.answers ?: mutableListOf()
					}

					// userSelectedOptions becomes the prompt's fillTheBlankAnswer, so it should
					// hold one slot per blank.
					addFillTheOptionPrompt(
						promptNo = promptId,
						promptId = assignmentPromptId,
						questionName = promptName,
						promptCategory = promptCategoryCloned,
						userSelectedOptions = entedAnswers,
						options = promptDetails?.fillInTheBlanksType?.options ?: mutableListOf(),
						answers = promptDetails?.fillInTheBlanksType?.answers ?: mutableListOf(),
						attachmentItem = if (assignmentPromptAnswersModel == null) {
							emptyList()
						} else {
							assignmentPromptAnswersModel.fillInTheBlanksTypeList?.firstOrNull()?.attachments.orEmpty()
						},
						totalMark = promptMark,
						scoredMark = score,
						isMandatoryQuestion = isMandatory,
						rubricsId = rubricsId,
						dimensional = (if (assignmentStatus == AssignmentStatusType.COMPLETED_ASSIGNMENT) {
							// Rubrics are attached only for completed assignments; in every other
							// status the list is empty.
							assignmentPromptAnswersModel?.staffEvaluation?.firstOrNull()?.rubrics?.filter { it.selected }
						} else emptyList())
							?: emptyList(),
						parentPromptId = parentPromptId.orEmpty(),
						promptInstructions = buildPromptUiModel(promptDetails, rubricsName),
						isMandatoryQuestionAnswered = if (assignmentPromptAnswersModel == null) {
							false
						} else {
							assignmentPromptAnswersModel.fillInTheBlanksTypeList?.firstOrNull()?.answers?.isNotEmpty()
						}, answerStatus = checkFillInTheBlanksAnswer(
							promptDetails?.fillInTheBlanksType?.answers,
							assignmentPromptAnswersModel?.fillInTheBlanksTypeList
						), assignmentStatus = assignmentStatus
					)
				} else if (promptType == PromptType.SHORT_DESCRIPTION.value) {
					// Only the first answer of the first single-answer entry is shown; any further
					// answers are not read.
					val answerModel =
						assignmentPromptAnswersModel?.singleAnswerTypeList?.firstOrNull()?.answers?.firstOrNull()
					val attachmentList =
						assignmentPromptAnswersModel?.singleAnswerTypeList?.firstOrNull()?.attachments.orEmpty()
					val maxCharLimit = promptDetails?.singleAnswerType?.maxCharLimit.orDefault()
					// The first staff evaluation supplies the rubrics shown for this prompt,
					// whatever the assignment status.
					val staffEvaluationModel = findStaffEvaluation(
						descriptionAnswerItem = assignmentPromptAnswersModel
					)
					addDescriptionPrompt(
						promptSerialNumber = promptId,
						prompt = promptName,
						promptId = assignmentPromptId,
						rubricsId = rubricsId,
						isMandatory = isMandatory,
						promptType = PromptType.SHORT_DESCRIPTION,

						promptCategory = promptCategoryCloned,
						singleAnswers = answerModel,
						answerAttachmentResponses = attachmentList,
						totalMarks = promptMark,
						obtainedMark = score,
						characterLimit = maxCharLimit,
						staffEvaluation = staffEvaluationModel,
						promptInstructions = buildPromptUiModel(promptDetails, rubricsName),
						isMandatoryPromptAnswered = if (assignmentPromptAnswersModel != null) {
							assignmentPromptAnswersModel.singleAnswerTypeList?.firstOrNull()?.answers?.firstOrNull()
								?.answerText?.isNotEmpty()
						} else {
							false
						},
						parentPromptId = parentPromptId.orEmpty()
					)
				} else if (promptType == PromptType.LONG_DESCRIPTION.value) {
					// Same as the SHORT_DESCRIPTION branch; only the PromptType passed on differs.
					val answerModel =
						assignmentPromptAnswersModel?.singleAnswerTypeList?.firstOrNull()?.answers?.firstOrNull()
					val attachmentList =
						assignmentPromptAnswersModel?.singleAnswerTypeList?.firstOrNull()?.attachments.orEmpty()
					val maxCharLimit = promptDetails?.singleAnswerType?.maxCharLimit.orDefault()
					val staffEvaluationModel = findStaffEvaluation(
						descriptionAnswerItem = assignmentPromptAnswersModel
					)
					addDescriptionPrompt(
						promptSerialNumber = promptId,
						prompt = promptName,
						promptId = assignmentPromptId,
						rubricsId = rubricsId,
						isMandatory = isMandatory,
						promptType = PromptType.LONG_DESCRIPTION,
						promptCategory = promptCategoryCloned,
						singleAnswers = answerModel,
						answerAttachmentResponses = attachmentList,
						totalMarks = promptMark,
						obtainedMark = score,
						characterLimit = maxCharLimit,
						staffEvaluation = staffEvaluationModel,
						promptInstructions = buildPromptUiModel(promptDetails, rubricsName),
						isMandatoryPromptAnswered = if (assignmentPromptAnswersModel != null) {
							assignmentPromptAnswersModel.singleAnswerTypeList?.firstOrNull()?.answers?.firstOrNull()
								?.answerText?.isNotEmpty()
						} else {
							false
						},
						parentPromptId = parentPromptId.orEmpty()

					)
				} else {
					// Any other prompt type is a choice question
					addQuestion(
						questionSno = promptId,
						question = promptName,
						questionId = assignmentPromptId,
						rubricsId = rubricsId,
						isMandatory = isMandatory,
						isRandomized = promptDetails?.questionChoice?.randomizeChoice ?: false,
						promptCategory = promptCategoryCloned,
						promptType = resolveQuestionType(promptDetails),
						options = promptDetails?.questionChoice?.choices ?: mutableListOf(),
						selectedAnswer = assignmentPromptAnswersModel?.answerChoiceTypeList ?: mutableListOf(),
						answerAttachments = assignmentPromptAnswersModel?.answerChoiceTypeList?.firstOrNull()?.answerAttachments
							?: mutableListOf(),
						totalMarks = promptMark,
						obtainedMark = score,
						promptInstructions = buildPromptUiModel(promptDetails, rubricsName),
						isMandatoryPromptAnswered = if (assignmentPromptAnswersModel != null) {
							// Answered means the first answer entry has at least one chosen
							// choice.
							assignmentPromptAnswersModel.answerChoiceTypeList?.firstOrNull()?.answerChoices?.isNotEmpty()
						} else {
							false
						},
						parentPromptId = parentPromptId.orEmpty(),
						expandedRubrics = if (assignmentStatus == AssignmentStatusType.COMPLETED_ASSIGNMENT) {
							// Staff rubrics are shown only once the assignment is completed.
							assignmentPromptAnswersModel?.staffEvaluation?.firstOrNull()?.rubrics?.filter { it.selected }
								.orEmpty()
						} else {
							emptyList()
						}
					)
				}
			}

			// The answer row for a parent prompt supplies its staff evaluation and its
			// prompt-level attachments; the children find their own answer rows in
			// promptAnswerList.
			SubPromptType.WITH_SUB_PROMPT -> {
				// Parent prompt whose child prompts are built recursively
				val row = assignmentPromptAnswersModel
				val descStaffEvaluationModel = findStaffEvaluation(row)

				// Parent attachments come from the answer's promptAttachments, each typed by URL
				// through resolveMediaType.
				val descAttachments = row?.promptAttachments
					?.map { att ->
						AttachmentUiModel(
							name = att.attachmentName.valueOrEmpty(),
							url = att.attachmentUrl.valueOrEmpty(),
							signedUrl = att.attachmentSignedUrl.valueOrEmpty(),
							sizeInKb = att.sizeInKb.orDefault(),
							attachmentType = resolveMediaType(att.attachmentUrl.valueOrEmpty())
						)
					}?.toMutableList() ?: mutableListOf()

				// rubricsItem takes the selected staff rubrics whatever the status, while
				// dimensional below takes them only when the assignment is completed.
				val staffRubrics = descStaffEvaluationModel?.rubrics?.filter {
					it.selected
				}.orEmpty()

				val questionType = resolveQuestionType(promptDetails)

				// promptNo is promptIndex, and buildPrompts numbers each child promptNo + 1, so
				// every child carries its parent's serial number. For example, the third prompt
				// (index 2) and all its children get 3. The parent's first staff evaluation is
				// handed down, so each child's rubrics come from the parent's row.
				val childPrompts = buildPrompts(
					promptId = assignmentPromptModel?.assignmentPromptId.valueOrEmpty(),
					promptList = assignmentPromptModel?.childPrompts,
					promptNo = promptIndex,
					answeredList = promptAnswerList,
					staffEvaluation = descStaffEvaluationModel,
					scoreUnitType = scoreUnitType
				)

				val staffEvaluation = if (assignmentStatus == AssignmentStatusType.COMPLETED_ASSIGNMENT) {
					assignmentPromptAnswersModel?.staffEvaluation?.firstOrNull()?.rubrics?.filter {
						it.selected
					}.orEmpty()
				} else emptyList()


				// The parent entry is added after its children have been built, and its
				// answer is left empty.
				prompts.add(
					PromptUiModel(
						questionNo = promptId,
						questionName = promptName,
						promptId = assignmentPromptId,
						promptCategory = promptCategoryCloned,
						promptType = questionType,
						promptAnswer = null,
						subPrompts = childPrompts,

						totalMark = promptMark,
						scoredMark = score,
						attachmentItem = descAttachments,

						isMandatoryQuestion = isMandatory,
						scoreUnitType = scoreUnitType,
						rubricsId = rubricsId,
						parentPromptId = parentPromptId,
						rubricsItem = staffRubrics,
						dimensional = staffEvaluation.toMutableList<Rubric?>(),
						promptInstructions = buildPromptUiModel(promptDetails, rubricsName),
					)
				)
			}

			else -> {}
		}

	}

    /**
     * Maps each leftId to the student's rightId from the first answer entry. A duplicate leftId
     * keeps the later rightId, and null ids become empty strings. Before completion the map is
     * always empty, so nothing is graded.
     */
    private fun buildMatchAnswers(matchAnswerList: List<AnswerMatchTheFollowingTypeModel>?): Map<String, String> {
        val matchAnswers = mutableMapOf<String, String>()
        if (assignmentStatus == AssignmentStatusType.COMPLETED_ASSIGNMENT && !matchAnswerList.isNullOrEmpty()) {
            matchAnswerList.first().rightValues?.forEach {
                matchAnswers[it.leftId.orEmpty()] = it.rightId.orEmpty()
            }
        }
        return matchAnswers
    }

    /**
     * Pairs the i-th right value with the i-th map entry in insertion order and compares ids; zip
     * stops at the shorter side. For example, rights [r1, r2] against {l1: r1, l2: r3} give
     * WRONG_ANSWER. An empty map, as before completion, gives CORRECT_ANSWER.
     */
    private fun evaluateMatchResult(
        matchRightValues: List<MatchTheFollowingOptionModel>?,
        matchAnswers: Map<String, String>
    ): AnswerStatus {
        var result = AnswerStatus.CORRECT_ANSWER
        matchRightValues?.zip(matchAnswers.entries)?.forEach { (option, answer) ->
            if (option.id != answer.value) result = AnswerStatus.WRONG_ANSWER
        }
        return result
    }

    /**
     * A left id missing from the map looks up null, which never equals the right id, so such a
     * pair is graded WRONG_ANSWER once completed.
     */
    private fun evaluateMatchAnswer(
        matchLeftValue: String,
        matchRightValue: String,
        matchAnswersMap: Map<String, String>
    ): AnswerStatus {
        return if (assignmentStatus == AssignmentStatusType.COMPLETED_ASSIGNMENT)
            if (matchRightValue == matchAnswersMap[matchLeftValue]) AnswerStatus.CORRECT_ANSWER
            else AnswerStatus.WRONG_ANSWER
        else AnswerStatus.NO_ANSWER
    }

    /**
     * Only the exact string "With Sub Prompt" gives WITH_SUB_PROMPT; any other category, an empty
     * one included, is treated as a prompt without sub-prompts.
     */
    private fun resolvePromptCategory(promptCategory: String): SubPromptType =
        when (promptCategory) {
            "With Sub Prompt" -> SubPromptType.WITH_SUB_PROMPT
            else -> SubPromptType.WITHOUT_SUB_PROMPT
        }

    /**
     * Instructions and hints are converted from HTML in legacy mode, so a missing value becomes an
     * empty Spanned, which the callers test with isNotEmpty. Attachment types come from
     * getMediaType, which matches on the URL ending.
     */
    private fun buildPromptUiModel(promptDetails: PromptDetailsModel?, rubricsName: String?): PromptInstructionsUiModel {
        val attachments = mutableListOf<InstructionAttachmentUiModel>()
        promptDetails?.instructionAttachment?.attachments?.forEach { attachment ->
            attachments.add(
                InstructionAttachmentUiModel(
                    name = attachment.attachmentName,
                    url = attachment.attachmentUrl,
                    signedUrl = attachment.attachmentSignedUrl,
                    sizeInKb = attachment.sizeInKb,
                    attachmentType = getMediaType(attachment.attachmentUrl.orEmpty())
                )
            )
        }
        val hints = mutableListOf<InstructionAttachmentUiModel>()
        promptDetails?.promptHint?.attachments?.forEach { hint ->
            hints.add(
                InstructionAttachmentUiModel(
                    name = hint.attachmentName,
                    url = hint.attachmentUrl,
                    signedUrl = hint.attachmentSignedUrl,
                    sizeInKb = hint.sizeInKb,
                    attachmentType = getMediaType(hint.attachmentUrl.orEmpty())
                )
            )
        }
        return PromptInstructionsUiModel(
            promptName = promptDetails?.promptName.orEmpty(),
            promptInstructions = HtmlCompat.fromHtml(promptDetails?.instructionAttachment?.value.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY),
            promptHints = HtmlCompat.fromHtml(promptDetails?.promptHint?.value.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY),
            instructionsAttachment = attachments,
            hintAttachment = hints,
            rubricsName = rubricsName.orEmpty()
        )
    }

    /**
     * The prompt is WRONG_ANSWER if any option is a wrong pick or an unpicked correct choice, and
     * CORRECT_ANSWER otherwise. Before completion every option is NO_ANSWER, so the result is
     * CORRECT_ANSWER, as it is for an empty list.
     */
    private fun evaluateOptionsResult(options: List<OptionUiModel>): AnswerStatus {
        var result = AnswerStatus.CORRECT_ANSWER
        options.forEach { option ->
            if (option.answer == AnswerStatus.CORRECT_UNSELECTED_ANSWER ||
                option.answer == AnswerStatus.WRONG_ANSWER) {
                result = AnswerStatus.WRONG_ANSWER
            }
        }
        return result
    }

    /**
     * An unknown or missing prompt type is treated as CHECKBOX_OPTIONS. Fill-in prompts become
     * FILL_THE_OPTION only when showOptionsToSelect is true.
     */
    private fun resolveQuestionType(promptDetails: PromptDetailsModel?): PromptType =
        when (promptDetails?.promptType.orEmpty()) {
            "Single Choice" -> PromptType.RADIO_OPTIONS
            "Multiple Choice" -> PromptType.CHECKBOX_OPTIONS
            "Short Answer" -> PromptType.SHORT_DESCRIPTION
            "Long Description" -> PromptType.LONG_DESCRIPTION
            "Matching" -> PromptType.DRAGGABLE_OPTIONS
            "Fill in the Blanks" -> if (promptDetails?.fillInTheBlanksType?.showOptionsToSelect.orFalse()) PromptType.FILL_THE_OPTION else PromptType.FILL_THE_BLANK
            "True/False" -> PromptType.TRUE_OR_FALSE
            else -> PromptType.CHECKBOX_OPTIONS
        }

    /**
     * Unlike resolveQuestionType, an unknown type gives "", which matches none of addPrompt's
     * named branches. It therefore reaches the choice-question branch, where resolveQuestionType
     * turns it into CHECKBOX_OPTIONS.
     */
    private fun resolveQuestionTypeLabel(promptDetails: PromptDetailsModel?): String =
        when (promptDetails?.promptType.orEmpty()) {
            "Single Choice" -> PromptType.RADIO_OPTIONS.value
            "Multiple Choice" -> PromptType.CHECKBOX_OPTIONS.value
            "Short Answer" -> PromptType.SHORT_DESCRIPTION.value
            "Long Description" -> PromptType.LONG_DESCRIPTION.value
            "Matching" -> PromptType.DRAGGABLE_OPTIONS.value
            "Fill in the Blanks" -> (if (promptDetails?.fillInTheBlanksType?.showOptionsToSelect.orFalse()) PromptType.FILL_THE_OPTION else PromptType.FILL_THE_BLANK).value
            "True/False" -> PromptType.TRUE_OR_FALSE.value
            else -> ""
        }

    /**
     * Exact matches only; any other or empty unit is scored as MARK.
     */
    private fun parseScoreUnit(scoreUnitType: String): ScoreUnitType =
        when (scoreUnitType) {
            "Percent" -> ScoreUnitType.PERCENT
            "Pts" -> ScoreUnitType.POINTS
            else -> ScoreUnitType.MARK
        }

    private suspend fun getSignedUrl(attachmentUrl: String?): String {
        // A null attachmentUrl is requested as an empty string.
        val result = assignmentRepository.getSignedUrl(
            url = attachmentUrl.orEmpty(),
            institutionCalendarId = LivenessSessionState.pendingToken
                ?: preferenceManager.institutionCalendar.orEmpty(),
        )

        // Only this exact message with a non-null signed URL counts as success. Any other reply
        // returns an empty string and stamps lastUpdate with the current time, so each failure
        // gives a new state value that the StateFlow emits even if the last failure set the same
        // field.
        if (result.message == "Data retrieved" && result.data?.signedUrl != null) {
            return result.data?.signedUrl.orEmpty()
        } else {
            uiState.update { state ->
                state.copy(lastUpdate = System.currentTimeMillis())
            }
        }
        return ""
    }

    /**
     * Only the first staff evaluation is ever used; later evaluations are ignored.
     */
    private fun findStaffEvaluation(descriptionAnswerItem: AssignmentPromptAnswersModel?): StaffEvaluationModel? =
        descriptionAnswerItem?.staffEvaluation?.firstOrNull()

    /**
     * A non-null count n gives n + 1, since 0 gives 1 by the explicit test; a null count gives 0.
     * For example, 2 total attempts become 3.
     */
    private fun calculateAttemptNumber(totalAttempts: Int?): Int =
        if (totalAttempts == 0) 1 else totalAttempts?.plus(1) ?: 0

    // Dimensional rubrics count only their highest level, other rubrics add up all levels.
    private fun calculateTotalMaxMarks(rubricsItem: List<RubricItem>): Int {
        var sum = 0
        rubricsItem.forEach {
            // For example, levels with max 2, 4 and 5 count 5 for a dimensional rubric and 11
            // otherwise. A null level list counts 0, while an empty one makes maxOf throw
            // NoSuchElementException.
            val mark = if (it.rubricsType.equals(RubricType.DIMENSIONAL.value, ignoreCase = true)) it.dimensional?.maxOf { max -> max.max.orZero() }.orZero()
            else it.dimensional?.sumOf { max -> max.max.orZero() }.orZero()
            sum += mark
        }
        return sum
    }

    /**
     * Only the first answer entry's right values are used; with no entries the result is empty.
     */
    private fun getDraggableRightValues(draggablePromptAnswer: AssignmentPromptAnswersModel?): List<MatchRightValuesAnswerModel?> =
        if (!draggablePromptAnswer?.matchTheFollowingTypeList.isNullOrEmpty())
            draggablePromptAnswer?.matchTheFollowingTypeList?.first()?.rightValues ?: arrayListOf()
        else arrayListOf()

    /**
     * Rebuilds the prompt list from the question list in order, then publishes it with the header
     * in one update. The header slots are filled positionally: courseName goes to teacher,
     * courseId to code, category to room, totalMarks to weight and scoredMarks to topic. A null or
     * empty question list clears prompts but publishes nothing, so isLoading keeps its earlier
     * value.
     */
    private fun populateAssignmentState(
        promptQuestionList: List<AssignmentPromptsModel?>?,
        promptAnswerList: List<AssignmentPromptAnswersModel?>?,
        assignmentStatus: AssignmentStatusType,
        assignmentName: String,
        courseName: String,
        courseId: String,
        subjectName: String,
        category: String,
        totalMarks: String,
        scoredMarks: String,
        totalPrompts: String,
        gradeType: String,
        scoreUnitType: ScoreUnitType
    ) {
        // Clearing first keeps a reload from appending a second copy of every prompt. The same
        // list object is then put into state, so state and this field share it.
        prompts.clear()
        if (!promptQuestionList.isNullOrEmpty()) {
            promptQuestionList.forEachIndexed { index, promptItem ->
                currentPromptText = promptItem?.assignmentRubricsId?.rubricsId
                // The label, not the enum, is passed on, so addPrompt compares it with PromptType
                // values.
                val promptType = resolveQuestionTypeLabel(promptItem?.promptDetails)

                addPrompt(
                    promptCategory = resolvePromptCategory(promptItem?.promptCategory.orEmpty()),
                    promptType = promptType,
                    promptAnswerList = promptAnswerList,
                    assignmentPromptModel = promptItem,
                    promptIndex = index,
                    scoreUnitType = scoreUnitType
                )
            }

            // gradeType must start with "Pts" to be labelled "Pts". updateAssignmentState uses
            // contains instead, so "Grade Pts" is labelled "Pts" there but "Mks" here.
            uiState.update { state ->
                val gradeLabel = if (gradeType.startsWith("Pts")) "Pts" else "Mks"
                state.copy(
                    isLoading = false,
                    assignmentStatus = assignmentStatus,
                    assignmentDetails = AssignmentDetails2(
                        title = assignmentName,
                        subject = subjectName,
                        teacher = courseName,
                        code = courseId,
                        room = category,
                        weight = totalMarks,
                        topic = scoredMarks,
                        type = gradeLabel
                    ),
                    assignmentPrompts = prompts,
                    scoreUnitType = scoreUnitType
                )
            }
        }
    }

    /**
     * Maps assignment API response model to UI layer state.
     * Handles title, metadata, activities, units, and learning outcomes.
     *
     * @param response The assignment response to map.
     */
    private fun mapAssignmentResponseToUI(response: GetAssignmentResponse?) {
        // Runs on its own coroutine, concurrently with the question list load. Both write uiState
        // through update, so each keeps the other's fields. description and instruction are both
        // built from the response's description, and the rubric name falls back to "---".
        viewModelScope.launch {
            // The learning outcomes are fetched before the update, so the update itself only
            // copies values.
            val outcomes = getLearningOutcomes(
                response?.data?.basic?.sessionUnit ?: ArrayList(),
                response?.data?.basic?.dormeVia
            )
            uiState.update {
                // lastUpdate gets a new value on every mapping. This keeps the copied state
                // unequal to the previous one, so the StateFlow still emits it when all assignment
                // fields are the same.
                it.copy(
                    assignmentInstructionsUiModel = AssignmentInstructionsUiModel(
                        courseId = response?.data?.courseCode,
                        courseVersion = getCourseVersion(),
                        courseName = (if (courseName.isNotEmpty()) courseName else response?.data?.courseName).orEmpty(),
                        year = response?.data?.yearNo,
                        levelName = response?.data?.levelNo,
                        assignmentTitle = response?.data?.basic?.title,
                        subjectName = response?.data?.subject?.firstOrNull()?.subjectName,
                        attemptsRemaining = calculateAttemptNumber(response?.data?.basic?.totalAttempts),
                        description = HtmlCompat.fromHtml(
                            response?.data?.basic?.description.orEmpty(), 0
                        ),
                        instruction = HtmlCompat.fromHtml(
                            response?.data?.basic?.description.orEmpty(), 0
                        ),
                        sessionUnits = mapSessionUnits(
                            response?.data?.basic?.sessionUnit ?: ArrayList()
                        ),
                        instructionsLabel = outcomes,
                        attachments = instructionAttachmentsToItems(
                            response?.data?.basic?.instructionAttachment
                        ),
                        rubrics = response?.data?.basic?.evaluation?.rubricsId?.name ?: "---"
                    ),
                    commandsCount = response?.data?.messageCount,
                    lastUpdate = System.currentTimeMillis()
                )
            }
        }
    }

    /**
     * State for the body is set up first, then the header mapping is started. For prompt
     * assignments, the body is filled in only after the question list request completes.
     */
    private fun processAssignmentResponse(
        getAssignmentResponse: GetAssignmentResponse?,
        assignmentStatus: AssignmentStatusType
    ) {
        if (assignmentType == ItemType.TYPE_PROMPT.value) {
            setPromptAssignmentState(getAssignmentResponse, assignmentStatus)
        } else {
            updateAssignmentState()
        }
        mapAssignmentResponseToUI(getAssignmentResponse)
    }

    /**
     * Collects header values and fetches the prompt list. The scored total is shown only for
     * completed assignments and is otherwise "". promptCount is built from a nullable size and
     * reads "null" when the prompt list is missing. Rubrics are requested as prompt level, from
     * the assignment-level rubric id held in assignmentResponse.
     */
    private fun setPromptAssignmentState(
        getAssignmentResponse: GetAssignmentResponse?,
        assignmentStatus: AssignmentStatusType
    ) {
        loadAssignmentPrompts(
            title = getAssignmentResponse?.data?.basic?.title.orEmpty(),
            courseName = (if (courseName.isNotEmpty()) courseName else getAssignmentResponse?.data?.courseName).orEmpty(),
            courseId = getAssignmentResponse?.data?.courseId.orEmpty(),
            subjectName = getAssignmentResponse?.data?.subject?.firstOrNull()?.subjectName.orEmpty(),
            categoryName = getAssignmentResponse?.data?.basic?.category?.name.orEmpty(),
            totalScore = padDecimal(getAssignmentResponse?.data?.basic?.totalScore.orDefault()),
            totalMark = if (assignmentStatus == AssignmentStatusType.COMPLETED_ASSIGNMENT
            ) padDecimal(getAssignmentResponse?.data?.staffData?.totalMark.orDefault()) else "",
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
        // Reads this.assignmentResponse, which setAssignmentResponse assigned before this call.
        // mapRubricsToUi does nothing unless the assignment is completed.
        mapRubricsToUi(
            rubricId = this.assignmentResponse?.data?.basic?.evaluation?.rubricsId?.id.orEmpty(),
            rubricsType = RubricsType.PROMPT_LEVEL
        )
    }

    /**
     * Maps the API [assignmentResponse] into the assignment header and status state.
     */
    private fun updateAssignmentState() {
        // Only the first stored answer supplies the text and attachments; with no answers, the
        // text is empty and the list stays empty.
        val studentAnswers = assignmentResponse?.data?.studentData
            ?.assignmentAnswer
            .orEmpty()

        val attachmentItems = ArrayList<AttachmentUiModel>()
        val rubricResponses = assignmentResponse?.data?.basic?.evaluation?.rubricsId
        // Requested at assignment level; it has an effect only for completed assignments, whose
        // rubric summary then arrives later on its own coroutine.
        mapRubricsToUi(rubricId = rubricResponses?.id.nullToEmpty(), rubricsType = RubricsType.ASSIGNMENT_LEVEL)

        val answerDescription = if (studentAnswers.isNotEmpty()) {
            studentAnswers.firstOrNull()?.value.nullToEmpty().also {
                studentAnswers.firstOrNull()?.attachments?.forEach { attachment ->
                    attachmentItems.add(
                        AttachmentUiModel(
                            name = attachment.attachmentName.nullToEmpty(),
                            url = attachment.url.nullToEmpty(),
                            signedUrl = attachment.signedUrl.nullToEmpty(),
                            sizeInKb = attachment.size.orDefault(0),
                            attachmentType = resolveMediaType(attachment.url.nullToEmpty()),
                        )
                    )
                }
            }
        } else {
            ""
        }

        // Unlike the prompt path, the staff total is formatted into topic and assignmentMark
        // whatever the status; a missing total gives 0.0.
        uiState.update {
            it.copy(
                assignmentType = ItemType.TYPE_ASSIGNMENT,
                assignmentDetails = AssignmentDetails2(
                    title = assignmentResponse?.data?.basic
                        ?.title.nullToEmpty(),
                    teacher = courseName.ifEmpty {
                        // The response's course name is used only when courseName is empty.
                        assignmentResponse?.data?.courseName.nullToEmpty()
                    },
                    code = assignmentResponse?.data?.courseId.nullToEmpty(),
                    subject = assignmentResponse?.data?.subject
                        ?.firstOrNull()
                        ?.subjectName
                        .nullToEmpty(),
                    room = assignmentResponse?.data?.basic?.category?.name,
                    weight = padDecimal(assignmentResponse?.data?.basic?.totalScore
                        .orDefault(0.0)),
                    type = if (assignmentResponse?.data?.basic?.gradeAs
                            ?.contains("Pts")
                        == true
                    ) "Pts" else "Mks",
                    topic = formatDecimal(assignmentResponse?.data
                        ?.staffData?.totalMark
                        .orDefault(0.0)),
                ),
                assignmentWithoutPromptItem = AssignmentWithoutPromptUiModel(
                    answer = answerDescription,
                    attachments = attachmentItems,
                    assignmentMark = formatDecimal(assignmentResponse?.data?.staffData?.totalMark
                        .orDefault(0.0)),
                    totalMark = padDecimal(assignmentResponse?.data?.basic?.totalScore
                        .orDefault(0.0)),
                ),
                assignmentStatus = assignmentStatus,
                isLoading = false
            )
        }
    }

    /**
     * Adds a [PromptUiModel] entry to the session [prompts] list.
     */
    private fun addQuestion(
        questionSno: Int,
        question: String,
        questionId: String,
        rubricsId: String,
        isMandatory: Boolean,
        isRandomized: Boolean,
        promptCategory: SubPromptType,
        promptType: PromptType,
        options: List<QuestionChoiceModel?>,
        selectedAnswer: List<AnswerChoiceTypeModel?>,
        answerAttachments: List<AttachmentModel?>,
        totalMarks: String,
        obtainedMark: String,
        promptInstructions: PromptInstructionsUiModel,
        isMandatoryPromptAnswered: Boolean?,
        parentPromptId: String,
        expandedRubrics: List<Rubric>
    ) {

        // Shuffles whenever isRandomized is true, whatever the status, so a completed assignment
        // also shows its choices in a new order on each load.
        val optionsItems = arrayListOf<OptionUiModel>()
        val answerAttachmentItems = arrayListOf<AttachmentUiModel>()
        val choiceItems = if (isRandomized) options.shuffled() else options

        // Once completed, this flag is true for every correct choice and every picked wrong
        // choice, the ones resolveAnswerResult does not grade as NO_ANSWER. Before that, it is the
        // isCorrect value stored on the student's own pick, null for choices not picked, and false
        // when there is no answer.
        choiceItems.forEach { choice ->
            val isCorrect: Boolean? = if (assignmentStatus == AssignmentStatusType.COMPLETED_ASSIGNMENT) {
                resolveAnswerResult(
                    choiceId = choice?.choiceId.orEmpty(),
                    answerChoices = selectedAnswer.filterNotNull(),
                    isCorrect = choice?.isCorrect
                ) != AnswerStatus.NO_ANSWER
            } else {
                if (selectedAnswer.isNotEmpty()) {
                    selectedAnswer.firstOrNull()?.answerChoices?.find {
                        it.id == choice?.choiceId
                    }?.isCorrect
                } else {
                    false
                }
            }

            // Per-choice grading is shown only for completed assignments; otherwise every option
            // carries NO_ANSWER.
            val attachmentDetails = when (assignmentStatus == AssignmentStatusType.COMPLETED_ASSIGNMENT) {
                true -> {
                    resolveAnswerResult(
                        choiceId = choice?.choiceId.orEmpty(),
                        answerChoices = selectedAnswer.filterNotNull(),
                        isCorrect = choice?.isCorrect
                    )
                }

                false -> {
                    AnswerStatus.NO_ANSWER
                }
            }
            optionsItems.add(
                OptionUiModel(
                    optionId = choice?.choiceId,
                    optionName = choice?.choiceValue,
                    isOptionSelected = isCorrect,
                    attachment = if (choice == null || choice.choiceAttachments.isNullOrEmpty()) {
                        // A choice without attachments still gets one empty AttachmentUiModel,
                        // never an empty list.
                        listOf(AttachmentUiModel())
                    } else {
                        choice.choiceAttachments.map { attachment ->
                            AttachmentUiModel(
                                name = attachment.attachmentName.nullToEmpty(),
                                url = attachment.attachmentUrl.nullToEmpty(),
                                signedUrl = attachment.attachmentSignedUrl.nullToEmpty(),
                                sizeInKb = attachment.sizeInKb.orDefault(0),
                                attachmentType = resolveMediaType(
                                    attachment.attachmentUrl
                                        .nullToEmpty()
                                ),
                            )
                        }
                    },
                    answer = attachmentDetails
                )
            )
        }
        // The test uses answerAttachments, but the items are copied from the first selected
        // answer; addPrompt passes both from the same answer entry.
        if (answerAttachments.isNotEmpty()) {
            selectedAnswer.firstOrNull()?.answerAttachments?.forEach { answer ->
                answerAttachmentItems.add(
                    AttachmentUiModel(
                        name = answer.attachmentName.nullToEmpty(),
                        url = answer.attachmentUrl.nullToEmpty(),
                        signedUrl = answer.attachmentSignedUrl.nullToEmpty(),
                        sizeInKb = answer.sizeInKb.orDefault(0),
                        attachmentType = resolveMediaType(answer.attachmentUrl.nullToEmpty()),
                    )
                )
            }
        }
        // Choice prompts always carry a null answer. answerStatus is derived from the options
        // built above, so those must be complete before this add. The instructions flag is true
        // when either instructions or hints are non-empty.
        prompts.add(
            PromptUiModel(
                questionNo = questionSno,
                questionName = question,
                promptId = questionId,
                promptCategory = promptCategory,
                promptType = promptType,
                promptAnswer = null,
                options = optionsItems,
                attachmentItem = answerAttachmentItems,
                totalMark = totalMarks,
                scoredMark = obtainedMark,
                answerStatus = evaluateOptionsResult(
                    options = optionsItems,
                ),
                isMandatoryQuestion = isMandatory,
                rubricsId = rubricsId,
                parentPromptId = parentPromptId,
                rubricsItem = expandedRubrics,
                promptInstructions = promptInstructions,
                dimensional = expandedRubrics.toMutableList<Rubric?>(),
                isShowPromptInstructions = (promptInstructions.promptInstructions.isNotEmpty() || promptInstructions.promptHints.isNotEmpty()),
                isMandatoryQuestionAnswered = isMandatoryPromptAnswered.booleanOrDefault()
            )
        )
    }

    /**
     * Adds a free-text description prompt entry to the session [prompts] list.
     */
    private fun addDescriptionPrompt(
        promptSerialNumber: Int,
        prompt: String,
        promptId: String,
        rubricsId: String,
        isMandatory: Boolean,
        promptType: PromptType,
        promptCategory: SubPromptType,
        singleAnswers: SingleAnswers?,
        answerAttachmentResponses: List<AttachmentModel?>,
        totalMarks: String,
        obtainedMark: String,
        characterLimit: Int,
        staffEvaluation: StaffEvaluationModel?,
        promptInstructions: PromptInstructionsUiModel,
        isMandatoryPromptAnswered: Boolean?,
        parentPromptId: String
    ) {
        // A missing answer becomes empty through nullToEmpty. rubricsItem and dimensional both
        // hold the selected rubrics of the given staff evaluation whatever the assignment status.
        prompts.add(
            PromptUiModel(
                questionNo = promptSerialNumber,
                questionName = prompt,
                promptId = promptId,
                promptCategory = promptCategory,
                promptType = promptType,
                promptAnswer = singleAnswers?.answerText.nullToEmpty(),
                totalMark = totalMarks,
                scoredMark = obtainedMark,
                maxCharLength = characterLimit,
                attachmentItem = answerAttachmentResponses.map { attachment ->
                    AttachmentUiModel(
                        name = attachment?.attachmentName,
                        url = attachment?.attachmentUrl,
                        signedUrl = attachment?.attachmentSignedUrl,
                        sizeInKb = attachment?.sizeInKb,
                        attachmentType = resolveMediaType(
                            attachment?.attachmentUrl
                                .nullToEmpty()
                        ),
                    )
                }.toMutableList(),
                isMandatoryQuestion = isMandatory,
                rubricsId = rubricsId,
                parentPromptId = parentPromptId,
                rubricsItem = staffEvaluation?.rubrics?.filter { rubric ->
                    rubric.selected
                } ?: emptyList(),
                promptInstructions = promptInstructions,
                dimensional = (staffEvaluation?.rubrics?.filter { rubric ->
                    rubric.selected
                } ?: emptyList()).toMutableList<Rubric?>(),
                isShowPromptInstructions = (promptInstructions.promptInstructions.isNotEmpty() || promptInstructions.promptHints.isNotEmpty()),
                isMandatoryQuestionAnswered = isMandatoryPromptAnswered.booleanOrDefault()
            )
        )
    }

    /**
     * Builds three option lists. Left values are graded against the right value at the same
     * position, which assumes the i-th right value is the i-th left value's match; fewer right
     * than left values makes the index lookup throw. The student's rows take their names from the
     * right value matching rightId. The true right values carry positional grades and are shuffled
     * when isRandomizeChoice is true.
     */
    private fun addMatchingPrompt(
        promptNo: Int,
        promptId: String,
        questionName: String,
        isMandatoryQuestion: Boolean,
        isRandomizeChoice: Boolean,
        promptCategory: SubPromptType,
        attachmentItem: List<AttachmentUiModel>,
        totalMark: String,
        scoredMark: String,
        matchLeftValues: List<MatchTheFollowingOptionModel>,
        matchRightValues: List<MatchTheFollowingOptionModel>,
        userMatchedAnswers: List<MatchRightValuesAnswerModel?>,
        matchAnswers: Map<String, String>,
        rubricsId: String,
        dimensional: List<Rubric>,
        parentPromptId: String,
        promptInstructions: PromptInstructionsUiModel,
        isMandatoryQuestionAnswered: Boolean?,
    ) {
        /** Ceate new list of option for user selected left side model value with it selected rightd value**/
        val userMatchLeftValues = matchLeftValues.mapIndexed { index, model ->
            OptionUiModel(
                optionId = model?.id,
                optionName = model?.value,
                answer = evaluateMatchAnswer(
                    TextFormatter.toNonNullText(model?.id),
                    TextFormatter.toNonNullText(matchRightValues[index]?.id), matchAnswers
                ),
                attachment = model?.attachment?.takeIf { it.isNotEmpty() }?.map {
                    // Left-value attachments are typed by URL; a null or empty list gives an empty
                    // list.
                    AttachmentUiModel(
                        name = it?.attachmentName,
                        url = it?.attachmentUrl,
                        signedUrl = it?.attachmentSignedUrl,
                        sizeInKb = it?.sizeInKb,
                        attachmentType = resolveMediaType(TextFormatter.toNonNullText(it?.attachmentUrl))
                    )

                } ?: arrayListOf(),
            )
        }.toMutableList()
        /** Ceate new list of option user selected  left value with it correnspend right values value**/
        val userMatchRightValues = userMatchedAnswers.mapIndexed { index, model ->
            OptionUiModel(
                optionId = model?.id,
                optionName = matchRightValues.find { it?.id == model?.rightId }?.value,
                answer = evaluateMatchAnswer(
                    TextFormatter.toNonNullText(matchLeftValues[index]?.id),
                    TextFormatter.toNonNullText(model?.id), matchAnswers
                ),
                attachment = matchRightValues.find { it.id == model?.rightId }?.attachment?.takeIf { it.isNotEmpty() }
                    ?.map {
                        AttachmentUiModel(
                            name = it?.attachmentName,
                            url = it?.attachmentUrl,
                            signedUrl = it?.attachmentSignedUrl,
                            sizeInKb = it?.sizeInKb,
                            attachmentType = resolveMediaType(TextFormatter.toNonNullText(it?.attachmentUrl))
                        )

                    } ?: arrayListOf()
            )
        }.toMutableList()
        /** Ceate new list of option  actual right  value with it correnspend left values value**/
        val originalMatchRightSideValues = matchRightValues.mapIndexed { index, model ->
            OptionUiModel(
                optionId = model?.id,
                optionName = model?.value,
                answer = evaluateMatchAnswer(
                    TextFormatter.toNonNullText(matchLeftValues[index]?.id),
                    TextFormatter.toNonNullText(model?.id), matchAnswers
                ),
                attachment = model?.attachment?.takeIf { it.isNotEmpty() }?.map {
                    AttachmentUiModel(
                        name = it?.attachmentName,
                        url = it?.attachmentUrl,
                        signedUrl = it?.attachmentSignedUrl,
                        sizeInKb = it?.sizeInKb,
                        attachmentType = resolveMediaType(TextFormatter.toNonNullText(it?.attachmentUrl))
                    )

                } ?: arrayListOf()
            )
        }.toMutableList()

        /*** this state for shuffle the right items ****/
        if (isRandomizeChoice) Collections.shuffle(originalMatchRightSideValues)
        // While the assignment is being taken, the screen shows the true right values, possibly
        // shuffled; in every other status it shows the student's rows in their saved order.
        prompts.add(
            PromptUiModel(
                questionNo = promptNo,
                questionName = questionName,
                promptId = promptId,
                promptCategory = promptCategory,
                promptType = PromptType.DRAGGABLE_OPTIONS,
                promptAnswer = null,
                attachmentItem = attachmentItem.toMutableList(),
                options = userMatchLeftValues,
                matchOptions = if (assignmentStatus != AssignmentStatusType.START_ASSIGNMENT) userMatchRightValues else originalMatchRightSideValues,
                isMandatoryQuestion = isMandatoryQuestion,
                totalMark = totalMark,
                scoredMark = scoredMark,
                rubricsId = rubricsId,
                rubricsItem = dimensional,
                parentPromptId = parentPromptId,
                dimensional = dimensional.toMutableList<Rubric?>(),
                isShowPromptInstructions = promptInstructions.promptInstructions.isNotEmpty() || promptInstructions.promptHints
                    .isNotEmpty(),
                promptInstructions = promptInstructions,
                isMandatoryQuestionAnswered = isMandatoryQuestionAnswered.booleanOrDefault(),
                answerStatus = evaluateMatchResult(matchRightValues, matchAnswers)
            )
        )
    }

    /***
     * Handles Fill in the Blank questions.
     *
     * Responsibilities:
     * - Splits question text into words and blank tokens.
     * - Evaluates whether answers are correct based on the blank's position.
     * - Renders blank spaces (`_____________`) as a single space.
     *
     * Steps:
     * 1. Merge answers into a single list.
     * 2. Match answers to blank positions.
     * 3. Check correctness.
     * 4. Add question with FILL_THE_BLANK type.
     */
    private fun addFillTheBlankPrompt(
        promptNo: Int,
        promptId: String,
        questionName: String,
        isMandatoryQuestion: Boolean,
        promptCategory: SubPromptType,
        rubricsId: String,
        totalMark: String,
        scoredMark: String,
        fillTheBlankAnswers: List<String>,
        attachmentItem: List<AttachmentModel>,
        dimensional: List<Rubric>,
        parentPromptId: String,
        promptInstructions: PromptInstructionsUiModel,
        isMandatoryQuestionAnswered: Boolean?,
        answerStatus: AnswerStatus,
        assignmentStatus: AssignmentStatusType,
        correctAnswers: List<List<String>?>?
    ) {
        // Merge acceptable answers into a single ordered list
        val correctAns = correctAnswers?.flatMap { it ?: emptyList() } ?: emptyList()

        // Split question into renderable units (blank or text)
        var blankCount = 0
        // Split on single spaces, as in buildBlankSegments, so a blank token joined to punctuation
        // is kept as a plain word, and two spaces give an empty segment.
        val fillTheBlankItem = questionName.split(" ").map { item ->
            if (item == "_____________") blankCount++
            // Position of the latest blank seen so far
            val adjustedIndex = blankCount - 1

            // Check correctness against acceptable answer list (case-insensitive)
            val isUserAnswerCorrect = correctAns.getOrNull(adjustedIndex)
                .equals(fillTheBlankAnswers.getOrNull(adjustedIndex), true)

            // Words before the first blank look up index -1 on both lists, and null equals null
            // ignoring case, so in a completed assignment they are marked correct.
            FillTheBlankUiItem(
                value = if (item == "_____________") " " else item.trim(),
                textFieldIndex = if (item == "_____________") adjustedIndex else 0,
                isCorrectAnswer = when {
                    // Outside completed assignments, no segment is graded, even if the stored
                    // answers match.
                    assignmentStatus != AssignmentStatusType.COMPLETED_ASSIGNMENT -> AnswerStatus.NO_ANSWER
                    isUserAnswerCorrect -> AnswerStatus.CORRECT_ANSWER
                    else -> AnswerStatus.WRONG_ANSWER
                }
            )
        }.toMutableList()

        // Add Fill-the-Blank question to prompts
        prompts.add(
            PromptUiModel(
                questionNo = promptNo,
                questionName = questionName,
                promptId = promptId,
                promptCategory = promptCategory,
                promptType = PromptType.FILL_THE_BLANK,
                promptAnswer = null,
                isMandatoryQuestion = isMandatoryQuestion,
                fillTheBlankList = fillTheBlankItem,
                fillTheBlankAnswer = fillTheBlankAnswers,
                rubricsId = rubricsId,
                rubricsItem = dimensional,
                parentPromptId = parentPromptId,
                dimensional = dimensional.toMutableList<Rubric?>(),
                promptInstructions = promptInstructions,
                isShowPromptInstructions = promptInstructions.promptInstructions.isNotEmpty() || promptInstructions.promptHints
                    .isNotEmpty(),
                isMandatoryQuestionAnswered = isMandatoryQuestionAnswered.booleanOrDefault(),
                answerStatus = answerStatus,
                attachmentItem = attachmentItem.map { model ->
                    AttachmentUiModel(
                        name = model?.attachmentName,
                        url = model?.attachmentUrl,
                        signedUrl = model?.attachmentSignedUrl,
                        sizeInKb = model?.sizeInKb,
                        attachmentType = resolveMediaType(
                            TextFormatter.toNonNullText(model?.attachmentUrl)
                        )
                    )
                }.toMutableList(),
                totalMark = totalMark,
                scoredMark = scoredMark
            )
        )
    }

    /**
     * Adds a FILL_THE_OPTION question to the prompts list.
     *
     * Used when a question has blanks (`_____________`) and the user must choose
     * from the given options for each blank.
     */
    private fun addFillTheOptionPrompt(
        promptNo: Int,
        promptId: String,
        questionName: String,
        promptCategory: SubPromptType,
        userSelectedOptions: List<String>,
        options: List<List<String>>,
        answers: List<List<String>>,
        attachmentItem: List<AttachmentModel>,
        totalMark: String,
        scoredMark: String,
        isMandatoryQuestion: Boolean,
        rubricsId: String,
        dimensional: List<Rubric>,
        parentPromptId: String,
        promptInstructions: PromptInstructionsUiModel,
        isMandatoryQuestionAnswered: Boolean?,
        answerStatus: AnswerStatus,
        assignmentStatus: AssignmentStatusType
    ) {
        // Flatten all correct answers into one list for index-based checking
        val allCorrectAnswers = answers.flatMap { it ?: emptyList() }

        // Parse question text into blanks & normal text, and check correctness for each blank
        var blankCount = 0
        // The same splitting and blank numbering as addFillTheBlankPrompt. For example, "A _____ B
        // _____" gives segment indices 0, 0, 0 and 1, where only the two blanks use their index.
        val blankList = questionName.split(" ").map { item ->
            if (item == "_____________") blankCount++
            // Position of the latest blank seen so far
            val blankIndex = blankCount - 1
            // Correct rows are flattened in order, so this compares the n-th correct entry with
            // the n-th pick; a row with two accepted answers shifts every later blank.
            val isAnswerValid = allCorrectAnswers.getOrNull(blankIndex)
                .equals(userSelectedOptions.getOrNull(blankIndex), ignoreCase = true)
            FillTheBlankUiItem(
                value = if (item == "_____________") " " else item.trim(),
                textFieldIndex = if (item == "_____________") blankIndex else 0,
                isCorrectAnswer = when {
                    assignmentStatus == AssignmentStatusType.COMPLETED_ASSIGNMENT ->
                        if (isAnswerValid) AnswerStatus.CORRECT_ANSWER else AnswerStatus.WRONG_ANSWER
                    else -> AnswerStatus.NO_ANSWER
                }
            )
        }.toMutableList()

        // Map available options & correct answers into UI model, marking selected options
        val allOptionsList = mergeAnswerLists(options.map { it.toMutableList() }, answers).toSet().toList()
            .mapIndexed { blankIndex, optionRow ->
                optionRow?.mapIndexed { optionIndex, optionValue ->
                    val isSelected = blankIndex < userSelectedOptions.size &&
                            userSelectedOptions[blankIndex] == optionValue
                    // Option ids are positions in the merged row, and selection is decided by
                    // text. Two options with the same text are therefore both shown selected.
                    OptionUiModel(
                        optionId = "$optionIndex",
                        optionName = optionValue,
                        isOptionSelected = isSelected
                    )
                }?.toMutableList() ?: arrayListOf()
            }.toMutableList()

        // Add Fill-the-Option question into prompts list
        prompts.add(
            PromptUiModel(
                questionNo = promptNo,
                questionName = "",
                promptId = promptId,
                promptCategory = promptCategory,
                promptType = PromptType.FILL_THE_OPTION,
                promptAnswer = null,
                isMandatoryQuestion = isMandatoryQuestion,
                fillTheBlankList = blankList,
                fillTheBlankAnswer = userSelectedOptions,
                fillTheBlankOptions = allOptionsList,
                rubricsId = rubricsId,
                rubricsItem = dimensional,
                parentPromptId = parentPromptId,
                dimensional = dimensional.toMutableList<Rubric?>(),
                promptInstructions = promptInstructions,
                isShowPromptInstructions = promptInstructions.promptInstructions.isNotEmpty()
                        || promptInstructions.promptHints.isNotEmpty(),
                isMandatoryQuestionAnswered = isMandatoryQuestionAnswered.booleanOrDefault(),
                answerStatus = answerStatus,
                attachmentItem = attachmentItem.map {model ->
                    AttachmentUiModel(
                        name = model?.attachmentName,
                        url = model?.attachmentUrl,
                        signedUrl = model?.attachmentSignedUrl,
                        sizeInKb = model?.sizeInKb,
                        attachmentType = resolveMediaType(TextFormatter.toNonNullText(model?.attachmentUrl))
                    )
                }.toMutableList(),
               totalMark = totalMark,
                scoredMark = scoredMark
            )
        )
    }

    /**
     * Builds the right-hand column for a matching child prompt. One list follows the student's
     * saved rows, with names looked up by rightId. The other lists the true right values graded
     * against the left value at the same position. While the assignment is being taken, the true
     * values are returned, shuffled unless isRandomizeChoice is false; afterwards the student's
     * rows are returned.
     */
    private fun buildMatchOptions(
        rightValues: List<MatchTheFollowingOptionModel>?,
        leftValues: List<MatchTheFollowingOptionModel>?,
        draggablePromptAnswer: AssignmentPromptAnswersModel?,
        isRandomizeChoice: Boolean = true
    ): List<OptionUiModel> {
        val options = mutableListOf<OptionUiModel>()
        val rightModelValues = draggablePromptAnswer?.let { getDraggableRightValues(it) } ?: arrayListOf()
        val matchAnswersMap =
            draggablePromptAnswer?.let { buildMatchAnswers(it.matchTheFollowingTypeList) }
                ?: mutableMapOf()

        rightModelValues.forEachIndexed { index, matchRightValuesAnswerModel ->
            val optionId = matchRightValuesAnswerModel?.id
            val rightId = matchRightValuesAnswerModel?.rightId
            val option =
                rightValues?.firstOrNull { it?.id == rightId }
            val optionValue = option?.value
            // get throws when the student saved more rows than there are left values.
            val leftOptionValue = leftValues?.get(index)?.id
            val matchLeftValue = TextFormatter.orEmptyText(leftOptionValue)
            val matchRightValue = TextFormatter.orEmptyText(matchRightValuesAnswerModel?.id)

            val attachments = option?.attachment?.map {
                AttachmentUiModel(
                    name = it.attachmentName,
                    url = it.attachmentUrl,
                    signedUrl = it.attachmentSignedUrl,
                    sizeInKb = it.sizeInKb,
                    attachmentType = resolveMediaType(TextFormatter.orEmptyText(it.attachmentUrl))
                )
            }
                ?: arrayListOf()
            val answerStatus =
                evaluateMatchAnswer(matchLeftValue, matchRightValue, matchAnswersMap)
            options.add(
                OptionUiModel(
                    optionId = optionId,
                    optionName = optionValue,
                    attachment = attachments,
                    answer = answerStatus
                )
            )
        }
        val leftOptions = options.toList()
        val finalRightValues = mutableListOf<OptionUiModel>()
        rightValues?.forEachIndexed { index, optionValueModel ->
            val optionId = optionValueModel?.id
            val optionValue = optionValueModel?.value
            val leftOptionValue = leftValues?.get(index)?.id
            val matchLeftValue = TextFormatter.orEmptyText(leftOptionValue)
            val matchRightValue = TextFormatter.orEmptyText(optionValueModel?.id)
            // The map is rebuilt for each right value from the same answer, so it equals
            // matchAnswersMap above.
            val answerStatus =
                evaluateMatchAnswer(
                    matchLeftValue,
                    matchRightValue,
                    draggablePromptAnswer?.let { buildMatchAnswers(it.matchTheFollowingTypeList) }
                        ?: mutableMapOf()
                )
            // These attachments carry their id but no attachment type, while the student-row
            // attachments above carry a type but no id.
            val attachments = optionValueModel?.attachment?.map {
                AttachmentUiModel(
                    id = it.id,
                    name = it.attachmentName,
                    url = it.attachmentUrl,
                    signedUrl = it.attachmentSignedUrl,
                    sizeInKb = it.sizeInKb
                )
            }

            finalRightValues.add(
                OptionUiModel(
                    optionId = optionId,
                    optionName = optionValue,
                    attachment = attachments,
                    answer = answerStatus
                )
            )
        }

        // While the assignment is being taken, the right-hand values are shown instead
        if (assignmentStatus == AssignmentStatusType.START_ASSIGNMENT) {
            if (isRandomizeChoice) {
                Collections.shuffle(finalRightValues)
            }
            return finalRightValues
        }

        return leftOptions
    }

    /**
     * Applies one edit to a prompt and, for most types, marks it answered. A radio or true/false
     * pick selects only the matching option; for example, picking "b" leaves a and c false. A
     * checkbox edit changes only the named option. A matching prompt is simply marked answered,
     * and other types are ignored.
     */
    private fun updatePromptAnswer(
        promptType: PromptType,
        promptsUiModel: PromptUiModel,
        optionId: String?,
        answer: String? = null,
        isSelected: Boolean? = null
    ) {
        when (promptType) {
            PromptType.SHORT_DESCRIPTION, PromptType.LONG_DESCRIPTION -> {
                promptsUiModel.promptAnswer = answer
                // A blank text is stored but returns before the flag is set, so clearing an answer
                // leaves isMandatoryQuestionAnswered as it was.
                if (answer.isNullOrEmpty() || answer.isBlank()) return
            }

            PromptType.TRUE_OR_FALSE -> {
                promptsUiModel.options.forEach { option ->
                    option.isOptionSelected = option.optionId == optionId
                }
            }

            PromptType.RADIO_OPTIONS -> {
                promptsUiModel.options.forEach { option ->
                    option.isOptionSelected = option.optionId == optionId
                }
            }

            PromptType.CHECKBOX_OPTIONS -> {
                promptsUiModel.options.forEach { option ->
                    if (option.optionId == optionId) {
                        option.isOptionSelected = isSelected
                    }
                    // This can only set the flag to true. Clearing every checkbox here never
                    // resets isMandatoryQuestionAnswered.
                    if (option.isOptionSelected == true) {
                        promptsUiModel.isMandatoryQuestionAnswered = true
                    }
                }
                return
            }

            // A matching prompt's order is not changed here; reaching this branch only marks it
            // answered.
            PromptType.DRAGGABLE_OPTIONS -> {}

            else -> return
        }
        // Reached by description, radio, true/false and matching edits; checkbox edits and unknown
        // types return earlier.
        promptsUiModel.isMandatoryQuestionAnswered = true
    }

    /**
     * Same grading as addQuestion, without shuffling: once completed, each option is flagged and
     * graded through resolveAnswerResult, and before that the flag is the stored isCorrect of the
     * student's pick. Choices without attachments get one empty AttachmentUiModel, and the
     * attachments built here carry no size or type.
     */
    private fun buildChoiceOptions(
        optionList: List<QuestionChoiceModel?>?,
        answerOptions: List<AnswerChoiceTypeModel?>
    ): List<OptionUiModel> {
        val options = mutableListOf<OptionUiModel>()
        optionList?.forEach { option ->
            val optionId = option?.choiceId
            val optionValue = option?.choiceValue

            val isInvalidOption = if (assignmentStatus == AssignmentStatusType.COMPLETED_ASSIGNMENT) {
                val answerStatus = resolveAnswerResult(option?.choiceId.orEmpty(), answerOptions.filterNotNull(), option?.isCorrect)
                answerStatus != AnswerStatus.NO_ANSWER
            } else {
                if (answerOptions.isNotEmpty()) {
                    answerOptions.firstOrNull()?.answerChoices?.find { it?.id == option?.choiceId }?.isCorrect
                } else {
                    false
                }
            }

            val answerStatus = if (assignmentStatus == AssignmentStatusType.COMPLETED_ASSIGNMENT) {
                resolveAnswerResult(option?.choiceId.orEmpty(), answerOptions.filterNotNull(), option?.isCorrect)
            } else {
                AnswerStatus.NO_ANSWER
            }

            val attachments =
                if (option?.choiceAttachments.isNullOrEmpty()) listOf(AttachmentUiModel()) else option?.choiceAttachments?.map {
                    AttachmentUiModel(
                        name = it.attachmentName,
                        url = it.attachmentUrl,
                        signedUrl = it.attachmentSignedUrl
                    )
                }
            options.add(
                OptionUiModel(
                    optionId,
                    optionValue,
                    isInvalidOption,
                    attachments,
                    answerStatus
                )
            )
        }
        return options
    }

    /**
     * Only for completed assignments, fetches the rubric and, when it has data, publishes one
     * summary under the given rubricsType. The total comes from calculateTotalMaxMarks on the
     * first rubric. The score sums every staff rubric's level points; for example, levels with
     * points 2 and 3 in one rubric and 4 in another give "9". Missing staff rubrics give "0".
     */
    private fun mapRubricsToUi(rubricId: String, rubricsType: RubricsType) {
        if (assignmentStatus == AssignmentStatusType.COMPLETED_ASSIGNMENT) {
            viewModelScope.launch {
                rubrics = assignmentRepository.getAssignmentRubrics(listOf(rubricId),
                    LivenessSessionState.pendingToken ?: TextFormatter.orEmptyText(preferenceManager.institutionCalendar))
                if (rubrics?.rubricData.isNullOrEmpty().not()) {
                    uiState.update {
                        it.copy(
                            rubricsType = rubricsType,
                            assignmentLevelRubrics = RubricsUiModel(
                                rubricsName = rubrics?.rubricData?.firstOrNull()?.name,
                                totalPoint =
                                    calculateTotalMaxMarks(
                                        rubrics?.rubricData?.firstOrNull()?.rubrics ?: emptyList()
                                    ).toString(),
                                scoredPoint =
                                    assignmentResponse?.data?.staffData?.rubrics?.map { rubricItem ->
                                        rubricItem.dimensional.sumOf { dimensional ->
                                            dimensional.points
                                        }
                                    }?.sum()?.toString() ?: "0",
                                scoreUnitType = parseScoreUnit(
                                    TextFormatter.orEmptyText(
                                        rubrics?.rubricData?.firstOrNull()?.scoreType
                                    )
                                )
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Copies each unit's id, session and selected session positionally into the UI model, keeping
     * their order.
     */
    private fun mapSessionUnits(sessionUnitList: ArrayList<SessionUnit>): ArrayList<SessionUnitUiModel> {
        val units = mutableListOf<SessionUnitUiModel>()
        sessionUnitList.forEach { unitModel ->
            units.add(
                SessionUnitUiModel(
                    unitModel.sessionId,
                    unitModel.session,
                    unitModel.selectedSession
                )
            )
        }
        return ArrayList(units)
    }

    // Builds the prompts of an assignment from each prompt's details, answers, attachments,
    // rubrics and child prompts; child prompts are built recursively.
    private fun buildPrompts(
        promptId: String? = null,
        promptList: List<AssignmentPromptsModel?>? = null,
        promptNo: Int = 1,
        answeredList: List<AssignmentPromptAnswersModel?>? = null,
        staffEvaluation: StaffEvaluationModel?,
        scoreUnitType: ScoreUnitType?
    ): List<PromptUiModel> {
        // Every child gets all type-specific fields at once, whatever its type: choice options,
        // blank segments, blank options and match options are all computed. Each of the answer
        // lookups below returns the first answer row whose assignmentPromptId matches this child.
        // An empty or null list gives an empty result.
        var qstList: List<PromptUiModel> = emptyList()
        if (!promptList.isNullOrEmpty()) {
            qstList = promptList.map { item ->

                // Joins answer and prompt attachments into UI models without duplicates.
                fun resolveAttachments(item: List<AttachmentModel?>?,answers: List<AttachmentModel?>?) = item?.plus(answers?: arrayListOf())?.map {
                    AttachmentUiModel(
                        name = it?.attachmentName,
                        url = it?.attachmentUrl,
                        signedUrl = it?.attachmentSignedUrl,
                        sizeInKb = it?.sizeInKb,
                        attachmentType = resolveMediaType(TextFormatter.orEmpty(it?.attachmentUrl))
                    )
                }?.toSet()?.toMutableList()

                val fillTheBlankSingleAnswers = answeredList.orEmpty().find { it?.assignmentPromptId == item?.assignmentPromptId }
                val fillTheOptionsAnswer = answeredList.orEmpty().find { it?.assignmentPromptId == item?.assignmentPromptId }
                val singleAnswer = answeredList.orEmpty().find { it?.assignmentPromptId == item?.assignmentPromptId }
                val singleChoiceAnswer = answeredList.orEmpty().find { it?.assignmentPromptId == item?.assignmentPromptId }
                val matchTheFollowingAnswer = answeredList.orEmpty().find { it?.assignmentPromptId == item?.assignmentPromptId }
                val staffEvaluationAnswer = answeredList.orEmpty().find { it?.assignmentPromptId == item?.assignmentPromptId }

                // Answered for a matching child means the right value ids in order equal every
                // saved rightId in order. For example, rights [r1, r2] with saved [r2, r1] count
                // as unanswered.
                val userAnswers = arrayListOf<String>()
                val optionVerificationList = item?.promptDetails?.matchTheFollowingType?.rightValues?.map { TextFormatter.orEmpty(it?.id) }
                matchTheFollowingAnswer?.matchTheFollowingTypeList?.forEach { answerList ->
                    answerList?.rightValues?.forEach { rightValues ->
                        userAnswers.add(TextFormatter.orEmpty(rightValues?.rightId))
                    }
                }

                val optionList = item?.promptDetails?.questionChoice?.choices
                // This order is shuffled only while the assignment is being taken, and it feeds
                // only the prompt's answerStatus; evaluateOptionsResult does not depend on option
                // order.
                var shuffledOptions = if ( item?.promptDetails?.questionChoice?.randomizeChoice.booleanOrDefault() && assignmentStatus == AssignmentStatusType.START_ASSIGNMENT ){
                        optionList?.shuffled()
                }else{
                    optionList
                }
                shuffledOptions = shuffledOptions?.toMutableList()
                val answerChoiceTypeModel = singleChoiceAnswer?.answerChoiceTypeList ?: ArrayList<AnswerChoiceTypeModel>()
                val choiceOptions = buildChoiceOptions(shuffledOptions, answerChoiceTypeModel)

                val fillTheBlankLocalAnswerList = item?.promptDetails?.fillInTheBlanksType?.answers
                val fillTheBlankUserEnteredAnswer = fillTheBlankSingleAnswers?.fillInTheBlanksTypeList

                checkFillInTheBlanksAnswer(fillTheBlankLocalAnswerList,fillTheBlankUserEnteredAnswer)
                // Numbered promptNo + 1, and subPrompts below recurse with the same promptNo, so
                // grandchildren share the number too.
                PromptUiModel(
                    questionNo = promptNo + 1,
                    questionName = item?.promptDetails?.promptName,
                    promptId = item?.assignmentPromptId,
                    promptCategory = resolvePromptCategory(TextFormatter.orEmpty(item?.promptCategory)),
                    promptType = resolveQuestionType(item?.promptDetails),
                    promptAnswer = when{
                            // The raw promptType from the server is compared with PromptType
                            // values; any other type leaves promptAnswer null.
                            item?.promptDetails?.promptType == PromptType.SHORT_DESCRIPTION.value -> {
                                singleAnswer?.singleAnswerTypeList?.firstOrNull()?.answers?.firstOrNull()?.answerText
                            }
                            item?.promptDetails?.promptType == PromptType.LONG_DESCRIPTION.value -> {
                                singleAnswer?.singleAnswerTypeList?.firstOrNull()?.answers?.firstOrNull()?.answerText
                            }
                            else -> {
                                null
                            }
                        },
                    subPrompts = if (!item?.childPrompts.isNullOrEmpty()) buildPrompts(
                        promptId = item?.assignmentPromptId,
                        promptList = item?.childPrompts,
                        answeredList = answeredList,
                        promptNo = promptNo,
                        staffEvaluation = staffEvaluation,
                        scoreUnitType = scoreUnitType
                    ) else listOf(),
                    options = when{
                             // Left values are graded against the right value at the same
                             // position; the map is empty before completion, so every option is
                             // NO_ANSWER then.
                             item?.promptDetails?.promptType == PromptType.DRAGGABLE_OPTIONS.value  -> item?.promptDetails?.matchTheFollowingType?.leftValues?.let {
                                 it.mapIndexed { index, dragDrop ->
                                     val questionName = dragDrop?.id
                                     val questionId = dragDrop?.value
                                     val userAnswer = TextFormatter.orEmpty(dragDrop?.id)
                                     // rightValues get throws when a matching prompt has fewer
                                     // right than left values.
                                     val questionId2 = TextFormatter.orEmpty(item?.promptDetails?.matchTheFollowingType?.rightValues?.get(index)?.id)
                                     OptionUiModel(
                                         optionId = questionName,
                                         optionName = questionId,
                                         answer = evaluateMatchAnswer(
                                             matchLeftValue = userAnswer,
                                             matchRightValue = questionId2,
                                             matchAnswersMap = if (matchTheFollowingAnswer != null) buildMatchAnswers(matchTheFollowingAnswer.matchTheFollowingTypeList) else mutableMapOf<String, String>()
                                         )
                                     )
                                 }
                             }?.toMutableList() ?: arrayListOf()
                            else -> {
                                val choices = item?.promptDetails?.questionChoice?.choices
                                // These displayed options are shuffled whenever randomizeChoice is
                                // set, whatever the status, independently of the order used for
                                // grading above.
                                val options = if (item?.promptDetails?.questionChoice?.randomizeChoice.booleanOrDefault()) {
                                    choices?.shuffled()
                                } else {
                                    choices
                                }
                                buildChoiceOptions(
                                    options?.toMutableList(),
                                    singleChoiceAnswer?.answerChoiceTypeList ?: ArrayList<AnswerChoiceTypeModel>()
                                ).toMutableList()
                            }
                         },
                    fillTheBlankList = buildBlankSegments(
                        TextFormatter.orEmpty(item?.promptDetails?.promptName),
                        item?.promptDetails?.fillInTheBlanksType?.answers,
                        getFillTheBlankUserAnswers(
                            item?.promptDetails?.fillInTheBlanksType?.answers ?: arrayListOf(),
                            fillTheBlankSingleAnswers?.fillInTheBlanksTypeList ?: arrayListOf()
                        )
                    ),
                    fillTheBlankAnswer = getFillTheBlankUserAnswers(
                        item?.promptDetails?.fillInTheBlanksType?.answers ?: arrayListOf(),
                        fillTheBlankSingleAnswers?.fillInTheBlanksTypeList ?: arrayListOf()
                    ),
                    fillTheBlankOptions = buildMultipleChoiceOptions(
                        options = item?.promptDetails?.fillInTheBlanksType?.options?.toMutableList() ?: arrayListOf(),
                        answers = item?.promptDetails?.fillInTheBlanksType?.answers?.toMutableList() ?: arrayListOf(),
                        userSelectedOptions = fillTheOptionsAnswer?.fillInTheBlanksTypeList?.firstOrNull()?.answers ?: arrayListOf()
                    ),
                    matchOptions = buildMatchOptions(
                        rightValues = item?.promptDetails?.matchTheFollowingType?.rightValues,
                        leftValues = item?.promptDetails?.matchTheFollowingType?.leftValues,
                        draggablePromptAnswer = matchTheFollowingAnswer,
                        isRandomizeChoice = item?.promptDetails?.matchTheFollowingType?.randomizeChoice.booleanOrDefault()
                    ).toMutableList(),
                    attachmentItem = when {
                        // Each type's own answer attachments come first, then the answer row's
                        // prompt-level attachments; an unknown type gets none.
                        item?.promptDetails?.promptType == PromptType.DRAGGABLE_OPTIONS.value -> resolveAttachments(
                            item = matchTheFollowingAnswer?.matchTheFollowingTypeList?.firstOrNull()?.attachments,
                            answers = singleChoiceAnswer?.promptAttachments
                        )

                        item?.promptDetails?.promptType == PromptType.FILL_THE_BLANK.value || item?.promptDetails?.promptType == PromptType.FILL_THE_OPTION.value -> resolveAttachments(
                            item = fillTheBlankSingleAnswers?.fillInTheBlanksTypeList?.firstOrNull()?.attachments,
                            answers = singleChoiceAnswer?.promptAttachments
                        )

                        item?.promptDetails?.promptType == PromptType.SHORT_DESCRIPTION.value || item?.promptDetails?.promptType == PromptType.LONG_DESCRIPTION.value -> resolveAttachments(
                            item = singleAnswer?.singleAnswerTypeList?.firstOrNull()?.attachments,
                            answers = singleChoiceAnswer?.promptAttachments
                        )

                        item?.promptDetails?.promptType == PromptType.TRUE_OR_FALSE.value || item?.promptDetails?.promptType == PromptType.CHECKBOX_OPTIONS.value || item?.promptDetails?.promptType == PromptType.RADIO_OPTIONS.value -> resolveAttachments(
                            item = singleChoiceAnswer?.answerChoiceTypeList?.firstOrNull()?.answerAttachments,
                            answers = singleChoiceAnswer?.promptAttachments
                        )

                        else -> null
                    } ?: arrayListOf(),
                    totalMark = TextFormatter.padDecimal(item?.promptDetails?.promptMark.orDefault()),
                    scoredMark = if (assignmentStatus == AssignmentStatusType.COMPLETED_ASSIGNMENT) TextFormatter.formatDecimal(
                        staffEvaluationAnswer?.staffEvaluation?.firstOrNull()?.score.orDefault()
                    ) else "0",
                    maxCharLength = item?.promptDetails?.singleAnswerType?.maxCharLimit.orDefault(),
                    assignmentStatus = assignmentStatus,
                    answerStatus = when {
                        // Both fill-in variants grade the whole child with
                        // checkFillInTheBlanksAnswer against the same answer row.
                        item?.promptDetails?.promptType == PromptType.FILL_THE_OPTION.value -> checkFillInTheBlanksAnswer(
                            item?.promptDetails?.fillInTheBlanksType?.answers,
                            fillTheOptionsAnswer?.fillInTheBlanksTypeList
                        )

                        item?.promptDetails?.promptType == PromptType.FILL_THE_BLANK.value -> checkFillInTheBlanksAnswer(
                            item?.promptDetails?.fillInTheBlanksType?.answers,
                            fillTheOptionsAnswer?.fillInTheBlanksTypeList
                        )

                        item?.promptDetails?.promptType == PromptType.TRUE_OR_FALSE.value || item?.promptDetails?.promptType == PromptType.CHECKBOX_OPTIONS.value || item?.promptDetails?.promptType == PromptType.RADIO_OPTIONS.value -> evaluateOptionsResult(
                            options = choiceOptions
                        )

                        // evaluateMatchResult gives CORRECT_ANSWER when the map is empty, which is
                        // always the case before completion.
                        item?.promptDetails?.promptType == PromptType.DRAGGABLE_OPTIONS.value -> {
                            evaluateMatchResult(
                                matchRightValues = item?.promptDetails?.matchTheFollowingType?.rightValues ?: arrayListOf(),
                                matchAnswers = if (matchTheFollowingAnswer != null ) buildMatchAnswers(matchTheFollowingAnswer.matchTheFollowingTypeList) else mutableMapOf<String, String>()
                            )
                        }

                        else -> AnswerStatus.NO_ANSWER
                    },
                    isMandatoryQuestion = item?.promptDetails?.isMandatory.booleanOrDefault(),
                    rubricsId = TextFormatter.orEmpty(item?.assignmentRubricsId?.rubricsId),
                    parentPromptId = item?.parentPromptId,
                    scoreUnitType = scoreUnitType ?: ScoreUnitType.MARK,
                    rubricsItem = staffEvaluation?.rubrics?.filter { it.selected }.orEmpty(),
                    promptInstructions = buildPromptUiModel(item?.promptDetails, item?.assignmentRubricsId?.rubricsName),
                    dimensional = staffEvaluation?.rubrics?.filter { it.selected }.orEmpty().toMutableList<Rubric?>(),
                    isMandatoryQuestionAnswered = when {
                        // Each type has its own answered test. The fill-in and description tests
                        // need non-empty saved answers; unknown types fall to the choice test.
                        item?.promptDetails?.promptType == PromptType.DRAGGABLE_OPTIONS.value -> optionVerificationList?.size == userAnswers.size && optionVerificationList == userAnswers
                        item?.promptDetails?.promptType == PromptType.FILL_THE_BLANK.value -> fillTheBlankSingleAnswers?.let { it.fillInTheBlanksTypeList?.firstOrNull()?.answers?.isNotEmpty().booleanOrDefault() } ?: false
                        item?.promptDetails?.promptType == PromptType.FILL_THE_OPTION.value -> fillTheOptionsAnswer?.let { it.fillInTheBlanksTypeList?.firstOrNull()?.answers?.isNotEmpty().booleanOrDefault() } ?: false
                        item?.promptDetails?.promptType == PromptType.SHORT_DESCRIPTION.value || item?.promptDetails?.promptType == PromptType.LONG_DESCRIPTION.value -> singleAnswer?.let { it.singleAnswerTypeList?.firstOrNull()?.answers?.firstOrNull()?.answerText?.isNotEmpty().booleanOrDefault() } ?: false
                        else -> {
                            // Choice children count as answered when the first answer entry has at
                            // least one chosen choice.
                            singleChoiceAnswer?.answerChoiceTypeList?.firstOrNull()?.answerChoices?.isNotEmpty().booleanOrDefault()
                        }
                    }
                )

            }
        }
        return qstList
    }

    /**
     * Sizes are always 0 here, and types come from getMediaType on the normalized URL; a null list
     * gives an empty list.
     */
    private fun instructionAttachmentsToItems(instructionAttachment: List<InstructionAttachment>?): List<InstructionAttachmentUiModel> {
        return instructionAttachment?.map {
            InstructionAttachmentUiModel(
                name = it.name,
                url = it.url,
                signedUrl = it.signedUrl,
                sizeInKb = 0,
                attachmentType = getMediaType(it.url.normalize())
            )
        }?.toMutableList() ?: listOf()
    }


    /**
     * Appends each list2 row to the matching list1 row in place and returns the same rows. list2
     * needs at least as many entries as list1, or the index lookup throws. A null list1 row stays
     * null; for example, [["a"], null] with [["b"], ["c"]] gives [["a","b"], null].
     */
    private fun mergeAnswerLists(
        list1: List<MutableList<String>?>, list2: List<List<String>?>
    ): List<MutableList<String>?> {
        return list1.mapIndexed { index, first ->
            first?.apply { addAll(list2[index] ?: arrayListOf()) }
        }.toMutableList()
    }

    /**
     * Flattens the prompt tree depth-first into one answer model per leaf: a prompt with an empty
     * sub-prompt list and category WITHOUT_SUB_PROMPT. Parents contribute only their children's
     * models, and a prompt whose sub-prompt list is null contributes nothing. Only prompt-type
     * assignments produce models; plain assignments get an empty list.
     */
    private fun buildAnswerModels(
        assignmentPrompt: List<PromptUiModel?>,
        submitStatusType: SubmissionStatus,
    ): ArrayList<WithPromptAnswerModel> {
        return ArrayList<WithPromptAnswerModel>().apply {
            // An empty result here is what makes submitAnswers post the submission directly
            // instead of saving answers first.
            if (assignmentDetails.value.assignmentType == ItemType.TYPE_PROMPT) {
                assignmentPrompt.forEach { prompt ->

                    if (prompt != null && prompt.subPrompts?.isEmpty() == true && prompt.promptCategory == SubPromptType.WITHOUT_SUB_PROMPT) {
                        // Each branch wraps the prompt's own attachments in the typed answer,
                        // while the outer attachments repeat answerSaver's list only for the
                        // prompt that last received an upload.
                        val answerType = when (prompt.promptType) {
                            PromptType.RADIO_OPTIONS, PromptType.CHECKBOX_OPTIONS, PromptType.TRUE_OR_FALSE -> with(
                                prompt
                            ) {
                                WithPromptAnswerModel(
                                    assignmentPromptId = prompt.promptId.normalize(),
                                    choiceType = listOf(
                                        ChoiceTypeModel(
                                            choices = options.filter {
                                                // Only selected options are sent, so every
                                                // ChoiceModel carries true.
                                                it.isOptionSelected.booleanOrDefault()
                                            }.map {
                                                ChoiceModel(
                                                    it.optionId.normalize(),
                                                    it.isOptionSelected.booleanOrDefault()
                                                )
                                            },
                                            attachments = attachmentItem.map {
                                                AttachmentModel(
                                                    it?.id,
                                                    it?.url,
                                                    it?.signedUrl,
                                                    it?.name,
                                                    it?.sizeInKb
                                                )
                                            },
                                            0)
                                    ),

                                    attachments = ArrayList<AttachmentModel>().apply {
                                        // For example, after an upload to prompt B, prompt A's
                                        // outer list stays empty and prompt B's repeats its full
                                        // current attachment list, since answerSaver shares that
                                        // list.
                                        if (answerSaver?.promptId == prompt.promptId) {
                                            answerSaver?.attachmentItem?.forEach {
                                                add(
                                                    AttachmentModel(
                                                        it?.id,
                                                        it?.url,
                                                        it?.signedUrl,
                                                        it?.name,
                                                        it?.sizeInKb
                                                    )
                                                )
                                            }
                                        }

                                    }
                                )

                            }


                            PromptType.SHORT_DESCRIPTION, PromptType.LONG_DESCRIPTION -> with(
                                prompt
                            ) {
                                // The description text is sent through normalize; the stored
                                // promptAnswer itself is left unchanged.
                                WithPromptAnswerModel(
                                    assignmentPromptId = prompt.promptId.normalize(),
                                    singleAnswer = listOf(
                                        SingleAnswerModelRequestModel(
                                            listOf(
                                                AnswerModel(prompt.promptAnswer.normalize())
                                            ),
                                            attachmentItem.map {


                                                AttachmentModel(
                                                    it?.id,
                                                    it?.url,
                                                    it?.signedUrl,
                                                    it?.name,
                                                    it?.sizeInKb
                                                )
                                            },
                                            0)
                                    ),
                                    attachments = ArrayList<AttachmentModel>().apply {
                                        if (answerSaver?.promptId == prompt.promptId) {
                                            answerSaver?.attachmentItem?.forEach {
                                                add(
                                                    AttachmentModel(
                                                        it?.id,
                                                        it?.url,
                                                        it?.signedUrl,
                                                        it?.name,
                                                        it?.sizeInKb
                                                    )
                                                )
                                            }
                                        }

                                    }
                                )

                            }


                            // Each blank is trimmed.
                            PromptType.FILL_THE_BLANK, PromptType.FILL_THE_OPTION -> with(
                                prompt
                            ) {
                                // One trimmed answer is sent per slot, so a single-space
                                // placeholder for an untouched blank goes out as an empty string.
                                WithPromptAnswerModel(
                                    assignmentPromptId = prompt.promptId.normalize(),
                                    fillInTheBlanks = listOf(
                                        FillInTheBlankTypeModel(
                                            answers = fillTheBlankAnswer.map { it.trim() },
                                            attachments = attachmentItem.map {
                                                AttachmentModel(
                                                    it?.id,
                                                    it?.url,
                                                    it?.signedUrl,
                                                    it?.name,
                                                    it?.sizeInKb
                                                )
                                            },
                                            0)
                                    ),
                                    attachments = ArrayList<AttachmentModel>().apply {
                                        if (answerSaver?.promptId == prompt.promptId) {
                                            answerSaver?.attachmentItem?.forEach {
                                                add(
                                                    AttachmentModel(
                                                        it?.id,
                                                        it?.url,
                                                        it?.signedUrl,
                                                        it?.name,
                                                        it?.sizeInKb
                                                    )
                                                )
                                            }
                                        }

                                    }
                                )

                            }


                            PromptType.DRAGGABLE_OPTIONS -> with(
                                prompt
                            ) {
                                // Pairs the i-th left option with the i-th right option currently
                                // shown. matchOptions must be at least as long as options, or the
                                // index lookup throws. Each pair carries the fixed third argument.
                                WithPromptAnswerModel(
                                    assignmentPromptId = prompt.promptId.normalize(),
                                    matchTheFollowing = listOf(
                                        MatchTheFollowingTypeModel(
                                            rightValues = options.mapIndexed { index, value ->
                                                MatchTheFollowingRightValueModel(
                                                    value.optionId.normalize(),
                                                    matchOptions[index].optionId.normalize(),
                                                    "isDragged"
                                                )
                                            },
                                            attachments = attachmentItem.map {
                                                AttachmentModel(
                                                    it?.id,
                                                    it?.url,
                                                    it?.signedUrl,
                                                    it?.name,
                                                    it?.sizeInKb
                                                )
                                            },
                                            0),
                                    ),
                                    attachments = ArrayList<AttachmentModel>().apply {
                                        if (answerSaver?.promptId == prompt.promptId) {
                                            answerSaver?.attachmentItem?.forEach {
                                                add(
                                                    AttachmentModel(
                                                        it?.id,
                                                        it?.url,
                                                        it?.signedUrl,
                                                        it?.name,
                                                        it?.sizeInKb
                                                    )
                                                )
                                            }
                                        }

                                    }
                                )

                            }
                        }
                        // Each leaf adds exactly one model, in tree order.
                        add(answerType)
                    } else {
                        // Sub-prompt models are appended in place of the parent, in the parent's
                        // position.
                        prompt?.subPrompts?.takeIf { it.isNotEmpty() }
                            ?.let { it1 -> addAll(buildAnswerModels(it1, submitStatusType = submitStatusType)) }
                    }
                }
            }
        }
    }

    /**
     * Normalizes the id and hands whatever comes back to setAssignmentResponse; a reply with null
     * data leaves the state untouched.
     */
    private fun fetchAssignment(status: AssignmentStatusType, id: String) {
        viewModelScope.launch {
            assignmentRepository
                .getAssignment(
                    id.normalize(),
                    LivenessSessionState.pendingToken
                        ?: preferenceManager.getInstitutionCalendar()
                            .normalize()
                )
                .apply { setAssignmentResponse(this, status) }
        }
    }

    /**
     * Fetches the question list with the built request and, only when the reply has data, builds
     * and publishes the prompts. A null reply changes nothing, so the screen keeps its loading
     * state.
     */
    private fun loadAssignmentPrompts(
        title: String,
        courseName: String,
        courseId: String,
        subjectName: String,
        categoryName: String,
        totalScore: String,
        totalMark: String,
        promptCount: String,
        gradeAs: String,
        assignmentStatus: AssignmentStatusType,
        request: AssignmentQuestionListRequest,
        scoreUnitType: ScoreUnitType
    ) {

        viewModelScope.launch {

            val token =
                LivenessSessionState.pendingToken
                    ?: preferenceManager.getInstitutionCalendar().orDefault()

            assignmentRepository.getAssignmentQuestionList(
                token,
                request
            ).data?.let {

                populateAssignmentState(
                    it.assignmentQuestions,
                    it.assignmentAnswers,
                    assignmentStatus,
                    title,
                    courseName,
                    courseId,
                    subjectName,
                    categoryName,
                    totalScore,
                    totalMark,
                    promptCount,
                    gradeAs,
                    scoreUnitType
                )
            }
        }
    }

    /**
     * For example, a prompt assignment whose prompts are all parents with empty sub-prompt lists
     * yields no models and goes straight to postSubmitAnswersRequest.
     */
    fun submitAnswers(submitStatusType: SubmissionStatus) {
        // Bulk answers are sent only for prompt-type assignments that produce at least one answer
        // model. In that case the submission request follows once the answers are saved;
        // otherwise it is made directly below.
        if (assignmentDetails.value.assignmentType == ItemType.TYPE_PROMPT) {
            val answerModels = buildAnswerModels(assignmentDetails.value.prompts, submitStatusType)
            if (answerModels.isNotEmpty()) {
                // Stored before the bulk request is launched, so the coroutine that completes it
                // reads this submission's status.
                pendingSubmitStatus = submitStatusType
                submitAnswersBulk(answerModels)
                return
            }
        }
        postSubmitAnswersRequest(submitStatusType)
    }

    /**
     * A null link returns at once without touching state. The loading flag is cleared by
     * onComplete.
     */
    fun uploadAttachment(promptNumber: Int?, uploadType: String?, attachmentLink: String?) {
        if (attachmentLink == null) return
        viewModelScope.launch {
            assignmentRepository.uploadAssignmentAttachment(
                attachmentLink.orDefault(),
                onStart = ShowLoadingAction(this@PelviToViewModel),
                onComplete = { uiState.update { it.copy(isLoading = false) } },
                onProgress = UploadProgressLogger,
                onError = ResetStateAction(this@PelviToViewModel)
            ).collect {
                // Each response is bound to the prompt numbered promptNumber, with uploadType
                // naming the selected sub-prompt.
                UploadAttachmentHandler(this@PelviToViewModel, promptNumber, uploadType.orDefault())(it)
            }
        }
    }

    /**
     * Adds the uploaded file described by responseData to the prompt numbered index, or to the
     * selected sub-prompt when fileName (the selected sub-prompt) is not empty.
     */
    fun bindAttachmentDetails(
        index: Int?,
        fileName: String,
        assignmentID: String,
        responseData: AttachmentDetailsModel?
    ) {
        // The arguments are reordered: index becomes the prompt number, assignmentID becomes the
        // unused promptId slot, and fileName becomes the selected sub-prompt that picks the
        // branch.
        attachFileToPrompt(index, assignmentID, fileName, responseData)
    }

    /**
     * With isValidated false, simply clears the state's answered flag. With true, walks the tree:
     * a mandatory leaf must be answered, a mandatory parent is checked only through its mandatory
     * children, and a non-mandatory prompt is skipped with all its children. The first miss posts
     * the message and leaves state unchanged. Mandatory prompts at the fifth level are not
     * checked.
     */
    fun validateAnswers(isValidated: Boolean) {
        var uiText: UiText? = null

        if (isValidated) {
            // Each mandatory prompt without sub-prompts must be answered, down to four sub-prompt levels
            mainLoop@ for (prompt in prompts) {
                // For example, a mandatory child under a non-mandatory parent is never checked,
                // because the parent's subtree is skipped.
                if (prompt.isMandatoryQuestion) {

                    if (prompt.subPrompts.isNotEmpty()) {
                        for (prompt01 in prompt.subPrompts) {
                            if (prompt01?.isMandatoryQuestion == true) {

                                if (prompt01.subPrompts.isNotEmpty()) {
                                    for (prompt02 in prompt01.subPrompts) {
                                        if (prompt02?.isMandatoryQuestion == true) {

                                            if (prompt02.subPrompts.isNotEmpty()) {
                                                for (prompt03 in prompt02.subPrompts) {
                                                    if (prompt03?.isMandatoryQuestion == true) {

                                                        if (prompt03.subPrompts.isNotEmpty()) {
                                                            for (prompt04 in prompt03.subPrompts) {
                                                                if (prompt04?.isMandatoryQuestion == true) {
                                                                    if (prompt04.subPrompts.isEmpty() && prompt04.isMandatoryQuestionAnswered.not()) {
                                                                        uiText =
                                                                            UiText.Raw("Please Answer All The Mandatory Questions")
                                                                        break@mainLoop
                                                                    }
                                                                }
                                                            }
                                                        } else if (prompt03.isMandatoryQuestionAnswered.not()) {
                                                            uiText =
                                                                UiText.Raw("Please Answer All The Mandatory Questions")
                                                            break@mainLoop
                                                        }

                                                    }
                                                }
                                            } else if (prompt02.isMandatoryQuestionAnswered.not()) {
                                                uiText =
                                                    UiText.Raw("Please Answer All The Mandatory Questions")
                                                break@mainLoop
                                            }

                                        }
                                    }
                                } else if (prompt01.isMandatoryQuestionAnswered.not()) {
                                    uiText = UiText.Raw("Please Answer All The Mandatory Questions")
                                    break@mainLoop
                                }

                            }
                        }
                    } else if (prompt.isMandatoryQuestionAnswered.not()) {
                        uiText = UiText.Raw("Please Answer All The Mandatory Questions")
                        // Inside this top-level loop, a plain break ends the same loop as
                        // break@mainLoop.
                        break
                    }

                }
            }

            if (uiText != null) {
               // The message is posted and the method returns, so the state's answered flag keeps
               // its previous value.
               postStringType(uiText)
                return
            }

            // Reached only when no mandatory leaf in the checked depth is unanswered.
            uiState.update {
                it.copy(isMandatoryQuestionAnswered = true)
            }

        } else {
            uiState.update {
                it.copy(isMandatoryQuestionAnswered = false)
            }
            return
        }

    }

    /**
     * Resolves a signed URL, falling back to the raw one, and routes by MIME type. Images go to
     * the image viewer and audio or video to the player. Everything else opens in HelpActivity
     * through the document viewer, with the given title resource id.
     */
    fun viewAttachment(url: String?, title: Int) {
        viewModelScope.launch {
            val finalUrl = resolveAttachmentUrl(url)
            val mimeType = getMimeTypeFromUrl(finalUrl)

            when {
                isImageMimeType(mimeType) -> {
                    openImageViewer(finalUrl)
                }

                isAudioMimeType(mimeType) || isVideoMimeType(mimeType) -> {
                    navigateVideoPlayer(finalUrl)
                }

                else -> {
                    // The base from getPdfUrl is concatenated as is, and the trimmed attachment
                    // URL is URL-encoded so it travels as one query parameter.
                    val pdfUrl = preferenceManager.getPdfUrl() + "auth/viewer?url=" +
                        finalUrl.trim().urlEncode()
                    val extras = Bundle()
                    extras.putString("extra.url", pdfUrl)
                    extras.putInt("extra.title.id", title)
                    val navigationOptions = ActivityNavigationOptions()
                    navigationOptions.extras = extras
                    navigate(
                        ActivityNavigation(HelpActivity::class.java, false, navigationOptions)
                    )
                }
            }
        }
    }
    /**
     * Finds the prompt by id on the given level and applies the edit through updatePromptAnswer.
     * When it is absent, the sub-prompts of promptQuestionNumber are searched, or those of
     * subPromptQuestionNumber if the first has none. For example, with index 0 and a child's id,
     * the first call misses and the recursive call finds the child in prompt 0's sub-prompts.
     */
    fun setPromptAnswer(
        promptQuestionNumber: Int,
        subPromptQuestionNumber: Int,
        promptId: String,
        promptNo: Int,
        optionId: String?,
        answer: String?,
        isSelected: Boolean?,
        promptType: PromptType,
        assignmentPrompt: List<PromptUiModel?>
    ){
        val selectedQuestion = assignmentPrompt.find { it?.promptId == promptId }
        if (selectedQuestion != null) {
            updatePromptAnswer(promptType, selectedQuestion, optionId, answer, isSelected)
        } else if (assignmentPrompt.isNotEmpty()) {
            // Not on this level: search the sub-prompts of the given question, else of the sub-question
            val selectedQuestion1 = assignmentPrompt[promptQuestionNumber]
            // ifEmpty falls back to the second index only when the first prompt has no
            // sub-prompts; both indices must be in range for this level.
            val selectedQuestions = selectedQuestion1?.subPrompts.orEmpty().ifEmpty {
                assignmentPrompt[subPromptQuestionNumber]?.subPrompts.orEmpty()
            }
            setPromptAnswer(
                promptQuestionNumber,
                subPromptQuestionNumber,
                promptId,
                promptNo,
                optionId,
                answer,
                isSelected,
                promptType,
                selectedQuestions
            )
        }

        // Runs on every recursion level, so a nested edit publishes several times, each with the
        // same top-level list.
        uiState.update {
            it.copy(assignmentPrompts = prompts,
                lastUpdate = System.currentTimeMillis())
        }
    }

    /**
     * Stores typed text for one blank. The answer list is padded with empty strings up to
     * optionIndex, then the slot is set; for example, ["a"] with optionIndex 2 and "c" becomes
     * ["a", "", "c"]. Non-blank text marks the prompt answered, while blank text leaves the flag
     * as it was. The search for nested prompts matches setPromptAnswer.
     */
    fun setOptionAnswer(
        promptQuestionNumber: Int,
        subPromptQuestionNumber: Int,
        promptId: String,
        promptIndex: Int,
        optionIndex: Int,
        answer: String,
        assignmentPrompt: List<PromptUiModel?>
    ) {

        val selectedQuestion = assignmentPrompt.find { it?.promptId == promptId }

        if (selectedQuestion != null) {

            // Grow the answer list so the option index can be set
            if (selectedQuestion.fillTheBlankAnswer.size <= optionIndex) {
                val newAnswers = selectedQuestion.fillTheBlankAnswer.toMutableList()

                while (newAnswers.size <= optionIndex) {
                    newAnswers.add("")
                }

                selectedQuestion.fillTheBlankAnswer = newAnswers
            }

            // A new list object is assigned on every edit, so earlier references to
            // fillTheBlankAnswer keep the old values.
            selectedQuestion.fillTheBlankAnswer =
                selectedQuestion.fillTheBlankAnswer.toMutableList().also { it[optionIndex] = answer }

            if (answer.isNotEmpty() && !answer.isBlank()) {
                selectedQuestion.isMandatoryQuestionAnswered = true
            }
        } else if (assignmentPrompt.isNotEmpty()) {

            // Not on this level: search the sub-prompts of the given question, else of the sub-question
            val selectedQuestion1 = assignmentPrompt[promptQuestionNumber]

            val selectedQuestions = selectedQuestion1?.subPrompts.orEmpty().ifEmpty {
                assignmentPrompt[subPromptQuestionNumber]?.subPrompts.orEmpty()
            }

            setOptionAnswer(
                promptQuestionNumber,
                subPromptQuestionNumber,
                promptId,
                promptIndex,
                optionIndex,
                answer,
                selectedQuestions
            )
        }

        uiState.update {
            it.copy(
                assignmentPrompts = prompts,
                lastUpdate = System.currentTimeMillis()
            )
        }
    }

    /**
     * Changes the without-prompt item in place and republishes it with a new lastUpdate, since the
     * copied state would otherwise equal the current one. When no such item exists, nothing is
     * stored.
     */
    fun setWithoutPromptAnswer(withoutPromptAnswer: String) {
        val allowWithS: AssignmentWithoutPromptUiModel? = assignmentDetails.value.assignmentWithoutPromptItem
        allowWithS?.answer = withoutPromptAnswer
        uiState.update {
            it.copy(
                assignmentWithoutPromptItem = allowWithS,
                lastUpdate = System.currentTimeMillis()
            )
        }
    }

    /**
     * Missing extras become their orDefault values. The status must be parsed before the fetch
     * starts, because every builder reads assignmentStatus while turning the response into state.
     */
    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)


        assignmentStatus = parseAssignmentStatus(
            intent.getStringExtra("key_assignment_status").orDefault()
        )

        assignmentId = intent.getStringExtra("key_assignment_id").orDefault()
        courseVersion = intent.getStringExtra("key_course_version").orDefault()
        courseName = intent.getStringExtra("key_course_name").orDefault()

        // Starts the only load in this class; every later action depends on assignmentResponse
        // being filled by it.
        fetchAssignment(assignmentStatus, assignmentId)

    }

    /**
     * The async block is awaited right away, so the download is enqueued only after
     * SignedUrlCoroutine has produced the URL for attachmentModel.
     */
    fun downloadDocument(attachmentModel: AttachmentUiModel) {
        viewModelScope.launch {
            val deferredUrl = async {
                SignedUrlCoroutine(this@PelviToViewModel, attachmentModel)()
            }

            val signedUrl = deferredUrl.await()
            downloadManager.enqueueDownload(signedUrl)
        }
    }

    /**
     * Returns the signed URL for url, or url itself when no signed URL could be obtained.
     */
    suspend fun resolveAttachmentUrl(url: String?): String =
        getSignedUrl(url).ifEmpty { url.orDefault() }

    /**
     * Opens a link from the instructions in the in-app web viewer.
     */
    fun openUrl(url: String?) {
        // Unlike the document branch of viewAttachment, no title extra is passed, and the URL is
        // sent as given, without signing or encoding.
        val extras = Bundle()
        extras.putString("extra.url", url)
        val navigationOptions = ActivityNavigationOptions()
        navigationOptions.extras = extras
        navigate(ActivityNavigation(HelpActivity::class.java, false, navigationOptions))
    }
}
