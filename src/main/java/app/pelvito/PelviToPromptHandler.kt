/*
 * Forwards a prompt event along with the current values of two shared int states, but only while
 * the status is START_ASSIGNMENT. Any other status drops the call.
 */
package app.pelvito

import androidx.compose.runtime.MutableState
import pelvito.AssignmentStatusType
import pelvito.PromptType

private class PelviToPromptHandler(
    private val type: AssignmentStatusType,
    private val callback: (Int, Int, String, Int, String?, String?, Boolean?, PromptType) -> Unit,
    private val stateA: MutableState<Int>,
    private val stateB: MutableState<Int>
) : (String, Int, String?, String?, Boolean?, PromptType) -> Unit {
    override fun invoke(promptId: String, pos: Int, text: String?, path: String?, required: Boolean?, promptType: PromptType) {
        if (type == AssignmentStatusType.START_ASSIGNMENT) {
            // Both states are read at call time, so the callback gets their latest values.
            callback(stateA.value, stateB.value, promptId, pos, text, path, required, promptType)
        }
    }
}
