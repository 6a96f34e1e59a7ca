package app.chat

import androidx.compose.material.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Show a snackbar with a message indicating that the size limit is exceeding 50 MB.
 *
 * @param scope Coroutine scope.
 * @param snackbarHostState Snackbar host state.
 * @see [ShowSizeLimitSnackbarRoutine]
 * @see [androidx.compose.material.SnackbarHost]
 */
class ShowSizeLimitAction(
    private val scope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState
) : () -> Unit {

    /**
     * Launches so the caller returns at once; repeated calls queue snackbars, which
     * SnackbarHostState shows one at a time.
     */
    override fun invoke() {
        scope.launch {
            ShowSizeLimitSnackbarRoutine(snackbarHostState = snackbarHostState).invoke()
        }
    }
}
