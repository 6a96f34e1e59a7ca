/*
 * Forwards an answer with both state values read at call time, only when the status is
 * START_ASSIGNMENT; otherwise the answer is silently dropped.
 */
package app.pelvito

import androidx.compose.runtime.MutableState
import pelvito.AssignmentStatusType

private class PromptAnswerSubmitHandler(
    private val type: AssignmentStatusType,
    private val callback: (Int, Int, String, Int, Int, String) -> Unit,
    private val stateA: MutableState<Int>,
    private val stateB: MutableState<Int>
) : (String, Int, Int, String) -> Unit {
    override fun invoke(promptId: String, pos: Int, cat: Int, answer: String) {
        if (type == AssignmentStatusType.START_ASSIGNMENT) {
            callback(stateA.value, stateB.value, promptId, pos, cat, answer)
        }
    }
}
