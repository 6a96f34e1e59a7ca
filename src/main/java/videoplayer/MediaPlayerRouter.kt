/*
 * Connects the view model to the screen. It observes uiState for the loading flag, forwards the
 * header fields and the video URL, and sends back presses to navigateLogin.
 */
package videoplayer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue

@Composable
fun MediaPlayerRouter(viewModel: MediaPlayerViewModel) {
    val state by viewModel.uiState.collectAsState()

    // Only isLoading comes from observed state. The other values are plain view model properties,
    // read again only when a state change causes recomposition.
    MediaPlayerScreen(
        isLoading = state.isLoading,
        assignmentTitle = viewModel.assignmentTitle,
        isPlayable = viewModel.isPlayable,
        onBackClicked = { viewModel.navigateLogin() },
        courseName=viewModel.courseName,
        category=viewModel.category,
        subjectName=viewModel.subjectName,
        videoUrl=viewModel.videoUrl,
    )
}
