/*
 * A discussion's header data (author, channel, title, topics, timestamps), with every field
 * nullable.
 */
package app.discussion

data class DiscussionUiData(
    val discussionId: String?,
    val author: CreatedBy?,
    val channelId: String?,
    val createdAt: String?,
    val description: String?,
    val title: String?,
    val topics: String?,
    val updatedAt: String?
)
