/*
 * Callable whose only effect is setting the given flag to false.
 */
package app.chat

import androidx.compose.runtime.MutableState

class DismissBlockDialogAction(
    private val flag: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        flag.value = false
    }

}
