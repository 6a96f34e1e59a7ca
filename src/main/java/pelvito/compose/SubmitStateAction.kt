/*
 * On invoke, passes the shared integer state's current value and the option id, converted by
 * toDisplayText, to onSubmit. The state is read at call time, so later writes to it are seen.
 */
package pelvito.compose

import androidx.compose.runtime.MutableState
import pelvito.OptionUiModel
import util.toDisplayText

// Class: SubmitStateAction
internal class SubmitStateAction(
    private val onSubmit: (Int, String) -> Unit,
    private val state: MutableState<Int>,
    private val option: OptionUiModel
) : () -> Unit {
    override fun invoke() {
        onSubmit(state.value, toDisplayText(option.optionId))
    }
}
