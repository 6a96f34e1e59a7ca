/*
 * Drives a quiz screen: it loads an activity's quiz from ActivitiesRepository, works out in
 * one-by-one mode which question is current and whether its answer is locked, and sends answers
 * back. Loads arrive two ways: loadTrigger feeds quizResponseLiveData with a server fetch, and
 * loadingState feeds quizListResult, which either refetches or rebuilds the held quiz locally with
 * the current question marked done. Both paths write the shared fields quizData, questions,
 * oneByOneMode, currentQuestion, currentQuestionIndex, hasCurrentQuestion and answerSubmitted,
 * which the getters expose and the setters overwrite. After each quiz load, attachments are linked
 * to audio files already on disk, so setAudioDirectory should be called before loading.
 */
package lecture.submitconfirm

import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.model.ContentStatus
import app.data.model.SurveyQuestionType
import app.lecture.repository.ActivitiesRepository
import app.ui.base.BaseViewModel
import app.ui.event.TriggerEvent
import app.ui.extensions.coMap
import app.ui.extensions.fire
import app.ui.extensions.orDefaultInt
import app.ui.extensions.orDefaultLong
import app.ui.util.TextFormatter
import com.zalvario.module.core.data.model.activities.activitylist.ActivitiesSession
import com.zalvario.module.core.data.model.activities.activitylist.ScheduleRequestData
import com.zalvario.module.core.data.model.activities.quizlist.AllQuizListData
import com.zalvario.module.core.data.model.activities.quizlist.AllQuizListResponse
import com.zalvario.module.core.data.model.activities.quizlist.QuizAttachmentItem
import com.zalvario.module.core.data.model.activities.quizlist.QuizQuestionItem
import com.zalvario.module.core.data.model.activities.submitquiz.SubmitQuestionItem
import com.zalvario.module.core.data.model.activities.submitquiz.SubmitQuizRequest
import com.zalvario.module.core.data.model.activities.submitquiz.SubmitQuizResponse
import com.zalvario.module.core.data.model.activities.viewresult.ViewResultResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class RunQuizViewModel(
    private val activitiesRepository: ActivitiesRepository,
) : BaseViewModel() {

    /**
     * Each trigger LiveData only starts a coMap block below; the value set on it matters only for
     * loadingState and submitRequest.
     */
    private val loadTrigger = MutableLiveData<TriggerEvent>()
    /**
     * true asks quizListResult to rebuild the quiz locally, and false asks it to refetch from the
     * repository.
     */
    private val loadingState = MutableLiveData<Boolean>()
    private val viewResultTrigger = MutableLiveData<TriggerEvent>()
    private val submitRequest = MutableLiveData<SubmitQuizRequest>()

    /**
     * Emits the response paired with the loadingState value that caused it, so observers can tell
     * a local advance (true) from a server refresh (false).
     */
    private val quizListResult: LiveData<Pair<AllQuizListResponse?, Boolean>> = loadingState.coMap(this) {
        val response = if (it) {
            // Uses the quizData held from the previous load; buildQuizResponse marks the question
            // at currentQuestionIndex as answered and moved, so the selection below lands on the
            // next one. Example: questions [A moved, B, C] with index 1 become [A, B, C] all moved
            // up to B, and index becomes 2.
            buildQuizResponse(quizData)
        } else {
            // activityItem comes from handleIntent; a null value is passed through to the
            // repository unchanged.
            activitiesRepository.getQuestionList(activityItem)
        }

        quizData = response?.data
        questions = quizData?.questions

        // One-by-one mode needs both a started status and that exact staffStartWithExam string; a
        // null or failed response gives false.
        oneByOneMode =
            quizData?.status == ContentStatus.STARTED.value &&
                    quizData?.staffStartWithExam == "ONE_BY_ONE"

        if (oneByOneMode) {
            // The first question that has not been moved past becomes the current one
            val quizQuestions = questions
            if (quizQuestions != null) {
                for (index in quizQuestions.indices) {
                    val question = quizQuestions[index]
                    if (question?.questionMoved == true) {
                        continue
                    }
                    // Set even when the question is null or has no options, so the index can point
                    // at a question while hasCurrentQuestion stays false.
                    currentQuestionIndex = index
                    if (question != null) {
                        val options = question.options
                        if (options != null) {
                            hasCurrentQuestion = true
                            currentQuestion = question
                            // Answered means exactly one option id equals studentAnsweredOptionId.
                            // Example: options x and y with answer y counts 1 and gives true; no
                            // answer matches none and gives false.
                            val answered = options.count { option ->
                                option?.optionId == question.studentAnsweredOptionId
                            } == 1
                            // A question that no longer accepts responses counts as submitted even
                            // when unanswered, which locks it on screen.
                            answerSubmitted = answered || question.acceptQuestionResponse == false
                            currentQuestion?.isAnswerSubmittedOnOneByOne = answered
                        }
                    }
                    // An answered open-ended question becomes current and locked even when its
                    // options list is null.
                    if (question?.surveyQuestionType == SurveyQuestionType.OPENENDED.value &&
                        question?.questionAnswered == true
                    ) {
                        currentQuestion = question
                        answerSubmitted = true
                        hasCurrentQuestion = true
                        currentQuestion?.isAnswerSubmittedOnOneByOne = true
                    }
                    // Only the first question not yet moved is examined; later ones are never
                    // considered.
                    break
                }
                // startLoading and stopLoading clear hasCurrentQuestion before this path runs. An empty or fully
                // moved list therefore leaves no current question.
                if (!hasCurrentQuestion) {
                    currentQuestion = null
                    answerSubmitted = false
                }
            }
        }

        // Runs in both modes: in one-by-one mode it links only the current question's audio.
        downloadCurrentQuestions()
        response to it
    }

    private var oneByOneMode = false
    private var quizData: AllQuizListData? = null
    private var hasCurrentQuestion = false
    /**
     * Read by copyQuestions, so it must still point at the question being left when startLoading
     * triggers a rebuild.
     */
    private var currentQuestionIndex = 0
    private var currentQuestion: QuizQuestionItem? = null
    private var activityItem: String? = null
    /**
     * Replaced by each load and by setQuestions; submitQuiz reads it, so a null list stops a
     * submission.
     */
    private var questions: ArrayList<QuizQuestionItem>? = arrayListOf()
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private var sessionKey: String = TextFormatter.emptyText()
    private var programId: String? = TextFormatter.emptyText()
    /**
     * Parent of the ActivityAudios folder searched by downloadAudioFiles; while null or empty, no
     * attachment gets a local path.
     */
    private var audioDirectory: File? = null
    /**
     * True once the current question's answer is recorded or the question no longer accepts
     * responses.
     */
    private var answerSubmitted = false
    /**
     * Kept once set, so a type from the intent or setQuizType wins over the one in later
     * responses.
     */
    private var quizType: String? = null
    private var submitted = false

    /**
     * Always refetches from the server; unlike quizListResult it returns the bare response.
     */
    private val quizResponseLiveData: LiveData<AllQuizListResponse?> = loadTrigger.coMap(this) {
        val response = activitiesRepository.getQuestionList(activityItem)
        quizData = response?.data
        if (quizType == null) {
            quizType = response?.data?.quizType
        }

        questions = quizData?.questions

        oneByOneMode =
            quizData?.status == ContentStatus.STARTED.value &&
                    quizData?.staffStartWithExam == "ONE_BY_ONE"

        // Same selection as in quizListResult.
        if (oneByOneMode) {
            // Reset here because, unlike the quizListResult path, nothing else clears it before
            // this block runs.
            hasCurrentQuestion = false
            // The first question that has not been moved past becomes the current one
            val quizQuestions = questions
            if (quizQuestions != null) {
                for (index in quizQuestions.indices) {
                    val question = quizQuestions[index]
                    if (question?.questionMoved == true) {
                        continue
                    }
                    currentQuestionIndex = index
                    if (question != null) {
                        val options = question.options
                        if (options != null) {
                            hasCurrentQuestion = true
                            currentQuestion = question
                            val answered = options.count { option ->
                                option?.optionId == question.studentAnsweredOptionId
                            } == 1
                            answerSubmitted = answered || question.acceptQuestionResponse == false
                            currentQuestion?.isAnswerSubmittedOnOneByOne = answered
                        }
                    }
                    if (question?.surveyQuestionType == SurveyQuestionType.OPENENDED.value &&
                        question?.questionAnswered == true
                    ) {
                        currentQuestion = question
                        answerSubmitted = true
                        hasCurrentQuestion = true
                        currentQuestion?.isAnswerSubmittedOnOneByOne = true
                    }
                    break
                }
                if (!hasCurrentQuestion) {
                    currentQuestion = null
                    answerSubmitted = false
                }
            }
        }

        downloadCurrentQuestions()
        response
    }

    /**
     * Sends whatever request submitQuiz last set; a null response passes straight through to
     * observers.
     */
    private val submitResult: LiveData<SubmitQuizResponse?> = submitRequest.coMap(this) {
        activitiesRepository.submitQuestionResponse(it)
    }

    /**
     * Result attachments are linked to local audio files before observers see the response.
     */
    private val viewResultLiveData: LiveData<ViewResultResponse?> = viewResultTrigger.coMap(this) {
        val response = activitiesRepository.getViewResult(activityItem)
        downloadResultAttachments(response)
        response
    }

    fun isOneByOneMode(): Boolean = oneByOneMode

    fun triggerQuizLoad() {
        loadTrigger.fire()
    }

    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
        // activityItem keeps its earlier value when the extra is missing, but programId is
        // overwritten, even with null.
        intent.extras?.getString("key activity item")?.let {
            activityItem = it
        }
        programId = intent.extras?.getString("key_program_id")
        intent.extras?.getString("key_activity_type")?.let {
            quizType = it
        }
        // Loads the quiz once the intent fields are in place, since the fetch reads activityItem.
        loadTrigger.fire()
    }

    fun setOneByOneMode(oneByOneMode: Boolean) {
        this.oneByOneMode = oneByOneMode
    }

    fun setQuestions(questions: ArrayList<QuizQuestionItem>?) {
        this.questions = questions
    }

    fun setSessionKey(sessionKey: String) {
        this.sessionKey = sessionKey
    }

    internal fun setSubmitted(submitted: Boolean) {
        this.submitted = submitted
    }

    /**
     * Setting submitRequest.value uses LiveData's main-thread setter, so call this from the main
     * thread.
     */
    internal fun submitQuiz() {
        try {
            val questions = this.questions ?: return
            val submitQuestions = arrayListOf<SubmitQuestionItem>()
            // Sends a single answer for the current question: an option id for choice questions,
            // text for open-ended ones. With no current question the item's fields are all null.
            if (oneByOneMode) {
                submitQuestions.add(
                    SubmitQuestionItem(
                        currentQuestion?.questionId,
                        if (currentQuestion?.surveyQuestionType != SurveyQuestionType.OPENENDED.value && currentQuestion != null) {
                            currentQuestion?.studentAnsweredOptionId
                        } else {
                            null
                        },
                        if (currentQuestion?.surveyQuestionType == SurveyQuestionType.OPENENDED.value) {
                            currentQuestion?.textAnswer
                        } else {
                            null
                        },
                    )
                )
            } else {
                // Outside one-by-one mode, only questions flagged studentAnswered are sent; an
                // empty list is still sent when none are.
                questions.forEach { question ->
                    if (question?.studentAnswered == true) {
                        submitQuestions.add(
                            SubmitQuestionItem(
                                question.questionId,
                                question.studentAnsweredOptionId,
                                question.textAnswer
                            )
                        )
                    }
                }
            }

            submitRequest.value = SubmitQuizRequest(
                activityId = activityItem,
                answers = submitQuestions
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clears hasCurrentQuestion so a rebuild that finds no pending question leaves none set; the
     * value set here makes quizListResult advance locally.
     */
    fun startLoading() {
        hasCurrentQuestion = false
        loadingState.value = true
    }

    /**
     * Same reset as startLoading, but the false value makes quizListResult refetch from the
     * server.
     */
    fun stopLoading() {
        hasCurrentQuestion = false
        loadingState.value = false
    }

    /**
     * Builds a success-shaped response around the held quiz: missing strings go through
     * TextFormatter.orDefault, while times, counts and programId pass through as they are, nulls
     * included.
     */
    private fun buildQuizResponse(quizData: AllQuizListData?): AllQuizListResponse {
        val response = AllQuizListResponse(
            statusCode = 200,
            status = true,
            message = "",
            data = AllQuizListData(
                questions = copyQuestions(quizData?.questions),
                status = TextFormatter.orDefault(quizData?.status),
                id = TextFormatter.orDefault(quizData?.id),
                session = ActivitiesSession(
                    id = TextFormatter.orDefault(quizData?.session?.id),
                    sessionDate = TextFormatter.orDefault(quizData?.session?.sessionDate),
                    startTime = TextFormatter.orDefault(quizData?.session?.startTime),
                    endTime = TextFormatter.orDefault(quizData?.session?.endTime),
                ),
                name = TextFormatter.orDefault(quizData?.name),
                type = TextFormatter.orDefault(quizData?.type),
                quizType = TextFormatter.orDefault(quizData?.quizType),
                createdBy = TextFormatter.orDefault(quizData?.createdBy),
                setExamTime = quizData?.setExamTime.orDefaultInt(),
                setQuizTime = quizData?.setQuizTime.orDefaultLong(),
                schedule = ScheduleRequestData(
                    startDateAndTime = quizData?.schedule?.startDateAndTime,
                    endDateAndTime = quizData?.schedule?.endDateAndTime,
                ),
                socketEventStaffId = TextFormatter.orDefault(quizData?.socketEventStaffId),
                socketEventStudentId = TextFormatter.orDefault(quizData?.socketEventStudentId),
                staffStartWithExam = TextFormatter.orDefault(quizData?.staffStartWithExam),
                startTime = quizData?.startTime,
                endTime = quizData?.endTime,
                answeredCount = quizData?.answeredCount,
                totalQuestionCount = quizData?.totalQuestionCount,
                programId = quizData?.programId
            )
        )
        return response
    }

    /**
     * Each copied item shares its options and attachments lists with the source, so local paths
     * set on either are seen through both.
     */
    private fun copyQuestions(questions: ArrayList<QuizQuestionItem>?): ArrayList<QuizQuestionItem> {
        val copiedQuestions = arrayListOf<QuizQuestionItem>()
        if (questions != null) {
            for ((index, question) in questions.withIndex()) {
                copiedQuestions.add(
                    QuizQuestionItem(
                        questionId = question?.questionId,
                        activityId = question?.activityId,
                        text = question?.text,
                        questionType = question?.questionType,
                        surveyQuestionType = question?.surveyQuestionType,
                        maxCharacterLimit = question?.maxCharacterLimit,
                        textAnswer = question?.textAnswer,
                        studentAnsweredOptionId = question?.studentAnsweredOptionId,
                        attachments = question?.attachments,
                        options = question?.options,
                        questionFeedback = question?.questionFeedback,
                        isDeleted = question?.isDeleted,
                        order = question?.order,
                        questionAnswered = if (index == currentQuestionIndex) true else question?.questionAnswered,
                        studentAnswered = question?.studentAnswered,
                        questionMoved = if (index == currentQuestionIndex) true else question?.questionMoved,
                        acceptQuestionResponse = question?.acceptQuestionResponse
                    )
                )
            }
        }
        return copiedQuestions
    }

    /**
     * Links audio only for what the screen shows: the current question in one-by-one mode,
     * otherwise every question.
     */
    private fun downloadCurrentQuestions() {
        if (oneByOneMode) {
            downloadQuestionAttachments(currentQuestion)
        } else {
            questions?.forEach { question ->
                downloadQuestionAttachments(question)
            }
        }
    }

    /**
     * Does for view-result items what downloadQuestionAttachments does for quiz questions:
     * question attachments first, then each option's.
     */
    private fun downloadResultAttachments(viewResult: ViewResultResponse?) {
        viewResult?.activityList?.forEach { quizData ->
            quizData?.attachments?.let { questionAttachments ->
                downloadAudioFiles(questionAttachments)
            }

            quizData?.options?.forEach { option ->
                option?.attachments?.let { questionAttachments ->
                    downloadAudioFiles(questionAttachments)
                }
            }
        }
    }

    /**
     * Fetches nothing itself: it only points attachments at audio files already saved under
     * audioDirectory.
     */
    private fun downloadAudioFiles(questionAttachments: ArrayList<QuizAttachmentItem>) {
        val activityAudioFiles = File(audioDirectory, "ActivityAudios")
            .listFiles()
        // A missing folder makes listFiles return null; with no files there is nothing to match,
        // so it stops.
        if (activityAudioFiles == null || activityAudioFiles.isEmpty()) {
            return
        }

        questionAttachments.forEach { questionAttachment ->
            val attachmentId = questionAttachment?.attachmentId
            // Attachments that already have a path, or have no id, are left as they are.
            if (TextUtils.isEmpty(questionAttachment?.localDownloadedPath)
                && !TextUtils.isEmpty(attachmentId)
            ) {
                for (activityAudioFile in activityAudioFiles) {
                    // The first file whose name contains the id wins. Example: id 42 matches a
                    // file named q42_audio and sets its absolute path.
                    if (activityAudioFile.name.contains(attachmentId!!)) {
                        questionAttachment?.localDownloadedPath = activityAudioFile.absolutePath
                        break
                    }
                }
            }
        }
    }

    private fun downloadQuestionAttachments(question: QuizQuestionItem?) {
        question?.attachments?.let { questionAttachments ->
            downloadAudioFiles(questionAttachments)
        }

        question?.options?.forEach { option ->
            option?.attachments?.let { questionAttachments ->
                downloadAudioFiles(questionAttachments)
            }
        }
    }

    fun getQuizResponseLiveData(): LiveData<AllQuizListResponse?> {
        return quizResponseLiveData
    }

    fun getViewResultLiveData(): LiveData<ViewResultResponse?> {
        return viewResultLiveData
    }

    fun triggerViewResultLoad() {
        viewResultTrigger.fire()
    }

    fun getSubmitResultLiveData(): LiveData<SubmitQuizResponse?> {
        return submitResult
    }

    fun getSessionKey(): String {
        return sessionKey
    }

    fun getQuizType(): String? {
        return quizType
    }

    fun getQuizListResult(): LiveData<Pair<AllQuizListResponse?, Boolean>> {
        return quizListResult
    }

    fun getCurrentQuestion(): QuizQuestionItem? {
        return currentQuestion
    }

    fun getCurrentQuestionIndex(): Int {
        return currentQuestionIndex
    }

    fun isAnswerSubmitted(): Boolean {
        return answerSubmitted
    }

    fun hasCurrentQuestion(): Boolean {
        return hasCurrentQuestion
    }

    internal fun getProgramId(): String? {
        return programId
    }

    internal fun getQuestions(): ArrayList<QuizQuestionItem>? {
        return questions
    }

    internal fun isSubmitted(): Boolean {
        return submitted
    }

    internal fun setQuizType(quizType: String?) {
        this.quizType = quizType
    }

    fun setCurrentQuestion(currentQuestion: QuizQuestionItem?) {
        this.currentQuestion = currentQuestion
    }

    fun setCurrentQuestionIndex(currentQuestionIndex: Int) {
        this.currentQuestionIndex = currentQuestionIndex
    }

    fun setAnswerSubmitted(answerSubmitted: Boolean) {
        this.answerSubmitted = answerSubmitted
    }

    fun setAudioDirectory(audioDirectory: File?) {
        this.audioDirectory = audioDirectory
    }

    fun setHasCurrentQuestion(hasCurrentQuestion: Boolean) {
        this.hasCurrentQuestion = hasCurrentQuestion
    }

    /**
     * Only the first element of encryptedAudioFileToStore is passed on, as the target file for the
     * download.
     */
    fun downloadAudioFile(
        encryptedAudioFileToStore: Pair<File, String>,
        attachment: QuizAttachmentItem?,
        onDownloaded: () -> Unit,
        onUpdateProgress: (Int, Int) -> Unit,
        onFailed: () -> Unit
    ) {
        // Runs the download on the IO dispatcher within viewModelScope, so it is cancelled when
        // the ViewModel is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            activitiesRepository.downloadAttachment(
                attachmentItem = attachment,
                encryptedFile = encryptedAudioFileToStore.first,
                {
                    // Relinks attachments first so the newly saved file has a local path before
                    // the caller is told it finished.
                    downloadCurrentQuestions()
                    onDownloaded()
                }, // onDownloaded
                { current, total ->
                    onUpdateProgress(current, total)
                },
                { onFailed() },
            )
        }
    }

}
