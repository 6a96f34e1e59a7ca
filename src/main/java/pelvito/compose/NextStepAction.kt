/*
 * Moves to the next prompt, or resets state to 0 once the last prompt is reached.
 */
package pelvito.compose

import androidx.compose.runtime.MutableState
import pelvito.PromptUiModel

class NextStepAction(
    private val index: Int,
    private val items: List<PromptUiModel>,
    private val onNext: (Int) -> Unit,
    private val state: MutableState<Int>
) {
    operator fun invoke() {
        // With 3 items, index 0 or 1 calls onNext(index + 1), and index 2 sets state to 0 instead.
        // An empty list always takes the reset path.
        if (index < items.size - 1) {
            val nextIndex = index + 1
            onNext(nextIndex)
        } else {
            state.value = 0
        }
    }
}
