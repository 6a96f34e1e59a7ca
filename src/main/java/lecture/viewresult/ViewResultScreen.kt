/*
 * Shows a graded activity's results: a top bar, then either a loading indicator or a scrolling
 * list with a score summary and one card per question, all inside a modal bottom sheet layout that
 * displays feedback. Two remembered states link the list to the sheet: a card's feedback action
 * writes that question's feedback list and correctness flag into them and then opens the sheet,
 * whose content reads the same states when it recomposes. The sheet starts hidden and closes
 * through its Done action, and both show and hide are suspending calls, so each runs in a launched
 * coroutine.
 */
package lecture.viewresult

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import result.ui.FeedbackModel
import result.ui.IndividualActivityResultUiModel

@ExperimentalMaterialApi
@Composable
fun ViewResultScreen(
    onBackIconPressed: () -> Unit,
    activityName: String,
    noOfQuestions: String,
    courseName: String,
    results: List<IndividualActivityResultUiModel>?,
    attendedQuestion: String,
    totalQuestion: String,
    overallScoredMark: String,
    totalMark: String,
    isLoading: Boolean,
    onViewAttachmentClicked: (String) -> Unit
) {

    // Skipping the half-expanded state makes show() expand the sheet straight to full height.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    // Coroutines launched from click callbacks run in this scope, which is cancelled when the
    // screen leaves composition.
    val scope = rememberCoroutineScope()
    // Starts empty, so the sheet content composes with no feedback entries until a card is tapped.
    val feedbackState = remember { mutableStateOf(listOf<FeedbackModel>()) }
    // Starts false and, once set, keeps the flag of the most recently tapped question.
    val sheetVisibleState = remember { mutableStateOf(false) }
    // Only the top corners are rounded, so the sheet's bottom edge stays square against the screen
    // edge.
    val sheetShape = RoundedCornerShape(
        topStart = 10.dp,
        topEnd = 10.dp,
        bottomEnd = 0.dp,
        bottomStart = 0.dp
    )
    ModalBottomSheetLayout(
        sheetContent = {
            FeedbackComponent(
                feedbackState.getAnswerList(),
                sheetVisibleState.getSheetVisible(),
                onDoneClicked = {
                    scope.launch {
                        // Only the sheet is hidden; both states keep their values, so the sheet
                        // shows the previous question's feedback until another card replaces it.
                        sheetState.hide()
                    }
                })
        },
        sheetShape = sheetShape,
        sheetElevation = 4.dp,
        sheetState = sheetState
    ) {
        Scaffold(
            topBar = {
                ActivityViewResultTopBar(
                    onBackIconPressed = onBackIconPressed,
                    activityName = activityName,
                    noOfQuestions = noOfQuestions,
                    courseName = courseName
                )
            }
        ) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .padding(it)
                    .background(Color(0xFFF3F4F6)),
                Alignment.TopCenter
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // While loading, neither the summary nor the question cards are composed.
                    if (isLoading) LoadingScreen()
                    else {
                        LazyColumn {
                            // The summary is always the first list item, even when there are no
                            // results.
                            item { IndividualQuizViewResult(attendedQuestion, totalQuestion, overallScoredMark, totalMark) }

                            // Null results are treated as an empty list, which leaves only the
                            // summary. The index is zero-based, so the first card is numbered 1.
                            itemsIndexed(results ?: emptyList()) { index, item ->
                                IndividualQuestionCard(
                                    questionNumber = index + 1,
                                    questionText = item.questionText,
                                    questionDescription = item.description,
                                    answerText = item.answerText,
                                    isCorrect = item.isCorrectlyAnswered,
                                    scoredMark = item.scoredMark,
                                    totalQuestionMark = item.questionTotalMark,
                                    optionsUiModel = item.optionsUiModel,
                                    matchQuestionUiModel = item.matchQuestionUiModel,
                                    questionType = item.questionType,
                                    isAnswered = item.isAnswered,
                                    attachmentList = item.attachmentUrl,
                                    onViewAttachmentClicked = onViewAttachmentClicked,
                                    feedbackList = item.feedback,
                                    onViewFeedbackClicked = {
                                        // Load this question's feedback into the sheet, then open it
                                        scope.launch {
                                            // Both states are written before show() is called, so
                                            // the sheet opens with this question's content.
                                            feedbackState.setAnswerList(item.feedback)
                                            // The flag passed to FeedbackComponent is this
                                            // question's isCorrectlyAnswered value, not a fixed
                                            // true, and closing the sheet never resets it.
                                            sheetVisibleState.setSheetVisible(item.isCorrectlyAnswered)
                                            // The 100 ms pause leaves time for the sheet content
                                            // to recompose with the new values before the opening
                                            // animation begins.
                                            delay(100)
                                            // Suspends until the sheet finishes expanding.
                                            sheetState.show()
                                        }
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Reading the value inside sheetContent makes that content recompose whenever the list is
 * replaced.
 */
private fun MutableState<List<FeedbackModel>>.getAnswerList(): List<FeedbackModel> = this.value

/**
 * Assigning a new list, rather than changing the old one, is what lets readers see the change.
 */
private fun MutableState<List<FeedbackModel>>.setAnswerList(list: List<FeedbackModel>) {
    this.value = list
}

/**
 * Reads the flag that sheetContent passes to FeedbackComponent.
 */
private fun MutableState<Boolean>.getSheetVisible(): Boolean = this.value

/**
 * Writing the value causes sheetContent to recompose with the new flag.
 */
private fun MutableState<Boolean>.setSheetVisible(isSheetVisible: Boolean) {
    this.value = isSheetVisible
}
