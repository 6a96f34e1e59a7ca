/*
 * Immutable snapshot of the discussion screen's state. Every field must be passed in, because
 * unlike the view-model state it declares no defaults.
 */
package app.discussion

import velritec.DiscussionEditModel

data class DiscussionUiState(
    val isLoading: Boolean?,
    val lastUpdated: Long?,
    val discussionSubtitle: String?,
    val discussionType:ForumTab,
    val discussionData: List<DiscussionItem>,
    val discussionThreadItem: List<DiscussionThreadItem>,
    val discussionItem: DiscussionItem?,
    val discussionUiLists: DiscussionEditModel?,
    val replyText: String
    )
