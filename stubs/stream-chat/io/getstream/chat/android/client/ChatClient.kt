// Stand-in for the Stream chat SDK's ChatClient (the SDK is not served): a plain in-process chat client. It keeps
// the connected user and the channels of this process in memory and answers the app's calls from that state;
// it talks to no server.
package io.getstream.chat.android.client

import android.content.Context
import android.util.Base64
import io.getstream.chat.android.client.api.models.QueryChannelsRequest
import io.getstream.chat.android.client.call.Call
import io.getstream.chat.android.client.call.LocalCall
import io.getstream.chat.android.client.channel.ChannelClient
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.ChannelUserRead
import io.getstream.chat.android.client.models.ConnectionData
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.models.User
import io.getstream.chat.android.client.utils.Disposable
import org.json.JSONObject
import java.util.Date
import java.util.UUID

class ChatClient private constructor(val apiKey: String, val appContext: Context) {

    private val lock = Any()
    private val channels = LinkedHashMap<String, Channel>() // by cid
    private var currentUser: User? = null
    private val channelListeners = LinkedHashMap<String, MutableList<(Channel) -> Unit>>() // by cid
    private val typingUsers = LinkedHashMap<String, MutableSet<String>>() // user ids by cid

    fun getCurrentUser(): User? = synchronized(lock) { currentUser }

    /**
     * Connects [user]. The token must be non-blank and, when it is a JWT carrying a user_id, name this user;
     * another user must be disconnected first.
     */
    fun connectUser(user: User, token: String): Call<ConnectionData> = LocalCall {
        require(user.id.isNotBlank()) { "The user id must not be empty" }
        require(token.isNotBlank()) { "The token must not be empty" }
        tokenUserId(token)?.let { require(it == user.id) { "The token is for user $it, not ${user.id}" } }
        synchronized(lock) {
            val connected = currentUser
            check(connected == null || connected.id == user.id) {
                "User ${connected?.id} is connected; disconnect before connecting ${user.id}"
            }
            currentUser = user
        }
        ConnectionData(user, UUID.randomUUID().toString())
    }

    /** Disconnects the current user; [flushPersistence] also drops the channels kept in memory. */
    fun disconnect(flushPersistence: Boolean): Call<Unit> = LocalCall {
        synchronized(lock) {
            currentUser = null
            if (flushPersistence) channels.clear()
        }
    }

    /** The channels of this process that pass the request's filter, in its order, from its offset up to its limit. */
    fun queryChannels(request: QueryChannelsRequest): Call<List<Channel>> = LocalCall {
        synchronized(lock) {
            checkNotNull(currentUser) { "No user is connected" }
            channels.values
                .filter { channel -> request.filter.test { channelField(channel, it) } }
                .sortedWith(request.querySort.comparator(::channelField))
                .drop(request.offset)
                .take(request.limit)
                .map { it.copy(messages = it.messages.takeLast(request.messageLimit), members = it.members.take(request.memberLimit)) }
        }
    }

    fun channel(channelType: String, channelId: String): ChannelClient = ChannelClient(channelType, channelId, this)

    /** The client of the channel with this cid ("type:id"). */
    fun channel(cid: String): ChannelClient {
        val (type, id) = cid.split(':', limit = 2).also { require(it.size == 2) { "Invalid cid: $cid" } }
        return channel(type, id)
    }

    /**
     * Deletes the message with [messageId] from the channel that holds it: [hard] removes it, otherwise it stays
     * as a deleted message (type "deleted", deletedAt set). Returns the deleted message.
     */
    fun deleteMessage(messageId: String, hard: Boolean = false): Call<Message> = LocalCall {
        synchronized(lock) {
            checkNotNull(currentUser) { "No user is connected" }
            val channel = channels.values.firstOrNull { c -> c.messages.any { it.id == messageId } }
                ?: throw IllegalStateException("Message $messageId does not exist")
            val message = channel.messages.first { it.id == messageId }
            val deleted = message.copy(type = "deleted", deletedAt = Date())
            channel.messages = if (hard) channel.messages.filter { it.id != messageId }
            else channel.messages.map { if (it.id == messageId) deleted else it }
            deleted
        }.also { deleted -> notifyChannel(deleted.cid) }
    }

    /** Adds [message] to the channel [cid] (which must exist) as sent by the connected user. */
    internal fun storeMessage(cid: String, message: Message): Message = synchronized(lock) {
        val user = checkNotNull(currentUser) { "No user is connected" }
        val channel = checkNotNull(channels[cid]) { "Channel $cid does not exist" }
        val now = Date()
        val sent = message.copy(
            id = message.id.ifBlank { UUID.randomUUID().toString() },
            cid = cid,
            user = user,
            type = message.type.ifBlank { "regular" },
            createdAt = message.createdAt ?: now,
        )
        channel.messages = channel.messages.filter { it.id != sent.id } + sent
        channel.lastMessageAt = sent.createdAt
        channel.updatedAt = now
        sent
    }.also { notifyChannel(cid) }

    /** Marks the channel [cid] as read up to now by the connected user. */
    internal fun markRead(cid: String) {
        synchronized(lock) {
            val user = checkNotNull(currentUser) { "No user is connected" }
            val channel = checkNotNull(channels[cid]) { "Channel $cid does not exist" }
            channel.read = channel.read.filter { it.userId != user.id } + ChannelUserRead(user, Date(), 0)
        }
        notifyChannel(cid)
    }

    /** Records whether the connected user is typing in the channel [cid]. */
    internal fun setTyping(cid: String, typing: Boolean) {
        synchronized(lock) {
            val user = checkNotNull(currentUser) { "No user is connected" }
            checkNotNull(channels[cid]) { "Channel $cid does not exist" }
            val users = typingUsers.getOrPut(cid) { LinkedHashSet() }
            if (typing) users.add(user.id) else users.remove(user.id)
        }
    }

    /** The ids of the users typing in the channel [cid]. */
    internal fun typingUserIds(cid: String): Set<String> = synchronized(lock) { typingUsers[cid]?.toSet().orEmpty() }

    /** Calls [listener] with the channel [cid] after each change to it, until the result is disposed. */
    internal fun addChannelListener(cid: String, listener: (Channel) -> Unit): Disposable {
        synchronized(lock) { channelListeners.getOrPut(cid) { ArrayList() }.add(listener) }
        return Disposable { synchronized(lock) { channelListeners[cid]?.remove(listener) } }
    }

    private fun notifyChannel(cid: String) {
        val (channel, listeners) = synchronized(lock) {
            channels[cid]?.let { it.copy(messages = it.messages.toList(), read = it.read.toList()) } to
                channelListeners[cid]?.toList().orEmpty()
        }
        if (channel != null) listeners.forEach { it(channel) }
    }

    internal fun storedChannel(cid: String): Channel? = synchronized(lock) { channels[cid] }

    class Builder(private val apiKey: String, private val appContext: Context) {
        fun build(): ChatClient = ChatClient(apiKey, appContext.applicationContext ?: appContext).also { instance = it }
    }

    companion object {
        @Volatile private var instance: ChatClient? = null

        @JvmStatic
        val isInitialized: Boolean get() = instance != null

        @JvmStatic
        fun instance(): ChatClient =
            instance ?: throw IllegalStateException("ChatClient.Builder.build() must be called before ChatClient.instance()")

        // The user_id claim of a JWT, or null when the token is not a JWT or carries none.
        private fun tokenUserId(token: String): String? = try {
            val parts = token.split('.')
            if (parts.size != 3) null
            else JSONObject(String(Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)))
                .optString("user_id").takeIf { it.isNotEmpty() }
        } catch (e: Exception) {
            null
        }

        // A channel's value for a query field name: its own fields, the members' user ids, else its extra data.
        private fun channelField(channel: Channel, name: String): Any? = when (name) {
            "id" -> channel.id
            "type" -> channel.type
            "cid" -> channel.cid
            "name" -> channel.name
            "members" -> channel.members.map { it.userId }
            "member_count" -> channel.memberCount
            "created_at" -> channel.createdAt
            "updated_at" -> channel.updatedAt
            "last_message_at" -> channel.lastMessageAt
            else -> channel.extraData[name]
        }
    }
}
