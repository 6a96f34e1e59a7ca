/*
 * Callable used to dismiss by setting its flag to false.
 */
package app.chat

import androidx.compose.runtime.MutableState

class DismissPrivacyDialogAction(
    private val flag: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() { flag.value = false }
}
