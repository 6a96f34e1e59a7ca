/*
 * One discussion post as the thread screen reads it; only isLikeReply is non-null and mutable.
 */
package app.discussion

data class DiscussionItem(
    val id: String?,
    val createdBy: CreatedBy?,
    val time: String?,
    val message: String?,
    val agreedCount: Int?,
    val replyCount: Int?,
    val isDocumentAvailable: Boolean?,
    val documentDetails: DocumentDetails? = null,
    val date: String?,
    val userType: String?,
    val replyId: String?,
    var isLikeReply: Boolean
)
