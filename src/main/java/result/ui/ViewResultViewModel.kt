/*
 * Turns a finished activity's result into screen state. The screen's intent supplies the activity
 * and session details, and a repository fetch supplies the per-question results. Those results are
 * mapped into question, option, match and feedback models, and the marks and question counts are
 * totalled. The state is published as a flow that screens collect. Tapped attachment links are
 * sent by MIME type to a document viewer or a media viewer.
 */
package result.ui

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.lecture.repository.ActivitiesRepository
import app.quiz.model.AttachmentType
import app.quiz.model.AttachmentUiModel
import app.quiz.model.MatchQuestionUiModel
import app.quiz.model.OptionUiModel
import app.quiz.model.QuestionType
import app.data.model.FeedbackType
import app.data.model.QuestionKind
import app.files.ActivityFileUtils
import app.navigation.ActivityNavigation
import app.navigation.ActivityNavigationOptions
import app.ui.base.BaseViewModel
import com.zalvario.module.lecture.ui.lecturedetail.ui.documents.viewer.FileViewerActivity
import app.ui.dropLastChar
import app.ui.orDefault
import app.ui.util.emptyText
import app.ui.util.orDefault
import app.ui.ext.orFalse
import com.zalvario.module.core.data.model.activities.viewresult.ResultOption
import com.zalvario.module.core.data.model.activities.viewresult.ViewResultData
import com.zalvario.module.core.data.model.courses.sessionlist.SessionForUser
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ViewResultViewModel(private val repository: ActivitiesRepository) : BaseViewModel() {

    /**
     * Starts in the loading state, so the first value collectors see is a loading screen until
     * loadViewResults replaces it.
     */
    private val uiState = MutableStateFlow(ViewResultUiState(isLoading = true))

    /**
     * Each raw state is mapped through toUiModel. With Lazily sharing, the upstream starts on the
     * first collector and then runs for the life of viewModelScope. The initial value is computed
     * once, at construction, from the loading state.
     */
    val state: StateFlow<ViewResultUiModel> = uiState
        .map { it.toUiModel() }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = uiState.value.toUiModel()
        )

    private var activityItem: String? = emptyText()
    private var programId: String? = emptyText()
    private var activityType: String? = emptyText()
    private var activityName: String? = emptyText()
    /**
     * Stays null when the intent carries no session JSON; buildSessionString then returns an empty
     * string.
     */
    private var activitySessions: ArrayList<SessionForUser>? = ArrayList()

    /**
     * Keeps the raw fetched list after a load; it is used for the question count and the total
     * marks.
     */
    private var viewResults: List<ViewResultData>? = ArrayList()
    /**
     * All extras are read before loadViewResults is called, because the launched load reads
     * activityItem, activityName and activitySessions from these fields.
     */
    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)

        activityItem = intent.extras?.getString("key activity item")
        programId = intent.extras?.getString("key_program_id")
        activityType = intent.extras?.getString("key_activity_type")
        activityName = intent.extras?.getString("key_activity_name")
        val gson = Gson()
        val json: String? = intent.extras?.getString("key_activity_sessions")
        // The TypeToken keeps the generic element type, so Gson builds SessionForUser items rather
        // than untyped maps.
        val type = object : TypeToken<ArrayList<SessionForUser>>() {}.type
        activitySessions = if (json != null) gson.fromJson(json, type) else null

        loadViewResults()
    }


    private fun mapQuestions(
        individualQuestionList: List<ViewResultData>?
    ): List<IndividualActivityResultUiModel> {
        // A null input list maps to an empty list. Each entry is also read null-safely, so a null
        // entry gives a model filled with default values.
        return individualQuestionList?.map { question ->
            IndividualActivityResultUiModel(
                id = question?.id.orDefault(),
                questionText = question?.text.orDefault(),
                questionType = when (question?.questionType) {
                    // Any kind outside these five, including null, falls back to SCQ.
                    QuestionKind.MCQ.value -> QuestionType.MCQ
                    QuestionKind.SCQ.value -> QuestionType.SCQ
                    QuestionKind.SHORT_ANSWER.value -> QuestionType.SAQ
                    QuestionKind.TRUE_OR_FALSE.value -> QuestionType.TF
                    QuestionKind.MATCH.value -> QuestionType.MQ
                    else -> QuestionType.SCQ
                },
                answerText = question?.textAnswer.orDefault(),
                // A staff correction, when present, overrides the student's own result
                isCorrectlyAnswered = if (question?.staffCorrectedAnswer?.isNotEmpty() == true) {
                    question.staffCorrectedAnswer.equals("correct", ignoreCase = true)
                } else {
                    question?.studentAnswered ?: false
                },
                isAnswered = question?.studentAttended ?: false,
                scoredMark = (question?.studentMark ?: 0).toString(),
                questionTotalMark = (question?.mark ?: 0).toString(),
                optionsUiModel = question?.options?.map { option ->
                    OptionUiModel(
                        id = option?.optionId.orDefault(),
                        optionText = option?.text.orDefault(),
                        isAnswered = isOptionSelected(question, option),
                        isCorrectAnswer = option?.isAnswer.orFalse(),
                        attachmentUrl = option?.attachments?.map { attachment ->
                            AttachmentUiModel(
                                id = attachment?.attachmentId,
                                url = attachment?.link,
                                attachmentType = resolveMediaType(
                                    mediaUrl = attachment?.link.orDefault()
                                )
                            )
                        },
                        isSelected = option?.isAnswer
                    )
                } ?: ArrayList(),

                trueOrFalseUiModel = emptyList(),

                matchQuestionUiModel = question?.matchingOptions?.sortedBy { it?.order }
                    ?.map { matchItem ->
                        MatchQuestionUiModel(
                            id = matchItem?.id.orDefault(),
                            text = matchItem?.rowText.orDefault(),
                            isCorrectlyAnswered = matchItem?.studentAnswered.orFalse(),
                            correctAnswer = matchItem?.columnText.orDefault(),
                            answeredText = matchItem?.answer.orDefault()
                        )
                    } ?: ArrayList(),
                attachmentUrl = question?.attachments?.map { attachment ->
                    AttachmentUiModel(
                        id = attachment?.attachmentId,
                        url = attachment?.link,
                        attachmentType = resolveMediaType(mediaUrl = attachment?.link.orDefault())
                    )
                },
                description = question?.description.orDefault(),
                feedback = question?.questionFeedback?.map { feedback ->
                    FeedbackModel(
                        id = feedback?.id.orDefault(),
                        feedbackType = when (feedback?.type) {
                            FeedbackType.GENERAL.value -> FeedbackType.GENERAL
                            FeedbackType.CORRECT_ANSWER.value -> FeedbackType.CORRECT_ANSWER
                            FeedbackType.INCORRECT_ANSWER.value -> FeedbackType.INCORRECT_ANSWER
                            else -> null
                        },
                        feedbackText = feedback?.text.orDefault(),
                        isCorrectlyAnswered = if (question.staffCorrectedAnswer?.isNotEmpty() == true) {
                            question.staffCorrectedAnswer.equals("correct", ignoreCase = true)
                        } else {
                            question.studentAnswered ?: false
                        }
                    )
                } ?: ArrayList()
            )
        } ?: ArrayList()
    }

    private fun isOptionSelected(
        viewResult: ViewResultData,
        options: ResultOption?
    ): Boolean {
        // Returns true when any of the student's answered IDs equals the option's ID. A missing ID
        // array means the option was not selected.
        return viewResult.studentAnsweredOptionIdArray?.any { studentAnsweredOptionId ->
            studentAnsweredOptionId == options?.optionId
        } ?: false
    }

    /**
     * Uses plain substring checks anywhere in the URL, with audio tested first. A URL containing
     * both ".mp3" and ".png" is therefore AUDIO. Anything without a listed extension, a PDF
     * included, is classed as VIDEO.
     */
    private fun resolveMediaType(mediaUrl: String): AttachmentType {
        return when {
            mediaUrl.contains(".mpeg") || mediaUrl.contains(".mp3") ->
                AttachmentType.AUDIO

            mediaUrl.contains(".png") || mediaUrl.contains(".jpeg") ||
                    mediaUrl.contains(".jpg") ->
                AttachmentType.IMAGE

            else -> AttachmentType.VIDEO
        }
    }

    /**
     * Links that are neither PDF documents, images nor videos are ignored.
     */
    fun openLink(url: String) {
        // The MIME type is derived from the URL alone; nothing is fetched before the route is
        // chosen.
        val mime = ActivityFileUtils.getMimeTypeFromUrl(url)
        if (ActivityFileUtils.isPdfMimeType(mime)) {
            openDocument(url)
        } else if (ActivityFileUtils.isImageMimeType(mime) ||
            ActivityFileUtils.isVideoMimeType(mime)
        ) {
            openMedia(url)
        }
    }
    /**
     * Images open in the image viewer; anything else handed here plays in the video player.
     */
    private fun openMedia(url: String) {
        // The MIME type is worked out again from the URL, so openMedia also behaves the same when
        // called by itself.
        if (ActivityFileUtils.isImageMimeType(ActivityFileUtils.getMimeTypeFromUrl(url))) {
            openImageViewer(url)
        } else {
            navigateVideoPlayer(url)
        }
    }

    /**
     * Documents go to the file viewer screen with the link under "extra.url".
     */
    private fun openDocument(url: String) {
        val extras = Bundle().apply { putString("extra.url", url) }
        navigate(
            ActivityNavigation(
                FileViewerActivity::class.java,
                false,
                ActivityNavigationOptions().apply { this.extras = extras }
            )
        )
    }

    /**
     * The load runs in viewModelScope, so it is cancelled together with the ViewModel.
     */
    private fun loadViewResults() {
        viewModelScope.launch {
            uiState.update { it.copy(isLoading = true) }
            val response = repository.getViewResult(activityItem)
            // A null response leaves viewResults null, and the totals below then become "0".
            viewResults = response?.activityList
            val individualActivity = mapQuestions(viewResults)
            uiState.update { ui ->
                ui.copy(
                    isLoading = false,
                    activityName = activityName,
                    sessionName = buildSessionString(activitySessions).dropLastChar(),
                    individualActivityResult = mapQuestions(viewResults),
                    attendedQuestion = individualActivity.count { it.isAnswered }
                        .toString(),
                    totalQuestion = (viewResults?.size ?: 0).toString(),
                    overallScoredMark = sumCorrectMarks(individualActivity),
                    totalMark = sumMarks(viewResults),
                )
            }
        }
    }

    /**
     * Only correctly answered questions add their scored marks. For example, a correct question
     * with "3" and an incorrect one with "2" give "3", and a null list gives "0".
     */
    private fun sumCorrectMarks(individualItem: List<IndividualActivityResultUiModel>?): String {
        return (individualItem?.filter { item ->
            item.isCorrectlyAnswered
        }?.sumOf {
            it.scoredMark.toInt()
        } ?: 0).toString()
    }

    /**
     * Adds each question's full mark and counts null entries or null marks as 0. For example,
     * marks 5, null and 2 give "7".
     */
    private fun sumMarks(individualItem: List<ViewResultData>?): String {
        return (individualItem?.sumOf { item ->
            item?.mark ?: 0
        } ?: 0).toString()
    }

    private fun buildSessionString(
        sessionList: ArrayList<SessionForUser>?
    ): String {
        var deliveryNames: String = emptyText()
        // Each session adds its symbol, number and a comma. Sessions with symbol "S" and numbers 1
        // and 2 give "S1,S2,".
        sessionList?.forEach { element ->
            deliveryNames += "${element?.deliverySymbol}${element?.deliveryNo},"
        }
        return deliveryNames
    }
}
