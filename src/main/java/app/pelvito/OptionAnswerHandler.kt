package app.pelvito

import androidx.compose.runtime.MutableState
import app.ui.orDefault
import pelvito.PromptUiModel

private class OptionAnswerHandler(
    private val callback: (Int, Int, String, Int, Int, Int, String) -> Unit,
    private val stateA: MutableState<Int>,
    private val stateB: MutableState<Int>,
    private val prompt: PromptUiModel
) : (String, Int, Int, String) -> Unit {
    override fun invoke(promptId: String, pos: Int, cat: Int, optionId: String) {
        // The question number comes from the prompt given at construction, not from promptId (0
        // when it has none).
        callback(stateA.value, stateB.value, promptId, pos, prompt.questionNo.orDefault(), cat, optionId)
    }
}
