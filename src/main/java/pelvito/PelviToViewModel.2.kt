package pelvito

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.data.model.ItemType
import app.data.model.LivenessSessionState
import app.data.repository.AssignmentRepository
import app.preferences.AppPreferences
import app.preferences.FileDownloader
import app.ui.base.BaseViewModel
import app.ui.orDefault
import app.ui.util.DateUtils2
import app.ui.util.orDefaultText
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions.AttachmentModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions.FillInTheBlanksTypeAnswerModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentsubmit.AssignmentAnswerRequestModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentsubmit.AssignmentPromptSubmitRequestModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment.GetAssignmentResponse
import com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment.DormeVia
import com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment.SessionUnit
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class PelviToViewModel @Inject constructor(
    private val assignmentRepository: AssignmentRepository,
    private val preferences: AppPreferences,
    private val filesDownloadProgress: FileDownloader
) : BaseViewModel(){

    private lateinit var answerSaver: NoOpAction

    private var assignmentName: String? = null

    private var assignmentType: String? = null

    private var assignmentResponse: GetAssignmentResponse? = null

    private var assignmentStatus: AssignmentStatus? = null

    /**
     * A SUBMIT sends the attempt after the stored count (a stored count of 2 sends 3), and any
     * other status resends the stored count unchanged.
     */
    private fun postSubmitAnswersRequest(submitStatusType: SubmissionStatus) {
        viewModelScope.launch() {
            val numberOfAttempts = assignmentResponse?.data?.studentData?.noOfAttempt.orDefault()
            val submissionType = when(submitStatusType) {
                SubmissionStatus.SUBMIT -> numberOfAttempts + 1
                else ->  numberOfAttempts
            }
            val submitAnswerResponse = assignmentRepository.assignmentPromptSubmit(
                assignmentToken = LivenessSessionState.pendingToken ?: preferences.institutionCalendar.orDefaultText(),
                assignmentPromptSubmitRequest = AssignmentPromptSubmitRequestModel(
                    assignmentId = assignmentResponse?.data?.studentData?.assignmentId.orDefaultText(),
                    submit = submitStatusType == SubmissionStatus.PENDING,
                    status = numberOfAttempts > 1,
                    attempt = submissionType,
                    question = getAssignmentPrompts().map { it.promptId },
                    submissionType = submitStatusType.value,
                    userId = preferences.studentId,
                    questionSerialNumber = DateUtils2.getCurrentUtcTimestamp(),
                    answerArray = listOf(),
                    assignmentAnswer = when (getPromptsState().value.assignmentType) {
                        // Only a prompt-less assignment sends an answer, carrying its attachments;
                        // null attachments become an empty list, and every other type sends no
                        // answers.
                        ItemType.TYPE_ASSIGNMENT -> {
                            listOf(
                                AssignmentAnswerRequestModel(
                                    promptId = getPromptsState().value.assignmentWithoutPromptItem?.promptId.orDefaultText(),
                                    answerAttachments = getPromptsState().value.assignmentWithoutPromptItem?.attachments?.map { justificationUrls ->
                                        AttachmentModel(
                                            attachment = justificationUrls?.attachment,
                                            description = justificationUrls?.description.orDefaultText(),
                                            id = justificationUrls?.id.orDefaultText(),
                                            name = justificationUrls?.name.orDefaultText(),
                                            size = justificationUrls?.size.orDefault()
                                        )
                                    } ?: listOf()
                                )
                            )
                        }
                        else -> listOf()
                    }
                )
            )
            // A response without data is dropped silently, and the caller gets no result either
            // way.
            if (submitAnswerResponse?.data != null) {
                Log.e("assignmentCreateApi","Assignment Create Api Response...")
            }
        }
    }

    /**
     * All correct-answer groups are flattened into one list and compared, position by position and
     * ignoring case, with the first user entry's answers. For example, [["Paris"],["Rome"]]
     * against ["paris","ROME"] is correct. Missing answers or a different count are wrong.
     */
    private fun checkFillInTheBlanksAnswer(
        answers: List<List<String>>?,
        answersList: List<FillInTheBlanksTypeAnswerModel>?
    ): AnswerStatus {
        val correctAnswers = answers?.flatMap { it ?: listOf() } ?: listOf()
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
     * Splits on single spaces, so a blank is recognised only as that exact underscore run standing
     * alone between spaces. Blanks are numbered in order, from 0, into the flattened correct
     * answers and the user answers.
     */
    private fun buildBlankSegments(
        questionName: String,
        correctAnswers: List<List<String>>?,
        fillTheBlankAnswers: List<String> = listOf()
    ): List<FillTheBlankUiItem> {
        var blankCounter = 0
        val flatCorrectAnswers = correctAnswers?.flatMap { it ?: listOf() } ?: listOf()
        return questionName.split(" ").map { word ->
            if (word == "_____________") blankCounter++
            // Words after a blank take the index of the latest blank; before any blank it is -1
            val currentIndex = blankCounter - 1
            val correctAnswer = flatCorrectAnswers.getOrNull(currentIndex)
            val userAnswer = fillTheBlankAnswers.getOrNull(currentIndex)
            val answerStatus = if (correctAnswer.equals(
                    userAnswer,
                    ignoreCase = true
                )
            ) AnswerStatus.CORRECT_ANSWER else AnswerStatus.WRONG_ANSWER
            // Non-blank words always get index 0, though their status follows the latest blank.
            FillTheBlankUiItem(
                text = if (word == "_____________") " " else word.trim(),
                index = if (word != "_____________") 0 else currentIndex,
                answerStatus = if (assignmentStatus != AssignmentStatus.COMPLETED_ASSIGNMENT) {
                    AnswerStatus.NO_ANSWER
                } else answerStatus
            )
        }.toMutableList()
    }

    private fun getFillTheBlankUserAnswers(
        fillTheBlankAnswer: List<List<String>>,
        fillTheBlankUserEnterAnswer: List<FillInTheBlanksTypeAnswerModel>
    ): List<String> {
        // With no user entry, one blank answer is made per correct-answer group (the outer list
        // size), not per flattened answer.
        return if (fillTheBlankUserEnterAnswer.isNotEmpty()) {
            fillTheBlankUserEnterAnswer.firstOrNull()?.answers ?: arrayListOf()
        } else List(fillTheBlankAnswer.size) { " " }
    }

    private fun buildMultipleChoiceOptions(
        options: List<List<String>>,
        answers: List<List<String>>,
        userSelectedOptions: List<String>
    ): List<List<OptionUiModel>> {
        // Duplicate lists are removed before indexing, so answerIndex counts distinct lists and
        // must line up with userSelectedOptions. The option id is the position within its list as
        // text.
        return mergeAnswerLists(options, answers).toSet().toList().mapIndexed { answerIndex, list ->
            list?.mapIndexed { optionIndex, text ->
                OptionUiModel(
                    option = optionIndex.toString(),
                    name = text,
                    isAnswerSelected = userSelectedOptions.getOrNull(answerIndex) == text,
                )
            }?.toMutableList() ?: arrayListOf()
        }.toMutableList()
    }

    /** Determines media type based on file extension. */
    private fun getMediaType(url: String): AttachmentType = when {
        // Matching is case-sensitive on the end of the whole string, so ".PNG" or a URL with a
        // query falls through to VIDEO.
        url.endsWith(".mpeg") || url.endsWith(".mp3") -> AttachmentType.AUDIO
        url.endsWith(".png")  || url.endsWith(".jpeg") || url.endsWith(".jpg") -> AttachmentType.IMAGE
        else -> AttachmentType.VIDEO
    }

    private fun setAssignmentResponse(
        getAssignmentResponse: GetAssignmentResponse?,
        assignmentStatus: AssignmentStatus
    ) {
        // A response without data leaves all previously held state untouched.
        if (getAssignmentResponse?.data != null) {
            assignmentResponse = getAssignmentResponse
            assignmentName = when (getAssignmentResponse.data.basic.evaluation.type) {
                ItemType.TYPE_ASSIGNMENT.value -> ItemType.TYPE_ASSIGNMENT.value
                else -> ItemType.TYPE_PROMPT.value
            }
            // The type is derived from whether prompts exist, independent of the evaluation type
            // used for the name.
            assignmentType = if (getAssignmentResponse.data.basic.prompts.isEmpty())
                ItemType.TYPE_ASSIGNMENT.value else ItemType.TYPE_PROMPT.value
            processAssignmentResponse(getAssignmentResponse, assignmentStatus)
        }
    }

    private suspend fun getLearningOutcomes(sessionUnit: ArrayList<SessionUnit>, dormeVia: DormeVia?): String{
        // Yields "---" when there is no outcome or no session.
        if(dormeVia != null && sessionUnit.isNotEmpty()){
            val outcomeIds = dormeVia.dormeVia
            val cloSloData = fetchCloSlo(
                ArrayList(sessionUnit.map { it.selectedSession.orDefaultText() }.toSet().toList())
            )
            // Ids without fetched data are dropped and the outcome order is kept: ids [a,b,c] with
            // data for a (order 1) and c (order 3) give "1, 3".
            val learningOutcomes = outcomeIds.filter { outcome ->
                cloSloData.any { it.id == outcome }
            }
            return learningOutcomes.joinToString(", ") { orderId ->
                cloSloData.find { it.id == orderId }?.orderNumber.orDefaultText()
            }
        }
        return "---"
    }
}
