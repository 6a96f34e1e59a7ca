/*
 * Advances the shared question index when a later question exists, sets the ready flag for the new
 * prompt's type, and resets the option index on every call.
 */
package app.pelvito

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pelvito.PromptType
import pelvito.PromptUiModel
import androidx.compose.runtime.MutableState

/**
 * Navigation action to move to the next question in the assignment.
 * Handles question index increment and ready state for drag-and-drop questions.
 */
class NextQuestionAction(private val questionIndex: MutableState<Int>, private val totalQuestions: String, private val prompts: List<PromptUiModel>, private val isReady: MutableState<Boolean>, private val scope: CoroutineScope, private val optionIndex: MutableState<Int>) : () -> Unit {
    override fun invoke() {
        when {
            // With total "5", the index moves only while it is below 4, so 4 is the last question.
            questionIndex.value < totalQuestions.toInt() - 1 -> {
                questionIndex.value++
                if (prompts[questionIndex.value].promptType == PromptType.DRAGGABLE_OPTIONS) {
                    // Draggable prompts stay not ready until a launched coroutine sets the flag
                    // 1000 ms later.
                    isReady.value = false
                    scope.launch {
                        delay(1000L)
                        isReady.value = true
                    }
                } else if (!isReady.value) {
                    isReady.value = true
                }
            }
        }
        // This reset runs even at the last question.
        optionIndex.value = 0
    }
}
