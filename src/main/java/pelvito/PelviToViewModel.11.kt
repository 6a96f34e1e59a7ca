package pelvito

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.data.model.ItemType
import app.data.model.LivenessSessionState
import app.files.getMimeTypeFromUrl
import app.files.isAudioMimeType
import app.files.isImageMimeType
import app.files.isVideoMimeType
import app.navigation.ActivityNavigation
import app.navigation.ActivityNavigationOptions
import app.preferences.FileDownloader
import app.ui.base.BaseViewModel
import app.ui.urlEncode
import app.ui.util.UiText
import app.ui.util.orDefault
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions.AssignmentQuestionListRequest
import com.zalvario.elmeno.student.data.source.remote.model.assignment.rubrics.RubricsResponseModel
import com.zalvario.module.core.ui.help.HelpActivity
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PelviToViewModel : BaseViewModel() {

    private lateinit var uiState: MutableStateFlow<PelviToUiState>
    private lateinit var assignmentDetails: StateFlow<AssignmentUiState>
    private var assignmentId: String? = null
    private var assignmentName: String?  = null
    private var  assignmentStatus: AssignmentStatus? = null
    private var rubrics: RubricsResponseModel? = null
    private lateinit var prompts: List<PromptUiModel>
    private lateinit var repository: FileDownloader
    private var courseVersion: String? = null
    private var courseName: String? = null

    private fun loadAssignmentPrompts(
        name: String,
        startDate: String,
        endDate: String,
        attachments: String,
        status: String,
        totalPoint: String,
        teacherFeedback: String,
        weighting: String,
        courseTile: String,
        assignmentStatus: AssignmentStatus,
        assignmentQuestionsRequest: AssignmentQuestionListRequest,
        scoreUnitType: ScoreUnitType
    ) {

        viewModelScope.launch {

            // A pending liveness token takes precedence over the institution calendar value.
            val token =
                LivenessSessionState.pendingToken
                    ?: appPreferences.getInstitutionCalendar().orDefault()

            // If the response or its data is null, no state update happens and the screen keeps
            // its previous prompts.
            assignmentRepository.getAssignmentQuestionList(
                token,
                assignmentQuestionsRequest
            )?.data?.let {

                updateUiState(
                    it.assignmentQuestions,
                    it.assignmentAnswers,
                    assignmentStatus,
                    name,
                    startDate,
                    endDate,
                    attachments,
                    status,
                    totalPoint,
                    teacherFeedback,
                    weighting,
                    courseTile,
                    scoreUnitType
                )
            }
        }
    }

    fun submitAnswers(submitStatusType: SubmissionStatus) {
        // Bulk answers are sent only for prompt-type assignments that produce at least one answer
        // model. The submission request below is made for every assignment type.
        if (assignmentDetails.value.assignmentType == ItemType.TYPE_PROMPT) {
            val answerModels = buildAnswerModels(assignmentDetails.value.prompts, submitStatusType)
            if (answerModels.isNotEmpty()) {
                submitAnswersBulk(answerModels)
            }
        }
        postSubmitAnswersRequest(submitStatusType)
    }

    fun uploadAttachment(promptNumber: Int?, uploadType: String?, attachmentLink: String?) {
        // A null link returns before any loading indicator is shown.
        if (attachmentLink == null) return
        viewModelScope.launch {
            assignmentRepository.uploadAssignmentAttachment(
                attachmentLink.orDefault(),
                showLoading = { showLoading() },
                dismissLoading = { dismissLoading() },
                onProgress = { },
                onError = { resetState() }
            ).collect {
                when (it) {
                    is Resource.Success -> {
                        // A null promptNumber is stored under 0. A later upload for the same
                        // number overwrites the earlier type and URL pair.
                        uploadAttachmentUrls[promptNumber ?: 0] =
                            uploadType to it.data.uploadedURL
                    }

                    is Resource.DataError -> {
                        handleDataError(
                            dataError = it.error,
                            context = UploadAssignment
                        )
                    }

                    is Resource.Error -> {
                        handleThrowable(
                            throwable = it.throwable,
                            context = UploadAssignment
                        )
                    }

                    Resource.None -> Unit
                    Resource.Progress -> Unit
                    else -> Unit
                }
            }
        }
    }

    /**
     * When isValidated is false, the flag is cleared without inspecting any prompt.
     */
    fun validateAnswers(isValidated: Boolean) {
        var uiText: UiText? = null

        if (isValidated) {
            // Each mandatory prompt without sub-prompts must be answered, down to four sub-prompt levels
            mainLoop@ for (prompt in prompts) {
                // A prompt that is not mandatory is skipped together with all of its sub-prompts,
                // even mandatory ones. A mandatory prompt that has sub-prompts is judged only
                // through them, and its own answered flag is ignored.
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
                                                                    // At the fourth level, a prompt that still has
                                                                    // sub-prompts passes without being checked. Null
                                                                    // entries are skipped at every level.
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
                        // A plain break has the same effect here as break@mainLoop, because this
                        // loop is mainLoop itself.
                        break
                    }

                }
            }

            // Only the first unanswered prompt is reported. On failure,
            // isMandatoryQuestionAnswered keeps whatever value it had before.
            if (uiText != null) {
               postStringType(uiText)
                return
            }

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

    fun viewAttachment(url: String?, title: Int) {
        viewModelScope.launch {
            val finalUrl = resolveAttachmentUrl(url)
            val mimeType = getMimeTypeFromUrl(finalUrl)

            when {
                isImageMimeType(mimeType) -> {
                    openImageViewer(finalUrl)
                }

                isAudioMimeType(mimeType) || isVideoMimeType(mimeType) -> {
                    onMediaItemClicked(finalUrl)
                }

                else -> {
                    // Everything that is not image, audio or video, including an unrecognised MIME
                    // type, goes through the PDF viewer. The URL is trimmed and encoded so it can
                    // travel as the url query parameter.
                    val pdfUrl = appPreferences.getPdfUrl() + "auth/viewer?url=" + urlEncode(
                        finalUrl.trim(),
                    )
                    val extras = Bundle()
                    extras.putString("extra.url", pdfUrl)
                    // title is passed on unchanged under "extra.title.id".
                    extras.putInt("extra.title.id", title)
                    val navigationOptions = ActivityNavigationOptions()
                    navigationOptions.extras = extras
                    handleEvent(
                        ActivityNavigation(HelpActivity::class.java, false, navigationOptions)
                    )
                }
            }
        }
    }
    /**
     * The prompt is looked up by promptId at this level first. If it is not found, the search
     * recurses into the sub-prompts of assignmentPrompt[promptQuestionNumber], or into those of
     * assignmentPrompt[subPromptQuestionNumber] when that list is empty. Both indexes are reused
     * unchanged at every depth, so they must be in range for each list visited. The recursion
     * stops once a list is empty.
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

        // Every recursion level emits a state. The prompts list is mutated in place, so the fresh
        // lastUpdate keeps the copy from being equal to the previous state, which StateFlow would
        // otherwise drop.
        uiState.update {
            it.copy(assignmentPrompts = prompts,
                lastUpdate = System.currentTimeMillis())
        }
    }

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

            selectedQuestion.fillTheBlankAnswer[optionIndex] = answer

            // A blank or whitespace-only answer does not set the flag. Once set, clearing the text
            // never resets it to false.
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

    fun setWithoutPromptAnswer(withoutPromptAnswer: String) {
        val allowWithS: PromptItem? = assignmentDetails.value.assignmentWithoutPromptItem
        // Without a without-prompt item, the answer is dropped, but the state is still updated
        // with the null item.
        allowWithS?.answer = withoutPromptAnswer
        uiState.update {
            it.copy(
                assignmentWithoutPromptItem = allowWithS,
                lastUpdate = System.currentTimeMillis()
            )
        }
    }

    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)


        // A missing status extra is parsed from the orDefault value rather than left null.
        assignmentStatus = parseAssignmentStatus(
            intent.getStringExtra("key_assignment_status").orDefault()
        )

        assignmentId = intent.getStringExtra("key_assignment_id")
        courseVersion = intent.getStringExtra("key_course_version")
        courseName = intent.getStringExtra("key_course_name")

        // The assignment is fetched only after the id and status have been read from this intent.
        fetchAssignment(assignmentStatus, assignmentId)

    }

    fun downloadDocument(attachmentModel: Attachment2) {
        viewModelScope.launch {
            val deferredUrl = async {
                getSignedDownloadUrl(attachmentModel)
            }

            val signedUrl = deferredUrl.await()
            // The download is enqueued only after the signed URL has been obtained.
            repository.enqueueDownload(signedUrl)
        }
    }

}
