/*
 * Runs a timed quiz screen. On an intent it reads a schedule id, fills the question list from a
 * cached JSON response in preferences or else from the repository, and starts a stopwatch.
 * quizState holds the raw state, and uiState maps it to a UI model that the answer checks read
 * back. Submitting first checks that every question has a selected option. It then sends the
 * answers to the buzz event and the quiz endpoint at the same time, and clears the saved quiz only
 * when the quiz submit succeeds.
 */
package app.vallalor.ui

import android.content.Intent
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.data.model.LivenessSessionState
import app.ids2.ResourceIds
import app.preferences.AppPreferences
import app.ui.base.BaseViewModel
import app.ui.toJson2
import app.ui.util.TextFormatter
import app.ui.util.UiText
import attendance2.ScheduleRepository
import com.zalvario.module.core.data.model.AttendanceQuizInputModel
import com.zalvario.module.core.data.model.AttendanceQuizResponse
import com.zalvario.module.core.data.model.Questions
import com.zalvario.module.core.data.model.buzz.ActiveImageUrlInputModel
import com.zalvario.module.core.data.model.buzz.Question
import com.zalvario.module.core.data.model.buzz.SubmitQuizInputModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class VallaLorViewModel(
private val scheduleRepository: ScheduleRepository,
private val preferenceManager: AppPreferences
) : BaseViewModel() {

// ── Timer ─────────────────────────────────────────────────────────────────

private var startTimeMillis = 0L
/**
 * Total milliseconds counted by the timer loop. Each tick adds the gap since the previous tick
 * instead of recomputing from a fixed start.
 */
private var elapsedMillis = 0L
/**
 * Only startTimer sets this, to true, so once a loop starts it keeps running until viewModelScope
 * is cancelled.
 */
private var started = false
/**
 * Set only from the intent extra and stays null when that extra is absent.
 */
private var scheduleId: String? = null

// ── State ─────────────────────────────────────────────────────────────────

private val quizState = MutableStateFlow(
VallaLorState(isLoading = true)
)

// Elapsed time text shown by the timer
private val elapsedTextState = mutableStateOf("00:00")
var elapsedText: String
get() = elapsedTextState.value
set(value) { elapsedTextState.value = value }

/**
 * Shared eagerly so uiState.value stays current without collectors, which allQuestionsAnswered,
 * onUploadUrl and onSubmitClick rely on.
 */
val uiState = quizState
.map { it.toUiModel() }
.stateIn(
scope = viewModelScope,
started = SharingStarted.Eagerly,
initialValue = quizState.value.toUiModel()
)

// ── Helpers ───────────────────────────────────────────────────────────────

private fun applyQuestions(questions: List<Questions>?, quizTitle: String) {
// A null question list stays null rather than becoming empty, and allQuestionsAnswered treats that
// as all answered. Null options become an empty list, and every option starts unselected.
val uiItems = questions?.map { question ->
QuestionsUi(
text = TextFormatter.nullToEmpty(question?.text),
id = TextFormatter.nullToEmpty(question?.id),
options = question?.options?.map { option ->
OptionUi(
id = TextFormatter.nullToEmpty(option?.id),
text = TextFormatter.nullToEmpty(option?.text),
isSelected = false
)
} ?: emptyList(),
url = TextFormatter.nullToEmpty(question?.attachments?.url)
)
}

quizState.update {
it.copy(isLoading = false, quizTitle = quizTitle, questionList = uiItems)
}
}

/**
 * Treats the duration as an instant after the epoch in UTC so minutes and seconds print directly.
 * For example, 75000 ms gives "01:15", and past an hour the minutes wrap, so 3661000 ms shows
 * "01:01".
 */
private fun formatElapsed(millis: Long): String =
LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.of("UTC"))
.format(DateTimeFormatter.ofPattern("mm:ss"))

private fun buildAttendanceRequest() = AttendanceQuizInputModel(
id = TextFormatter.nullToEmpty(scheduleId)
)

private fun loadQuestions() {
viewModelScope.launch {
val response = scheduleRepository.getQuestionList(buildAttendanceRequest())
when {
response?.status == true -> applyQuestions(
response.data?.questions,
TextFormatter.nullToEmpty(response.data?.quizTitle)
)
else -> showError(UiText.Raw(TextFormatter.nullToEmpty(response?.message)))
}
}
}

private fun buildSubmitRequest(questionList: ArrayList<Question>) =
SubmitQuizInputModel(
id = TextFormatter.nullToEmpty(scheduleId),
studentId = preferenceManager.studentId,
questions = questionList
)

/**
 * Each question needs at least one selected option, so a question with no options fails.
 */
private fun allQuestionsAnswered(): Boolean =
uiState.value.questionList?.all { it.options.any { option -> option.isSelected } } ?: true

private fun showError(message: UiText) {
quizState.update { it.copy(isLoading = false) }
postStringType(message)
}

// ── Public ────────────────────────────────────────────────────────────────

fun onUploadUrl(questionId: String, url: String) {
val inputModel = ActiveImageUrlInputModel(url)
viewModelScope.launch {
val response = scheduleRepository.uploadSignedUrl(inputModel)
// Requires this exact message text and a present signed URL; otherwise state is left unchanged and
// no error is shown.
if (response?.message == "Data retrieved" && response.data?.signedUrl != null) {
// Matching question objects are changed in place. lastUpdated is bumped so the new state is not
// equal to the old one and the flow emits.
val updatedQuestions = uiState.value.questionList
updatedQuestions?.forEach { question ->
if (question.id == questionId) {
question.url = response.data?.signedUrl.orEmpty()
}
}
quizState.update {
it.copy(lastUpdated = System.currentTimeMillis(), questionList = updatedQuestions)
}
}
}
}

fun startTimer() {
if (started) return
// Runs on Dispatchers.Default, and every tick of about 10 ms adds the real time since the last
// tick, so late ticks cause no drift. For example, a tick that fires after 12 ms adds 12.
viewModelScope.launch(Dispatchers.Default) {
startTimeMillis = System.currentTimeMillis()
started = true
while (started) {
delay(10)
elapsedMillis += System.currentTimeMillis() - startTimeMillis
startTimeMillis = System.currentTimeMillis()
elapsedText = formatElapsed(elapsedMillis)
}
}
}

override fun handleIntent(intent: Intent) {
intent.extras?.getString("key_schedule_id")?.let { scheduleId = it }

// Cached JSON takes priority over the network. Gson returns null for null or empty input, and that
// case falls through to loadQuestions.
val cachedResponse = Gson().fromJson<AttendanceQuizResponse>(
preferenceManager.getVallaLor(),
object : TypeToken<AttendanceQuizResponse>() {}.type
)

when {
cachedResponse != null -> applyQuestions(
cachedResponse.questions,
TextFormatter.nullToEmpty(cachedResponse.quizTitle)
)
else -> loadQuestions()
}
// Starts in both paths, before any remote questions arrive.
startTimer()
}

fun clearSavedQuiz() {
preferenceManager.setVallaLor(null)
preferenceManager.setBuzzEventTitle(null)
}

/**
 * Unlike clearSavedQuiz, this also sets buzz start to false.
 */
fun clearSession() {
preferenceManager.setBuzzStart(false)
preferenceManager.setBuzzEventTitle(null)
preferenceManager.setVallaLor(null)
}

/**
 * Changes only lastUpdated, forcing a new state emission; the timer fields are left as they are.
 */
fun resetElapsed() {
quizState.update { it.copy(lastUpdated = System.currentTimeMillis()) }
}

fun onSubmitClick() {
if (!allQuestionsAnswered()) {
showError(UiText.Resource(ResourceIds.ANSWER_ALL_QUESTIONS_MESSAGE))
return
}
quizState.update { it.copy(isLoading = true) }

// Adds one Question per selected option, so a question with several selected options yields
// several entries.
val selectedAnswers = arrayListOf<Question>().apply {
uiState.value.questionList?.forEach { question ->
question.options.forEach { option ->
if (option.isSelected) add(Question(question.id, option.id))
}
}
}

// The socket update and the quiz submission run in parallel
viewModelScope.launch {
val newLogDeferred = async {
// Uses the selected item's socket port, else the pending item's; if both are null, an empty string
// is sent.
val eventId = LivenessSessionState.selectedItem?.socketPort
?: LivenessSessionState.pendingItem?.socketPort

scheduleRepository.updateBuzzEvent(eventId.orEmpty(), buildSubmitRequest(selectedAnswers).toJson2())
}

val responseDeferred = async {
scheduleRepository.submitVallaLor(buildSubmitRequest(selectedAnswers))
}

when {
// Only the submit result decides success. updateBuzzEvent's result is awaited afterwards but not
// read, and the second await in the else branch returns the same finished value.
responseDeferred.await()?.status == true -> {
clearSavedQuiz()
quizState.update { it.copy(isLoading = false, isAllOptionClicked = true) }
}
else -> showError(UiText.Raw(TextFormatter.nullToEmpty(responseDeferred.await()?.message)))
}
newLogDeferred.await()
}
}

}
