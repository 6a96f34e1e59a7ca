/*
 * Turns a snackbar request into a plain callback that returns right away and leaves the showing to
 * a coroutine.
 */
package imageverify

import androidx.compose.material.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchShowMessage(
    private val scope: CoroutineScope,
    private val hostState: SnackbarHostState,
    private val message: String
) : () -> Unit {
    override fun invoke() {
        // A launch is needed because showSnackbar suspends and this invoke is not a suspend
        // function.
        scope.launch {
            ShowMessageSuspend(hostState, message).invoke()
        }
    }
}
