package app.chat

import androidx.compose.runtime.MutableState

// Sets the flag, then runs the callback
class SetFlagThenInvoke(
    private val flag: MutableState<Boolean>,
    private val onClick: () -> Unit
) : () -> Unit {
    /**
     * The flag is set before the callback runs, so the callback sees it true.
     */
    override fun invoke() {
        flag.value = true
        onClick()
    }
}
