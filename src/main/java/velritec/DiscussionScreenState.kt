package velritec

/**
 * What the discussion list screen shows, built by [DiscussionUiState.toScreenState].
 */
data class DiscussionScreenState(
    val isLoading: Boolean,
    val discussions: List<DiscussionEditModel>,
    val selectedDiscussion: DiscussionEditModel?,
    val timestamp: Long,
)
