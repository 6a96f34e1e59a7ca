package app.chat

/**
 * One member of a recent-chat channel as the chat list shows it: the user id, whether the member is
 * blocked, the user type ("student"/"staff"), the academic number and the channel the member is in.
 */
data class ChatMember(
    val id: String? = null,
    val isBlocked: Boolean? = false,
    val type: String? = null,
    val academicId: String? = null,
    val channelId: String? = null,
)
