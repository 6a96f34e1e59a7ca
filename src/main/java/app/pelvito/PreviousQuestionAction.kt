/*
 * Steps the shared question index back when it is above 0, sets the ready flag for the new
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
 * Navigation action to move to the previous question in the assignment.
 * Handles question index decrement and ready state for drag-and-drop questions.
 */
class PreviousQuestionAction(private val questionIndex: MutableState<Int>, private val prompts: List<PromptUiModel>, private val isReady: MutableState<Boolean>, private val scope: CoroutineScope, private val optionIndex: MutableState<Int>) : () -> Unit {
    override fun invoke() {
        when {
            // At index 0 nothing moves, but the option index is still reset below.
            questionIndex.value > 0 -> {
                questionIndex.value--
                if (prompts[questionIndex.value].promptType == PromptType.DRAGGABLE_OPTIONS) {
                    // As in the forward action, draggable prompts wait 1000 ms before becoming
                    // ready.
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
        optionIndex.value = 0
    }
}
