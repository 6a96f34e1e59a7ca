/*
 * Treats a channel as a direct message when it has exactly two members and the signed-in user is
 * one of them.
 */
package app.chat.util

import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.models.Channel

private fun Channel.isCurrentUserMember(): Boolean {
    val user = ChatClient.instance().getCurrentUser()
    val currentUserId: String? = user?.id
    // With no signed-in user the id is null, so the elvis gives false.
    return currentUserId?.let { userId ->
        this.members.any { channelMember ->
            channelMember.user.id == userId
        }
    } ?: false
}

val Channel.isDirectMessage: Boolean
    get() = this.members.size == 2 && isCurrentUserMember()
