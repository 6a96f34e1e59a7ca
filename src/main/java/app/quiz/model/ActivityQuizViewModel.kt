/*
 * Drives a quiz screen: it reads activity ids from the launching intent, fetches the quiz from
 * ActivitiesRepository, maps it into a NewActivityViewModelState kept in one MutableStateFlow, and
 * exposes that state as NewActivityUiModel through getQuestionFlow. Each load picks a mode. With
 * staffStartWithExam "ONE_BY_ONE", only the first question not yet moved is shown and submitted
 * alone. Otherwise the whole list is validated and submitted together, optionally under a
 * countdown that submits and finishes by itself. Answer methods change question, option and row
 * objects in place, then write a fresh lastUpdated. handleIntent must run first, since loading and
 * submitting read the activityId it stores.
 */
package app.quiz.model

import android.content.Intent
import android.os.CountDownTimer
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.model.QuizStatus
import app.events.QuizFinishedEvent
import app.files.getMimeTypeFromUrl
import app.files.isAudioMimeType
import app.files.isImageMimeType
import app.files.isVideoMimeType
import app.lecture.repository.ActivitiesRepository
import app.preferences.AppPreferences
import app.text2.DashboardEvent
import app.ui.base.BaseViewModel
import app.ui.isFalse
import app.ui.isTrue
import app.ui.orDefault
import app.ui.emitSignal
import app.ui.toJson
import app.ui.util.emptyText
import app.ui.util.formatElapsedClock
import app.ui.util.getMillisBetween
import app.ui.util.getMillisUntilEnd
import app.ui.util.orEmptyText
import com.zalvario.module.core.data.model.activities.quizlist.AllQuizListData
import com.zalvario.module.core.data.model.activities.quizlist.AllQuizListResponse
import com.zalvario.module.core.data.model.activities.quizlist.MatchingOption
import com.zalvario.module.core.data.model.activities.quizlist.QuizOptionsItem
import com.zalvario.module.core.data.model.activities.quizlist.QuizQuestionItem
import com.zalvario.module.core.data.model.activities.submitquiz.SubmitQuestionItem
import com.zalvario.module.core.data.model.activities.submitquiz.SubmitQuizRequest
import com.zalvario.module.lecture.data.model.QuizSocketResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * The repository is used for the question fetch and for every submit; the preferences are read
 * only for the student id in handleIntent.
 */
class ActivityQuizViewModel(
    private val activitiesRepository: ActivitiesRepository,
    private val preferenceManager: AppPreferences,
) : BaseViewModel() {

    /**
     * applyQuizData matches this against answeredStudentList to find this student's earlier
     * answers, so a null id matches only an entry whose studentId is also null.
     */
    private var studentId: String? = null
    /**
     * Rewritten from the response on every load, whatever the quiz status; a non-empty value makes
     * the load emit a signal on events.
     */
    var socketEventStudentId: String = emptyText()

    /**
     * Exposed through getEvents; the only emission here is the signal sent after a load whose
     * socketEventStudentId is not empty.
     */
    private val events = MutableLiveData<DashboardEvent>()

    /**
     * Starts with isLoading false; every later change goes through update and copy, so reads of
     * uiState.value inside a method see the latest committed state.
     */
    private val uiState = MutableStateFlow(
        NewActivityViewModelState(isLoading = false)
    )

    /**
     * Started eagerly in viewModelScope, so the mapping runs on each state change even before the
     * screen collects, and the initial value is converted at once so a collector gets a value
     * immediately.
     */
    private val questionFlow = uiState
        .map { it.toUiModel() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, uiState.value.toUiModel())

    /**
     * True when the shown one-by-one question is the one this student last answered; recomputed by
     * applyQuizData, submitOneByOne, refreshCurrentAnswered and onSocketResponse, and overwritable
     * through setCurrentAnswered.
     */
    private var currentAnswered = false
    /**
     * Set only when a load of a started quiz completes; until then it stays false, so submitQuiz
     * and canSubmit take the standard path.
     */
    private var oneByOne = false
    private val pendingAnswer: String? = null
    /**
     * At most one countdown is kept: startCountdown cancels the previous one before creating
     * another, and onCleared cancels the last.
     */
    private var sessionTimer: SessionTimer? = null

    /**
     * Missing extras, or no extras bundle at all, leave programId, activityId and activityType
     * null; the fetch is still started with that null activityId.
     */
    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)

        val activityItem = intent.extras?.getString("key activity item")
        val programId = intent.extras?.getString("key_program_id")
        val activityType = intent.extras?.getString("key_activity_type")
        // Read before loadQuestionList so applyQuizData can find this student's answers when the
        // response arrives.
        studentId = preferenceManager.studentId

        uiState.update {
            it.copy(
                programId = programId,
                activityId = activityItem,
                activityType = activityType
            )
        }

        // Called after the update above because the loader reads activityId back from uiState.
        loadQuestionList()
    }

    /**
     * The mode comes from the last completed load, so a call before any load finishes submits the
     * whole list.
     */
    fun submitQuiz() {
        if (oneByOne) submitOneByOne() else submitStandard()
    }

    /**
     * Submits only the current question, then compares the previous lastAnsweredQuestion with it
     * before overwriting. A first submit of question q2 after q1 gives currentAnswered false and
     * isSubmitted false and stores q2; submitting q2 again gives both true. The state update runs
     * only after submitQuestionResponse returns, so if that call throws, the state is left
     * unchanged.
     */
    private fun submitOneByOne() {
        viewModelScope.launch {
            val submitQuestions = buildCurrentSubmitItems()
            val submitQuizRequest = SubmitQuizRequest(
                activityId = uiState.value.activityId,
                answers = submitQuestions
            )
            activitiesRepository.submitQuestionResponse(submitQuizRequest)
            // The current question is looked up in questionList by questionItem's id, because
            // answers are recorded on the questionList copy, not on questionItem.
            val currentItem = uiState.value.questionList.find { it.id == uiState.value.questionItem?.id }
            currentAnswered = uiState.value.lastAnsweredQuestion == currentItem?.id
            uiState.update {
                it.copy(
                    lastUpdated = System.currentTimeMillis(),
                    lastAnsweredQuestion = currentItem?.id,
                    isSubmitted = currentAnswered,
                    acceptQuestionResponse = false,
                    isOneByOneQuestionAnswered = true,
                )
            }
        }
    }

    /**
     * Always returns exactly one item. If no question in the list has questionItem's id, the else
     * branch builds an item with a null questionId, optionsId "" and optionIdArray [""].
     */
    private fun buildCurrentSubmitItems(): ArrayList<SubmitQuestionItem> {
        val result = arrayListOf<SubmitQuestionItem>()
        uiState.value.questionList
            .find { it.id == uiState.value.questionItem?.id }
            .let { questionItem ->
                val correctAnswer = questionItem?.options?.filter { it.isSelected == true }
                // Only SAQ takes the typed text; for other types this is an empty string, and only
                // the SAQ branch below puts it into the item.
                val textAnswer = if (questionItem?.questionType == QuestionType.SAQ) {
                    questionItem.answerText
                } else {
                    ""
                }
                // Id of the first selected option, or "" when none is selected; SCQ and TF send it
                // both as optionsId and as the single entry of optionIdArray.
                val option = correctAnswer?.firstOrNull()?.id ?: ""
                // MCQ sends every selected id: selected a and c give optionIdArray [a, c] and
                // optionsId a. Other types send [option], which is [""] when nothing is selected.
                val options = if (questionItem?.questionType == QuestionType.MCQ) {
                    correctAnswer?.map { it.id.orEmptyText() }
                } else {
                    arrayListOf(option)
                }

                result.add(
                    when (questionItem?.questionType) {
                        // SAQ items carry only the question id and the typed text, with no option
                        // ids.
                        QuestionType.SAQ -> SubmitQuestionItem(
                            questionId = questionItem.id,
                            textAnswer = textAnswer
                        )

                        // There is one entry per row, looked up by column index. Rows still at -1
                        // produce empty entries so positions stay aligned.
                        QuestionType.MQ -> SubmitQuestionItem(
                            questionId = questionItem.id,
                            optionIdArray = questionItem.matchingQuestionRow?.map { row ->
                                questionItem.matchingAnswerColumn?.find { column ->
                                    column?.index == row?.answerPosition
                                }?.id.orEmptyText()
                            } ?: arrayListOf(),
                            matchingOptions = questionItem.matchingQuestionRow?.map { row ->
                                questionItem.matchingAnswerColumn?.find { column ->
                                    column?.index == row?.answerPosition
                                }?.text.orEmptyText()
                            }
                        )

                        else -> SubmitQuestionItem(
                            questionId = questionItem?.id,
                            optionsId = option,
                            optionIdArray = options ?: arrayListOf()
                        )
                    }
                )
            }
        return result
    }

    /**
     * Sends every answered question of the list in one request and sets isSubmitted true as soon
     * as the call returns. The countdown also runs this when time is up, without canSubmit being
     * checked.
     */
    private fun submitStandard() {
        viewModelScope.launch {
            val submitItems = buildAllSubmitItems()
            activitiesRepository.submitQuestionResponse(
                SubmitQuizRequest(
                    uiState.value.activityId,
                    submitItems
                )
            )
            uiState.update {
                it.copy(
                    lastUpdated = System.currentTimeMillis(),
                    isSubmitted = true,
                    acceptQuestionResponse = false,
                    isOneByOneQuestionAnswered = true
                )
            }
        }
    }

    /**
     * Both branches read the in-memory answers. In standard mode validateQuestions also writes
     * isValid and errorMessage onto each question and updates the state, so the call is not
     * read-only there.
     */
    fun canSubmit(): Boolean = if (oneByOne) canSubmitOneByOne() else validateQuestions()

    /**
     * Checks only the question whose id equals questionItem's id. If none matches, the type is
     * null and the else branch allows submission. parseQuestionType yields only the five listed
     * types, so only that failed lookup reaches else.
     */
    private fun canSubmitOneByOne(): Boolean =
        when (uiState.value.questionList.find { it.id == uiState.value.questionItem?.id }?.questionType) {
            // Choice questions need at least one selected option; MCQ below uses the same test, so
            // a single tick is enough for it too.
            QuestionType.SCQ, QuestionType.TF -> uiState.value.questionList
                .find { it.id == uiState.value.questionItem?.id }
                ?.options
                ?.any { it.isSelected == true } == true

            QuestionType.MCQ -> uiState.value.questionList
                .find { it.id == uiState.value.questionItem?.id }
                ?.options
                ?.any { it.isSelected == true } == true

            QuestionType.SAQ -> uiState.value.questionList.find { it.id == uiState.value.questionItem?.id }
                ?.answerText
                ?.let {
                    // SAQ needs non-empty text. With characterLength "min" the length must reach
                    // maxCharacterLimit, so a limit of 20 with 12 characters blocks submit. With
                    // "max" any non-empty text passes. Any other value, including null, blocks it.
                    if (it.isNotEmpty()) {
                        when (uiState.value.questionList.find { it.id == uiState.value.questionItem?.id }?.characterLength) {
                            "min" -> uiState.value.questionList.find {
                                it.id == uiState.value.questionItem?.id
                            }?.answerText?.length.orDefault() >= uiState.value.questionList.find {
                                it.id == uiState.value.questionItem?.id
                            }?.maxCharacterLimit.orDefault()

                            "max" ->
                                uiState.value.questionList.find { it.id == uiState.value.questionItem?.id }?.answerText?.isNotEmpty() == true

                            else -> false
                        }
                    } else {
                        false
                    }
                } == true

            // none on a null row list gives null, and null != false is true, so a question without
            // rows can be submitted; otherwise every row must hold an answerPosition other than
            // -1.
            QuestionType.MQ -> uiState.value.questionList
                .find { it.id == uiState.value.questionItem?.id }
                ?.matchingQuestionRow
                ?.none { it?.answerPosition == -1 } != false

            else -> true
        }

    /**
     * qId is matched against the row's answeredText, not its id, and optionId against the column
     * id. The row takes the column's index, or -1 when optionId matches no column, which clears
     * that row. With rows r1 at 2 and r2 at 0, picking column 2 for r2 sets r2 to 2 and the loop
     * resets r1 to -1. No row changes unless activityType is the string "MQ".
     */
    fun selectMatchingOption(
        qId: String,
        optionId: String?,
        activityType: String?,
        questionId: String?,
    ) {
        if (activityType == "MQ") {
            // Rows are found in questionList, the copy that the submit and validation code read.
            val questionItem = uiState.value.questionList.find { it.id == questionId }
            val questionRowItem = questionItem?.matchingQuestionRow?.find {
                it?.answeredText == qId
            }
            val answerColumnItem = questionItem?.matchingAnswerColumn?.find { it?.id == optionId }
            questionRowItem?.answerPosition = answerColumnItem?.index ?: -1
            // a column can be matched to one row only, so clear it from the other rows
            questionItem?.matchingQuestionRow?.forEach { item ->
                if (item?.answeredText != qId && item != null) {
                    item.answerPosition =
                        if (item.answerPosition == answerColumnItem?.index) -1 else item.answerPosition
                }
            }
        }
        // Rows are mutated in place, so the list reference never changes. A fresh lastUpdated
        // makes the new state unequal to the old one, so the StateFlow emits instead of conflating
        // the update away.
        uiState.update { it.copy(lastUpdated = System.currentTimeMillis()) }
    }

    /**
     * Only the raw strings "SCQ" and "TF" change options. Every option of the question is cleared,
     * then the one with optionId gets isSelected and isAnswered. One option stays chosen when the
     * id exists and none when it does not. For any other activityType, including "MCQ", options
     * are left untouched and only lastUpdated changes.
     */
    fun selectOption(
        isSelected: Boolean,
        optionId: String?,
        activityType: String?,
        questionId: String?,
    ) {
        if (activityType == "SCQ" ||
            activityType == "TF"
        ) {
            val questionItem = uiState.value.questionList.find { it.id == questionId }
            val optionItem = questionItem?.options
            optionItem?.forEach { item ->
                item.isSelected = false
                item.isAnswered = false
                if (item.id == optionId) {
                    item.isSelected = true
                    item.isAnswered = true
                }
            }
        }
        uiState.update { it.copy(lastUpdated = System.currentTimeMillis()) }
    }

    /**
     * Routes by the MIME type derived from the URL: images go to the image viewer, audio and video
     * to the video player, and any other or unknown type does nothing.
     */
    fun openUrl(url: String?) {
        val mimetype = getMimeTypeFromUrl(url)
        if (isImageMimeType(mimetype)) {
            this.openImageViewer(url)
        } else if (isAudioMimeType(mimetype) || isVideoMimeType(mimetype)) {
            this.navigateVideoPlayer(url)
        }
    }

    /**
     * Resets the answering flags for the one-by-one view; option selections and typed text on the
     * questions are not touched.
     */
    fun clearSelection() {
        uiState.update {
            it.copy(
                lastUpdated = System.currentTimeMillis(),
                acceptQuestionResponse = false,
                isOneByOneQuestionAnswered = false
            )
        }
    }

    /**
     * Overrides the flag from the screen; the next submitOneByOne, refreshCurrentAnswered or
     * onSocketResponse computes it again from lastAnsweredQuestion.
     */
    fun setCurrentAnswered(b: Boolean) {
        this.currentAnswered = b
    }

    /**
     * Walks every question, writes isValid and an errorMessage onto each item in place, then
     * stores isValidated and one message in the state. Only the last invalid question's message is
     * kept. With a mandatory SCQ left blank followed by an optional SAQ of characterLength "min",
     * limit 10 and 4 characters, both are invalid and the stored message is "Minimum Character
     * Limit not reached!". An old errorMessage stays on an item that turns valid, but only invalid
     * items are read.
     */
    private fun validateQuestions(): Boolean {
        uiState.value.questionList.forEach { item ->
            if (item.isMandatory == true) {
                when (item.questionType) {
                    // Mandatory choice questions need at least one selected option.
                    QuestionType.SCQ, QuestionType.TF, QuestionType.MCQ ->
                        if (item.options?.any { it.isSelected == true } != true) {
                            item.isValid = false
                            item.errorMessage = "Please answer All Mandatory Questions!"
                        } else {
                            item.isValid = true
                        }

                    QuestionType.SAQ -> if (item.answerText.isNullOrEmpty()) {
                        item.isValid = false
                        item.errorMessage = "Please answer All Mandatory Questions!"
                    } else {
                        // Mandatory SAQ text is compared with maxCharacterLimit only for
                        // characterLength "min"; "max" and any other value accept any non-empty
                        // text.
                        when (item.characterLength) {
                            "min" -> {
                                if (item.answerText?.length.orDefault() <
                                    item.maxCharacterLimit.orDefault()
                                ) {
                                    item.isValid = false
                                    item.errorMessage = "Minimum Character Limit not reached!"
                                } else {
                                    item.isValid = true
                                }
                            }

                            else -> item.isValid = true
                        }
                    }

                    else -> if (item.matchingQuestionRow == null ||
                        item.matchingQuestionRow?.any { it?.answerPosition == -1 } == true
                    ) {
                        // parseQuestionType yields only five types, so this branch handles MQ: a
                        // mandatory matching question fails when it has no rows or any row is
                        // still at -1.
                        item.isValid = false
                        item.errorMessage = "Please answer All Mandatory Questions!"
                    } else if (item.matchingQuestionRow?.any { it?.answerPosition == -1 } == true) {
                        item.isValid = false
                        item.errorMessage = "Select all Matching Options!"
                    } else {
                        item.isValid = true
                    }
                }
            } else {
                when (item.questionType) {
                    QuestionType.SCQ, QuestionType.TF, QuestionType.MCQ -> item.isValid = true
                    // Optional choice questions always pass. An optional SAQ with characterLength
                    // "min" is still compared with maxCharacterLimit, however short or empty its
                    // text.
                    QuestionType.SAQ -> if (item.characterLength == "min" &&
                        item.answerText?.length.orDefault() < item.maxCharacterLimit.orDefault()
                    ) {
                        item.isValid = false
                        item.errorMessage = "Minimum Character Limit not reached!"
                    } else {
                        item.isValid = true
                    }

                    else -> if (item.matchingQuestionRow?.any {
                            it?.answerPosition == -1
                        } == true
                    ) {
                        // An optional matching question fails only when a row is at -1; a question
                        // without rows passes.
                        item.isValid = false
                        item.errorMessage = "Select all Matching Options!"
                    } else {
                        item.isValid = true
                    }
                }
            }
        }
        // Both values come from the list just updated in place. lastOrNull picks the final failing
        // question in list order, which after shuffling can differ between loads.
        uiState.update {
            it.copy(
                isValidated = uiState.value.questionList.all { item -> item.isValid == true },
                errorMessage = uiState.value.questionList.lastOrNull { item ->
                    item.isValid == false && item.errorMessage?.isNotEmpty() == true
                }?.errorMessage.orEmptyText()
            )
        }
        // This gives the same result as isValidated stored just above.
        return uiState.value.questionList.all { it.isValid == true }
    }

    fun refreshCurrentAnswered() {
        val currentItem = uiState.value.currentOneByOneQuestion
        // This compares against the raw server item of the current question, not against
        // questionItem.
        currentAnswered = uiState.value.lastAnsweredQuestion == currentItem?.questionId
        // acceptQuestionResponse is always closed here, while the answered flag follows the
        // recomputed currentAnswered.
        uiState.update {
            it.copy(
                lastUpdated = System.currentTimeMillis(),
                acceptQuestionResponse = false,
                isOneByOneQuestionAnswered = currentAnswered
            )
        }
    }

    /**
     * Uses the same comparison as refreshCurrentAnswered, but opens acceptQuestionResponse when
     * the current question is not yet answered. lastAnsweredQuestion q3 with current q4 gives
     * accept true and answered false, while q4 with q4 gives the reverse.
     */
    fun onSocketResponse(response: QuizSocketResponse?) {
        val currentItem = uiState.value.currentOneByOneQuestion
        currentAnswered = uiState.value.lastAnsweredQuestion == currentItem?.questionId
        uiState.update {
            it.copy(
                lastUpdated = System.currentTimeMillis(),
                acceptQuestionResponse = !currentAnswered,
                isOneByOneQuestionAnswered = currentAnswered
            )
        }
    }

    /**
     * An unknown questionId finds nothing and only lastUpdated changes. The text is stored as
     * given, without trimming; length rules are applied later by canSubmit and validateQuestions.
     */
    fun saveTextAnswer(questionId: String?, answer: String?) {
        val question = uiState.value.questionList.find {
                question ->
            question.id == questionId
        }
        question?.answerText = answer
        // The item was changed in place and the same list is passed back. Only the new lastUpdated
        // makes this state differ from the previous one.
        uiState.update {
            it.copy(lastUpdated = System.currentTimeMillis(), questionList = uiState.value.questionList)
        }
    }

    /**
     * Any other code becomes SCQ, so selection, validation and submit handle an unknown type as
     * single choice.
     */
    private fun parseQuestionType(type: String): QuestionType = when (type) {
        "SCQ" -> QuestionType.SCQ
        "TF" -> QuestionType.TF
        "MCQ" -> QuestionType.MCQ
        "MQ" -> QuestionType.MQ
        "SAQ" -> QuestionType.SAQ
        else -> QuestionType.SCQ
    }

    /**
     * Tests substrings anywhere in the URL, case-sensitively, checking audio first: "a.mp3" is
     * AUDIO and "b.jpg" is IMAGE, while "c.PNG" or a link with no known extension falls through to
     * VIDEO.
     */
    private fun detectMediaType(url: String): AttachmentType = when {
            url.contains(".mpeg") || url.contains(".mp3") -> AttachmentType.AUDIO
            url.contains(".png") || url.contains(".jpeg") || url.contains(".jpg") -> AttachmentType.IMAGE
            else -> AttachmentType.VIDEO
        }

    /**
     * Sets isLoading before fetching; the rest runs in viewModelScope once getQuestionList
     * returns. The state is mapped from a response only when its status equals
     * QuizStatus.STARTED.value.
     */
    private fun loadQuestionList() {
        uiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            val response: AllQuizListResponse? = activitiesRepository.getQuestionList(uiState.value.activityId)
            val questions = response?.data
            socketEventStudentId = questions?.socketEventStudentId.orEmptyText()
            // Logs the whole quiz data as JSON on every load.
            Log.d("quizResponseList", questions.toJson())
            if (questions != null && questions.status == QuizStatus.STARTED.value) {
                if (socketEventStudentId.isNotEmpty()) events.emitSignal()
                // Exact, case-sensitive match; any other value, including null, selects the
                // standard list mode.
                oneByOne = "ONE_BY_ONE" ==
                    questions.staffStartWithExam

                if (oneByOne) {
                    // One-by-one mode starts no countdown; only the standard branch below may
                    // start one.
                    applyQuizData(questions)
                } else {
                    // Standard mode shows all questions at once, in server order or shuffled
                    // according to shuffleQuestionOrder. No prior answers, question number or
                    // last-question flag is attached.
                    uiState.update {
                        it.copy(
                            isLoading = false,
                            lastUpdated = System.currentTimeMillis(),
                            programId = questions.programId,
                            activityType =
                            questions.quizType,
                            activityTitle =
                            questions.name,
                            status =
                            questions.status,
                            questionList = mapQuestions(
                                null,
                                questions.questions,
                                questions.shuffleQuestionOrder,
                                null,
                                null
                            ),
                            socketEventStudentId =
                            questions.socketEventStudentId,
                            quizType =
                            questions.staffStartWithExam,
                            startTime =
                            questions.startTime,
                            totalQuestionsCount =
                            questions.totalQuestionCount,
                            answeredCount =
                            questions.answeredCount,
                            isQuizWithTime =
                            computeQuizDuration(questions),
                            questionsCount =
                            questions.questions?.size
                        )
                    }
                    // isQuizWithTime holds the duration from computeQuizDuration; zero means
                    // untimed, so startCountdown is not called.
                    if (uiState.value.isQuizWithTime != 0L) {
                        startCountdown(questions)
                    }
                }
            }
        }
    }

    /**
     * With a schedule, the duration is getMillisBetween of its start and end strings, or 0 when
     * either is missing or empty. Without a schedule it is setQuizTime, or 0 when that is null. A
     * schedule with empty dates therefore never falls back to setQuizTime.
     */
    private fun computeQuizDuration(questions: AllQuizListData): Long = if (questions.schedule != null) {
        if (questions.schedule?.startDateAndTime.isNullOrEmpty().not() &&
            questions.schedule?.endDateAndTime.isNullOrEmpty().not()
        ) {
            getMillisBetween(
                questions.schedule?.startDateAndTime,
                questions.schedule?.endDateAndTime
            )
        } else {
            0L
        }
    } else {
        questions.setQuizTime ?: 0L
    }

    /**
     * The remaining time is what getMillisUntilEnd returns for the quiz startTime and the
     * duration.
     */
    private fun startCountdown(questions: AllQuizListData) {
        val sessionTime = getMillisUntilEnd(
            questions.startTime,
            uiState.value.isQuizWithTime
        )
        // Any running timer is cancelled first, so two timers never write quizRemainingTime or
        // submit at once.
        sessionTimer?.cancel()
        sessionTimer = null
        // A result of zero or less clears quizRemainingTime and starts nothing.
        if (sessionTime > 0) {
            sessionTimer = SessionTimer(sessionTime).also { it.start() }
        } else {
            uiState.update {
                it.copy(
                    quizRemainingTime = emptyText()
                )
            }
        }
    }

    /**
     * Builds the one-by-one view around the first question whose questionMoved is false; a null
     * questionMoved does not count. That question goes into questionList and questionItem as
     * separate objects. Answers are written to the questionList copy, while questionItem supplies
     * the id that the submit and check code look up. questionItem builds its own matching rows
     * straight from matchingOptions.
     */
    private fun applyQuizData(questions: AllQuizListData) {
        val firstUnanswered = questions.questions
            ?.firstOrNull { it?.questionMoved == false }
        // indexOfFirst gives -1 when no question qualifies; the +1 below turns the 0-based
        // position into the question number, so index 2 shows as question 3.
        val firstQuestionIndex = questions.questions
            ?.indexOfFirst { it?.questionMoved == false }
        uiState.update {
            // The student's last recorded answer; when it is for this same question, the question
            // is shown as already answered.
            val lastAnsweredItem = questions.answeredStudentList?.find {
                    answerList ->
                answerList.studentId == studentId
            }?.questions?.lastOrNull()
            // currentAnswered is set inside the update lambda before the copy reads it. When true,
            // acceptQuestionResponse and correctnessLoading become false; otherwise acceptance
            // follows the server's flag and correctnessLoading stays null.
            currentAnswered = lastAnsweredItem?.questionId == firstUnanswered?.questionId
            it.copy(
                isLoading = false,
                lastUpdated = System.currentTimeMillis(),
                programId =
                questions.programId,
                activityType =
                questions.quizType,
                activityTitle =
                questions.name,
                status =
                questions.status,
                questionList = if (currentAnswered) {
                    // Answered case: options are pre-marked from the earlier optionIdArray, the
                    // earlier answer is passed on for the text, and isLastQuestion is left null.
                    mapQuestions(
                        firstQuestionIndex.orDefault() + 1,
                        arrayListOf<QuizQuestionItem?>(firstUnanswered),
                        false,
                        lastAnsweredItem,
                        null
                    )
                } else {
                    // Unanswered case: plain options, and isLastQuestion is true when this
                    // question's id equals the id of the last question in the response.
                    mapQuestions(
                        firstQuestionIndex.orDefault() + 1,
                        arrayListOf<QuizQuestionItem?>(firstUnanswered),
                        false,
                        null,
                        firstUnanswered?.questionId ==
                            questions.questions?.lastOrNull()?.questionId
                    )
                },
                questionItem = QuestionsUi(
                    questionNumber = firstQuestionIndex.orDefault() + 1,
                    text = firstUnanswered?.text,
                    description = firstUnanswered?.description,
                    id = firstUnanswered?.questionId,
                    activityId = firstUnanswered?.activityId,
                    options = if (currentAnswered) {
                        // isSelected and isCorrectAnswer are both set from the earlier answer, so
                        // questionItem shows the student's own choice.
                        mapOptionsWithAnswers(
                            firstUnanswered?.options,
                            lastAnsweredItem?.optionIdArray
                        )
                    } else {
                        mapOptions(firstUnanswered?.options)
                    },
                    questionType =
                    parseQuestionType(firstUnanswered?.questionType.orEmptyText()),
                    studentAnsweredQuestionId =
                    firstUnanswered?.studentAnsweredOptionId,
                    marks = firstUnanswered?.mark,
                    attachmentUrl =
                    firstUnanswered?.attachments?.map { attachment ->
                        AttachmentUiModel(
                            id =
                            attachment?.attachmentId,
                            url =
                            attachment?.link,
                            attachmentType =
                            detectMediaType(attachment?.link.orEmptyText())
                        )
                    },
                    characterLength = firstUnanswered?.characterLength,
                    maxCharacterLimit = firstUnanswered?.maxCharacterLimit?.toInt(),
                    matchingQuestionRow = firstUnanswered?.matchingOptions?.map { option ->
                        MatchQuestionUiModel(
                            id = option?.id.orEmptyText(),
                            text = option?.rowText.orEmptyText()
                        )
                    },
                    matchingAnswerColumn = firstUnanswered?.matchingOptions?.mapIndexed { index, option ->
                        MatchAnswerUiModel(
                            id = option?.id.orEmptyText(),
                            text = option?.columnText.orEmptyText(),
                            index = index
                        )
                    }
                ),
                lastAnsweredQuestion =
                lastAnsweredItem?.questionId,
                socketEventStudentId =
                questions.socketEventStudentId,
                quizType =
                questions.staffStartWithExam,
                startTime =
                questions.startTime,
                totalQuestionsCount =
                questions.totalQuestionCount,
                answeredCount =
                questions.answeredCount,
                acceptQuestionResponse =
                if (currentAnswered) false else firstUnanswered?.acceptQuestionResponse,
                currentOneByOneQuestion = firstUnanswered,
                correctnessLoading =
                if (currentAnswered) false else null,
                isOneByOneQuestionAnswered =
                currentAnswered || firstUnanswered?.questionAnswered?.isTrue() == true,
                questionsCount = questions.questions?.size
            )
        }
    }

    /**
     * Maps server questions to QuestionsUi. questionIndex, lastQuestion and lastAnsweredQuestion
     * are applied to every item alike, which fits the single-item list of one-by-one mode; the
     * standard path passes null for all three.
     */
    private fun mapQuestions(
        questionIndex: Int?,
        questionList: List<QuizQuestionItem?>?,
        shuffleQuestionList: Boolean?,
        lastAnsweredQuestion: SubmitQuestionItem?,
        lastQuestion: Boolean?,
    ): ArrayList<QuestionsUi> {
        // A null or empty list gives an empty result before any mapping.
        if (questionList.isNullOrEmpty()) return arrayListOf()
        // keepOrder decides three things together: list order kept or shuffled, matching rows
        // sorted by order or left as sent, and the earlier textAnswer copied or answerText left
        // null.
        val keepOrder = shuffleQuestionList.isFalse()
        val questions = questionList.map {
            QuestionsUi(
                questionNumber = questionIndex,
                text = it?.text,
                description = it?.description,
                id = it?.questionId,
                activityId = it?.activityId,
                options = (
                    if (lastAnsweredQuestion !=
                        null
                    ) {
                        mapOptionsWithAnswers(
                                it?.options,
                            lastAnsweredQuestion.optionIdArray
                        )
                    } else {
                        mapOptions(it?.options)
                    }
                    ),
                questionType =
                parseQuestionType(it?.questionType.orEmptyText()),
                studentAnsweredQuestionId =
                it?.studentAnsweredOptionId,
                isMandatory = it?.mandatory,
                isLastQuestion = lastQuestion,
                marks = it?.mark,
                attachmentUrl =
                it?.attachments?.map { attachment ->
                    AttachmentUiModel(
                        id =
                        attachment?.attachmentId,
                        url =
                        attachment?.link,
                        attachmentType =
                        detectMediaType(attachment?.link.orEmptyText())
                    )
                },
                characterLength = it?.characterLength,
                maxCharacterLimit = it?.maxCharacterLimit?.toInt(),
                matchingQuestionRow = if (keepOrder) {
                    // Rows and columns come from the same matchingOptions, but only rows may be
                    // reordered. Each column keeps its server position as index, which is what
                    // answerPosition refers to.
                    mapMatchingRows(it?.matchingOptions)
                } else {
                    it?.matchingOptions?.map { option ->
                        MatchQuestionUiModel(
                            id = option?.id.orEmptyText(),
                            text = option?.rowText.orEmptyText()
                        )
                    }
                },
                matchingAnswerColumn = it?.matchingOptions?.mapIndexed { index, item ->
                    MatchAnswerUiModel(
                        id = item?.id.orEmptyText(),
                        text = item?.columnText.orEmptyText(),
                        index = index
                    )
                },
                answerText = if (keepOrder) {
                    lastAnsweredQuestion?.textAnswer
                } else {
                    null
                }
            )
        }
        return if (keepOrder) {
            questions.toCollection(ArrayList())
        } else {
            // shuffled draws a new random order on each call, so each reload of a shuffled quiz
            // gives a new order built from fresh objects.
            questions.shuffled().toCollection(ArrayList())
        }
    }

    /**
     * sortedBy places options with a null order first, and the sort is stable, so equal orders
     * keep their server sequence.
     */
    private fun mapMatchingRows(matchingOptions: List<MatchingOption?>?) =
        matchingOptions?.sortedBy { it?.order }?.map {
            MatchQuestionUiModel(
                id = it?.id.orEmptyText(),
                text = it?.rowText.orEmptyText()
            )
        }

    /**
     * Selection fields are left at OptionUiModel's defaults; a null or empty list gives an empty
     * result.
     */
    private fun mapOptions(optionList: List<QuizOptionsItem?>?): ArrayList<OptionUiModel> =
        if (optionList.isNullOrEmpty()) {
            arrayListOf()
        } else {
            optionList.map { option ->
                OptionUiModel(
                    id = option?.optionId,
                    optionText = option?.text,
                    attachmentUrl =
                    option?.attachments?.map { attachment ->
                        AttachmentUiModel(
                            id =
                            attachment?.attachmentId,
                            url =
                            attachment?.link,
                            attachmentType =
                            detectMediaType(attachment?.link.orEmptyText())
                        )
                    }
                )
            }.toCollection(ArrayList())
    }

    /**
     * Marks an option when its id is in answeredOptionList: answers [o2] over options o1 and o2
     * select only o2. A null answer list leaves both flags null on every option.
     */
    private fun mapOptionsWithAnswers(
        optionList: List<QuizOptionsItem?>?,
        answeredOptionList: List<String>?,
    ): ArrayList<OptionUiModel> =
        if (optionList.isNullOrEmpty()) {
            arrayListOf()
        } else {
            optionList.map { option ->
                OptionUiModel(
                    id = option?.optionId,
                    optionText = option?.text,
                    isCorrectAnswer = answeredOptionList?.contains(option?.optionId),
                    isSelected = answeredOptionList?.contains(option?.optionId),
                    attachmentUrl =
                    option?.attachments?.map { attachment ->
                        AttachmentUiModel(
                            id =
                            attachment?.attachmentId,
                            url =
                            attachment?.link,
                            attachmentType =
                            detectMediaType(attachment?.link.orEmptyText())
                        )
                    }
                )
            }.toCollection(ArrayList())
    }

    /**
     * Collects one item per answered choice question, plus every SAQ and MQ question whether
     * answered or not. Choice questions with nothing selected are left out of the request.
     */
    private fun buildAllSubmitItems(): ArrayList<SubmitQuestionItem> {
        val result = arrayListOf<SubmitQuestionItem>()
        uiState.value.questionList.forEach { question ->
            when (question.questionType) {
                QuestionType.SCQ, QuestionType.TF, QuestionType.MCQ -> {
                    // return@forEach skips to the next question, so a choice question without
                    // options sends nothing.
                    val options = question.options ?: return@forEach
                    if (options.none { it.isSelected == true }) return@forEach
                    val correctAnswer = options.filter { it.isSelected == true }
                    // The first selected id becomes optionsId; MCQ sends all selected ids as
                    // optionIdArray, while SCQ and TF send only the first.
                    val first = correctAnswer.firstOrNull()?.id ?: ""
                    result.add(
                        SubmitQuestionItem(
                            questionId = question.id,
                            optionsId = first,
                            optionIdArray = if (question.questionType == QuestionType.MCQ) {
                                correctAnswer.map { it.id.orEmptyText() }
                            } else {
                                arrayListOf(first)
                            }
                        )
                    )
                }

                // SAQ is always sent with whatever answerText holds, even null.
                QuestionType.SAQ -> result.add(
                    SubmitQuestionItem(question.id, textAnswer = question.answerText)
                )

                // There is one entry per row. An unmatched row maps to "", which keeps both
                // arrays aligned with row positions.
                QuestionType.MQ -> result.add(
                    SubmitQuestionItem(
                        questionId = question.id,
                        optionIdArray = question.matchingQuestionRow?.map { row ->
                            question.matchingAnswerColumn?.find { column ->
                                column?.index == row?.answerPosition
                            }?.id.orEmptyText()
                        } ?: arrayListOf(),
                        matchingOptions = question.matchingQuestionRow?.map { row ->
                            question.matchingAnswerColumn?.find { column ->
                                column?.index == row?.answerPosition
                            }?.text.orEmptyText()
                        }
                    )
                )

                else -> {}
            }
        }
        return result
    }

    fun finishQuiz() {
        // sticky: the list that opened the quiz is stopped and hears it as it starts again
        EventBus.getDefault().postSticky(QuizFinishedEvent)
        // goBackWithDelay runs right after the event is posted.
        goBackWithDelay()
    }

    fun getEvents(): MutableLiveData<DashboardEvent> = events

    fun getPendingAnswer(): String? = pendingAnswer

    fun isCurrentAnswered(): Boolean = currentAnswered

    /**
     * Callers get a read-only StateFlow; all writes go through this class's methods.
     */
    fun getQuestionFlow(): StateFlow<NewActivityUiModel> = questionFlow

    /**
     * When the quiz is still started, reloading rebuilds the question list from the server, so
     * answers held only in memory are replaced, and a timed quiz gets a new countdown.
     */
    fun reloadQuestions() {
        uiState.update { it.copy(isLoading = true) }
        loadQuestionList()
    }

    /**
     * Cancels the countdown so no tick updates state or submits after the view model is cleared.
     */
    override fun onCleared() {
        sessionTimer?.cancel()
        sessionTimer = null
        super.onCleared()
    }

    /**
     * Inner so its callbacks can write uiState and call submitStandard and finishQuiz; a tick is
     * requested every 1000 ms.
     */
    private inner class SessionTimer(millisInFuture: Long) :
        CountDownTimer(millisInFuture, 1000) {
        /**
         * At the end only the remaining-time text is cleared; submitting is handled in onTick.
         */
        override fun onFinish() {
            try {
                uiState.update { it.copy(quizRemainingTime = emptyText()) }
            } catch (e: Exception) {
                Log.e("BaseActivity", "startSessionTimer: ", e)
            }
        }

        /**
         * Above 60000 ms the text ends in " Mins", otherwise in " Secs", so 90000 ms left gives
         * Mins and 45000 gives Secs. Exceptions from formatting or updating are logged and the
         * timer keeps running.
         */
        override fun onTick(millisUntilFinished: Long) {
            try {
                val time = formatElapsedClock(millisUntilFinished)
                uiState.update {
                    it.copy(
                        quizRemainingTime = if (millisUntilFinished > 60000) {
                            "$time Mins"
                        } else {
                            "$time Secs"
                        }
                    )
                }
                // submit automatically when the session time runs out
                if ((millisUntilFinished / 1000) == 1L) {
                    // Integer division makes the check true for any value from 1000 to 1999 ms
                    // left. finishQuiz runs right after submitStandard launches its coroutine and
                    // does not wait for the request to finish.
                    submitStandard()
                    finishQuiz()
                }
            } catch (e: Exception) {
                Log.e("BaseActivity", "startSessionTimer: ", e)
            }
        }
    }
}
