package app.chat

import androidx.compose.material.SnackbarHostState

/**
 * Show a snackbar with a message indicating that the size limit is exceeding 50 MB.
 *
 * @param snackbarHostState Snackbar host state.
 * @see [androidx.compose.material.SnackbarHost]
 */
class ShowSizeLimitSnackbarRoutine(private val snackbarHostState: SnackbarHostState) {
    /**
     * Suspends until the snackbar is dismissed or times out, so it must run in a coroutine.
     */
    suspend operator fun invoke() {
        snackbarHostState.showSnackbar("Size limit exceeds more than 50 MB")
    }
}
