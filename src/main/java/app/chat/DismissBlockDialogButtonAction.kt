/*
 * Callable that sets the held flag to false when invoked.
 */
package app.chat

import androidx.compose.runtime.MutableState

class DismissBlockDialogButtonAction(
    private val flag: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        flag.value = false
    }
}
