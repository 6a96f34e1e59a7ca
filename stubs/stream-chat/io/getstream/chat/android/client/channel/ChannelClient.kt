// Stand-in for the Stream chat SDK's ChannelClient (the SDK is not served): calls on one channel, each a request of
// the stand-in ChatClient to the chat server. Only what the app uses.
package io.getstream.chat.android.client.channel

import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.api.models.FilterObject
import io.getstream.chat.android.client.api.models.querysort.QuerySorter
import io.getstream.chat.android.client.call.Call
import io.getstream.chat.android.client.call.ServerCall
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.Member
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.utils.Disposable

class ChannelClient internal constructor(
    val channelType: String,
    val channelId: String,
    private val client: ChatClient,
) {
    val cid: String get() = "$channelType:$channelId"

    /** Sends [message] to this channel; the result is the message as stored. */
    fun sendMessage(message: Message): Call<Message> = ServerCall { client.storeMessage(cid, message) }

    /** The channel with its last [messageLimit] messages. */
    fun watch(messageLimit: Int = 30): Call<Channel> = ServerCall { client.fetchChannel(cid, messageLimit) }

    /** Marks the channel as read by the connected user. */
    fun markRead(): Call<Unit> = ServerCall { client.markRead(cid) }

    /** The connected user started (or goes on) typing in this channel. */
    fun keystroke(): Call<Unit> = ServerCall { client.setTyping(cid, true) }

    /** The connected user stopped typing in this channel. */
    fun stopTyping(): Call<Unit> = ServerCall { client.setTyping(cid, false) }

    /** Calls [listener] with the whole channel after each change to it (a message sent or deleted, a read). */
    fun subscribe(listener: (Channel) -> Unit): Disposable = client.addChannelListener(cid, listener)

    /** The channel's members that pass [filter] (and are among [members] when that is not empty), sorted, paged. */
    fun queryMembers(
        offset: Int,
        limit: Int,
        filter: FilterObject,
        sort: QuerySorter<Member>,
        members: List<Member> = emptyList(),
    ): Call<List<Member>> = ServerCall {
        val channel = client.fetchChannel(cid, 0)
        val wanted = members.map { it.userId }.toSet()
        channel.members
            .filter { wanted.isEmpty() || it.userId in wanted }
            .filter { member -> filter.test { memberField(member, it) } }
            .sortedWith(sort.comparator(::memberField))
            .drop(offset)
            .take(limit)
    }

    private companion object {
        // A member's value for a query field name: its own fields, else its user's extra data.
        fun memberField(member: Member, name: String): Any? = when (name) {
            "id", "user_id" -> member.userId
            "name" -> member.user.name
            "banned" -> member.banned
            "channel_role" -> member.channelRole
            "created_at" -> member.createdAt
            "updated_at" -> member.updatedAt
            else -> member.user.extraData[name]
        }
    }
}
