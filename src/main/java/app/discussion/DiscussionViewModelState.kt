/*
 * Holds the discussion view model's state with a default for every field, so a no-argument
 * instance is a valid starting state. It maps field by field into the screen-facing snapshot.
 */
package app.discussion

import velritec.DiscussionEditModel

/**
 * lastUpdated defaults to the clock reading taken when each instance is created, not a shared
 * value.
 */
data class DiscussionViewModelState(
    val isLoading: Boolean? = false,
    val lastUpdated: Long? = System.currentTimeMillis(),
    val discussionType: ForumTab = ForumTab.DISCUSSION,
    val discussionData: List<DiscussionItem> = ArrayList(),
    val discussionItem: DiscussionItem?=null,
    val discussionSubtitle: String?="",
    val discussionUiLists: DiscussionEditModel?=null,
    val discussionThreadItem:List<DiscussionThreadItem> = ArrayList(),
    val replyText: String= ""
) {
    fun toDiscussionUiState(): DiscussionUiState {
         return DiscussionUiState(isLoading = isLoading, lastUpdated = lastUpdated,
        discussionType = discussionType, discussionData=discussionData, discussionThreadItem = discussionThreadItem, discussionSubtitle = discussionSubtitle, discussionItem = discussionItem, discussionUiLists = discussionUiLists, replyText = replyText )
    }
}
