/*
 * Switches the shared sheet content to prompt instructions and then shows the bottom sheet, inside
 * a coroutine so the delay and the suspending show call don't block the caller.
 */
package app.pelvito

import androidx.compose.material.ModalBottomSheetState as p0_2
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pelvito.AssignmentSheet

private class PromptInstructionsAction(
    private val scope: CoroutineScope,
    private val state: MutableState<AssignmentSheet>,
    private val scroller: p0_2
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            state.value = AssignmentSheet.PROMPT_INSTRUCTIONS
            // Gives the switch to instructions 200 ms to take effect before show() is called.
            delay(200)
            scroller.show()
        }
    }
}
