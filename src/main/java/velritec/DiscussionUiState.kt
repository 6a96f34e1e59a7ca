package velritec

/**
 * State of the course discussion list. timestamp makes an update a new value even when nothing
 * else changed (StateFlow drops equal values).
 */
data class DiscussionUiState(
    val isLoading: Boolean = false,
    val discussionLists: List<DiscussionEditModel> = emptyList(),
    val selectedDiscussion: DiscussionEditModel? = null,
    val timestamp: Long = System.currentTimeMillis(),
) {
    fun toScreenState(): DiscussionScreenState =
        DiscussionScreenState(
            isLoading = isLoading,
            discussions = discussionLists,
            selectedDiscussion = selectedDiscussion,
            timestamp = timestamp
        )
}
