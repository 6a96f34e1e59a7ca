/*
 * Collects the view model's UI state and maps it onto VallaLorScreen's parameters, defaulting
 * nullable fields and routing user actions back to view model calls.
 */
package app.vallalor.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import app.ui.booleanOrDefault
import app.ui.util.formatTitle

@Composable
fun VallaLorScreenRouter(viewModel: VallaLorViewModel) {

    val state =
        viewModel.uiState.collectAsState()

    val isLoading = state.value.isLoading.booleanOrDefault()
    val quizTitle = formatTitle(title = state.value.quizTitle)
    // A null question list becomes an empty list, so the screen always receives a list.
    val questions = state.value.questionList ?: ArrayList()

    // Any option selection only resets the elapsed timer and ignores both arguments; closing
    // clears the session before navigating to login.
    VallaLorScreen(
        isLoading = isLoading,
        quizTitle = quizTitle,
        questions = questions,
        formatTime = viewModel.elapsedText,
        onOptionSelected = { _, _ ->
            viewModel.resetElapsed()
        },
        onSubmitClick = viewModel::onSubmitClick,
        showSheetEffect = state.value.isAllOptionClicked,
        submitEnabled = state.value.isEnableSubmitButton,
        onCloseClicked = {
            viewModel.clearSession()
            viewModel.navigateLogin()
        },
        onImagePreview = viewModel::openImageViewer,
        onUploadUrl = viewModel::onUploadUrl,
    )
}
