/*
 * Collects the view model's quiz state flow and passes its fields, along with callbacks bound to
 * view-model methods, into StudentAnswerQuizScreen. Each new emitted state recomposes this
 * function, which rereads every field and calls the view model's query methods again.
 */
package app.quiz.model

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import answerquiz.compose.StudentAnswerQuizScreen
import app.extensions.safeValue
import app.ui.util.removeHtml

@Composable
fun NewActivityRoute(viewModel: ActivityQuizViewModel) {

    val uiState by viewModel.getQuestionFlow().collectAsState()

    val isLoading = uiState.isLoading
    val activityTitle = uiState.activityTitle
    val questions = uiState.questionList
    val questionsCount = uiState.questionsCount
    val globalQuizRemainingTime = uiState.quizRemainingTime
    // Read from the view model rather than from uiState, so it is re-evaluated only when something
    // else triggers a recomposition.
    val isCurrentAnswered = viewModel.isCurrentAnswered()
    val quizType = uiState.quizType
    val activityType = uiState.activityType
    val isSubmitBtnEnabled = uiState.isSubmitBtnEnabled.safeValue()
    // Unlike the other flags, this one passes true as the safeValue default.
    val isAlreadySubmitted = uiState.isSubmitted.safeValue(defaultValue = true)
    val isOneByOneQuestionAnswered = uiState.isOneByOneQuestionAnswered.safeValue()
    val canSubmit = viewModel.canSubmit()
    val errorMessage = uiState.errorMessage.removeHtml()

    // Arguments are positional, so their order must match the screen's parameter list; adjacent
    // Boolean arguments would still compile if swapped.
    StudentAnswerQuizScreen(
        isLoading,
        activityTitle,
        questions,
        questionsCount,
        globalQuizRemainingTime,
        viewModel::selectOption,
        viewModel::submitQuiz,
        isSubmitBtnEnabled,
        viewModel::finishQuiz,
        viewModel::navigateHome,
        isCurrentAnswered,
        isAlreadySubmitted,
        isOneByOneQuestionAnswered,
        quizType,
        activityType,
        viewModel::openUrl,
        viewModel::saveTextAnswer,
        canSubmit,
        errorMessage,
        viewModel::selectMatchingOption
    )

}
