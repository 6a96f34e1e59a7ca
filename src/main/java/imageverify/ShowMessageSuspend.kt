/*
 * Suspending callable that shows the message in the host's snackbar and returns once that snackbar
 * is dismissed.
 */
package imageverify

import androidx.compose.material.SnackbarHostState

class ShowMessageSuspend(
    private val hostState: SnackbarHostState,
    private val message: String
) {
    suspend operator fun invoke() {
        hostState.showSnackbar(message)
    }
}
