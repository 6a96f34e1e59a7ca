/*
 * When invoked, this callable only sets its flag to false.
 */
package app.chat

import androidx.compose.runtime.MutableState

class DismissUnblockDialogAction(
    private val flag: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        flag.value = false
        }

}
