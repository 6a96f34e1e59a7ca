/*
 * Data record for one chat member; all fields nullable, only isBlocked mutable.
 */
package app.chat

data class ChatMembers(

    val userId: String?,
    var isBlocked: Boolean?,
    val name : PromptCategory? = null,
    val role: String?,
    val academicNo: String?,
    val isCourseAdmin: Boolean? = false,
    val channelId: String?,
)
