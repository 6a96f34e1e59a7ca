package chat.ui2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.zalvario.module.core.data.model.courses.course.CourseItem

@Composable
fun ChatFragmentRouter(viewModel: ChatViewModel) {
    // The screen recomposes each time the view model emits a new state.
    val uiState by viewModel.stateFlow.collectAsState()
    // Arguments are passed by position. Only opening a chat and going back reach the view model; the
    // other two callbacks do nothing.
    ChatFragmentScreen(
        { _, _, _ -> },
        uiState.channelUiList,
        viewModel.courseItem,
        {},
        {  channel -> viewModel.openNewChat(channel)},
        { viewModel.navigateHome() },
        uiState.isLoading
    )
}
