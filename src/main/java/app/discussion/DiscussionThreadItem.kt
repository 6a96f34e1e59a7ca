/*
 * The same post fields as DiscussionItem without the like flag; documentDetails defaults to null.
 */
package app.discussion

data class DiscussionThreadItem(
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
    val replyId: String?
)
