package answerquiz.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DontMemoize
import androidx.compose.runtime.NonSkippableComposable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import app.data.model.QuizMode
import app.quiz.model.QuestionsUi

/**
 * The student's quiz screen: a top bar with the count and remaining time, one card per question,
 * the validation message and the submit button. A standard quiz asks for confirmation and then
 * submits and finishes; a one-by-one quiz submits the shown question and then waits for the next.
 *
 * The view model changes the questions' options and match rows in place and only stamps the state
 * anew, so this screen, its list and the answer views that read those models are drawn again on
 * every state rather than skipped for unchanged arguments.
 */
@Composable
@NonSkippableComposable
fun StudentAnswerQuizScreen(
    isLoading: Boolean,
    activityTitle: String?,
    questions: List<QuestionsUi>,
    questionsCount: Int?,
    remainingTime: String?,
    onOptionSelected: (isSelected: Boolean, optionId: String?, questionType: String?, questionId: String?) -> Unit,
    onSubmit: () -> Unit,
    isSubmitBtnEnabled: Boolean,
    onFinish: () -> Unit,
    onBackPressed: () -> Unit,
    isCurrentAnswered: Boolean,
    isAlreadySubmitted: Boolean,
    isOneByOneQuestionAnswered: Boolean,
    quizType: String?,
    activityType: String?,
    onViewAttachment: (url: String?) -> Unit,
    onAnswerTextChanged: (questionId: String?, answer: String?) -> Unit,
    canSubmit: Boolean,
    errorMessage: String,
    onMatchOptionSelected: (row: String, columnId: String?, questionType: String?, questionId: String?) -> Unit
) {
    val isOneByOne = quizType == QuizMode.ONE_BY_ONE.value
    var showConfirm by remember { mutableStateOf(false) }

    Column(modifier = Modifier.fillMaxSize()) {
        AnswerQuizTopBar(
            totalQuestions = questionsCount ?: questions.size,
            quizTitle = activityTitle.orEmpty(),
            activityType = activityType.orEmpty(),
            formatTime = remainingTime.orEmpty(),
            onBackPressed = onBackPressed
        )
        if (isLoading) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
            return@Column
        }
        // In one-by-one mode, an answered question gives way to the waiting view until the staff
        // moves the quiz on.
        if (isOneByOne && (isCurrentAnswered || isOneByOneQuestionAnswered)) {
            WaitingForNextQuestionComponent(
                isCorrect = questions.firstOrNull()?.options?.any {
                    it.isSelected == true && it.isCorrectAnswer == true
                } == true
            )
            return@Column
        }
        LazyColumn(modifier = Modifier.weight(1f).fillMaxWidth()) @DontMemoize {
            items(questions) { question ->
                AnswerQuestionCard(
                    questionText = question.text.orEmpty(),
                    questionDescription = question.description.orEmpty(),
                    questionNumber = question.questionNumber ?: (questions.indexOf(question) + 1),
                    optionsUiModel = question.options.orEmpty(),
                    isMandatory = question.isMandatory == true,
                    questionType = question.questionType,
                    mark = question.marks ?: 0,
                    answerText = question.answerText.orEmpty(),
                    onOptionSelected = { checked, optionId, type ->
                        onOptionSelected(checked, optionId, type, question.id)
                    },
                    onAnswerTextChanged = { onAnswerTextChanged(question.id, it) },
                    attachments = question.attachmentUrl,
                    onViewAttachment = { onViewAttachment(it) },
                    answerLabel = question.characterLength,
                    maxLength = question.maxCharacterLimit,
                    // the answer views take this as their enabled flag: open while the quiz can be submitted
                    isAnswered = !isAlreadySubmitted && isSubmitBtnEnabled,
                    answerPosition = question.answerText?.length ?: 0,
                    isMin = question.isMinCharLimitReached == true,
                    isMax = question.isMaxCharLimitReached == true,
                    matchQuestionUiModel = question.matchingQuestionRow,
                    matchAnswerUiModel = question.matchingAnswerColumn,
                    onMatchOptionSelected = { row, column, type ->
                        onMatchOptionSelected(row.orEmpty(), column, type, question.id)
                    }
                )
            }
        }
        if (errorMessage.isNotEmpty()) {
            Text(
                text = errorMessage,
                color = Color(0xFFEF4444),
                fontSize = 12.sp,
                modifier = Modifier.padding(horizontal = 16.dp)
            )
        }
        SubmitButton(enabled = isSubmitBtnEnabled) {
            if (isOneByOne) {
                if (canSubmit) onSubmit()
            } else {
                // canSubmit validates every question and fills errorMessage when one fails.
                if (canSubmit) showConfirm = true
            }
        }
    }
    if (showConfirm) {
        // the confirmation opens in front of the questions; back or a tap outside cancels it
        Dialog(onDismissRequest = { showConfirm = false }) {
            SubmitQuizConfirmBottomSheet(
                onSubmitClicked = {
                    showConfirm = false
                    onSubmit()
                    onFinish()
                },
                onCancelClicked = { showConfirm = false }
            )
        }
    }
}
