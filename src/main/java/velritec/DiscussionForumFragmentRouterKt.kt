/*
 * Connects the discussion forum view model to its screen. It collects the UI state flow as Compose
 * state and passes the loading flag, discussions and selection to DiscussionForumFragmentScreen.
 * Each screen callback is turned into a view-model call. A new state emission recomposes this
 * function.
 */
package velritec

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.zalvario.module.core.data.model.courses.course.CourseItem

@Composable
fun DiscussionForumFragmentRoute(viewModel: DiscussionForumFragmentViewModel) {

    val state by viewModel.uiStateFlow.collectAsState()

    val isLoading: Boolean = state.isLoading
    // Read straight from the view model on each recomposition, not from the collected state.
    val courseItem : CourseItem? = viewModel.getStudentCourseItem()
    val selectedDiscussion: DiscussionEditModel? = state.selectedDiscussion
    val discussions: List<DiscussionEditModel> = state.discussions

    DiscussionForumFragmentScreen(
        isLoading = isLoading,
        onNavigateToHome = viewModel::navigateHome,
        discussions = discussions,
        selectedDiscussion = selectedDiscussion,
        courseItem = courseItem,
        onNavigateToDiscussionDetail = { discussion ->
            viewModel.openDiscussionChat(discussion)
        },
        onDiscussionClick = { discussion ->
            viewModel.selectDiscussion(discussion)
        },
        onLikeToggled = { discussion ->
            viewModel.onLikeReplies(discussion)
        },
        onOpenDocument = { attachmentId, discussionId ->
            viewModel.onDocumentOpenClicked(discussionId, attachmentId)
        },

        onDownloadDocument = { attachmentId, discussionId ->
            viewModel.onDownloadDocument(discussionId, attachmentId)
        },

        onRefresh = {
            viewModel.refresh()
        }
    )
}
