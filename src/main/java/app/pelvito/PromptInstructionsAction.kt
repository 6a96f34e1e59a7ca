package app.pelvito

import a0.p0_2
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pelvito.AssignmentsViewModel

private class PromptInstructionsAction(
    private val scope: CoroutineScope,
    private val state: MutableState<AssignmentsViewModel>,
    private val scroller: p0_2
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            state.value = AssignmentsViewModel.PROMPT_INSTRUCTIONS
            // Gives the switch to instructions 200 ms to take effect before P() is called.
            delay(200)
            scroller.P()
        }
    }
}
