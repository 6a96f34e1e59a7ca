/*
 * Puts the current values of both int states in front of each answer event and passes it to the
 * callback.
 */
package app.pelvito

import androidx.compose.runtime.MutableState

private class PromptAnswerHandler(
    private val callback: (Int, Int, String, Int, Int) -> Unit,
    private val stateA: MutableState<Int>,
    private val stateB: MutableState<Int>
) : (String, Int, Int) -> Unit {
    override fun invoke(promptId: String, pos: Int, cat: Int) {
        callback(stateA.value, stateB.value, promptId, pos, cat)
    }
}
