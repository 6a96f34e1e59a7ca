// Stand-in for the Stream chat SDK's ChatClient (the SDK is not served): a small client of the chat server that the
// setting `stream.chat.url` (a system property: the backend stand-in's /stream/ paths) names. The connected user's
// channels, their members and messages live on that server; each call is one request to it, made with the user's
// chat token, and a channel that is listened to is fetched again every second, so that what other members send arrives.
package io.getstream.chat.android.client

import android.content.Context
import android.os.Handler
import android.os.Looper
import io.getstream.chat.android.client.api.models.QueryChannelsRequest
import io.getstream.chat.android.client.call.Call
import io.getstream.chat.android.client.call.ServerCall
import io.getstream.chat.android.client.channel.ChannelClient
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.ConnectionData
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.models.User
import io.getstream.chat.android.client.utils.Disposable
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

class ChatClient private constructor(val apiKey: String, val appContext: Context) {

    private val lock = Any()
    private var currentUser: User? = null
    private var token: String? = null
    private val channelListeners = LinkedHashMap<String, MutableList<(Channel) -> Unit>>() // by cid
    private val typingUsers = LinkedHashMap<String, MutableSet<String>>() // user ids by cid
    private val main = Handler(Looper.getMainLooper())

    fun getCurrentUser(): User? = synchronized(lock) { currentUser }

    /** Connects [user] with the chat [token] that the server gave them; another user must be disconnected first. */
    fun connectUser(user: User, token: String): Call<ConnectionData> = ServerCall {
        require(user.id.isNotBlank()) { "The user id must not be empty" }
        require(token.isNotBlank()) { "The token must not be empty" }
        synchronized(lock) {
            val connected = currentUser
            check(connected == null || connected.id == user.id) {
                "User ${connected?.id} is connected; disconnect before connecting ${user.id}"
            }
        }
        val answer = request("POST", "connect", JSONObject().put("user", JSONObject().put("id", user.id).put("name", user.name)), token)
        val known = ServerJson.user(answer.getJSONObject("user"))
        val connected = user.copy(name = user.name.ifBlank { known.name }, extraData = (known.extraData + user.extraData).toMutableMap())
        synchronized(lock) {
            currentUser = connected
            this.token = token
        }
        ConnectionData(connected, UUID.randomUUID().toString())
    }

    /** Disconnects the current user; the server keeps the channels ([flushPersistence] has nothing kept here to drop). */
    fun disconnect(flushPersistence: Boolean): Call<Unit> = ServerCall {
        synchronized(lock) {
            currentUser = null
            token = null
            typingUsers.clear()
        }
    }

    /** The user's channels that pass the request's filter, in its order, from its offset up to its limit. */
    fun queryChannels(request: QueryChannelsRequest): Call<List<Channel>> = ServerCall {
        val answer = request("GET", "channels?messages=${request.messageLimit}")
        val channels = answer.getJSONArray("channels").let { a -> (0 until a.length()).map { ServerJson.channel(a.getJSONObject(it)) } }
        channels
            .filter { channel -> request.filter.test { channelField(channel, it) } }
            .sortedWith(request.querySort.comparator(::channelField))
            .drop(request.offset)
            .take(request.limit)
            .map { it.copy(members = it.members.take(request.memberLimit)) }
    }

    fun channel(channelType: String, channelId: String): ChannelClient = ChannelClient(channelType, channelId, this)

    /** The client of the channel with this cid ("type:id"). */
    fun channel(cid: String): ChannelClient {
        val (type, id) = cid.split(':', limit = 2).also { require(it.size == 2) { "Invalid cid: $cid" } }
        return channel(type, id)
    }

    /**
     * Deletes the user's message with [messageId]: [hard] removes it, otherwise it stays as a deleted message
     * (type "deleted", deletedAt set). Returns the deleted message.
     */
    fun deleteMessage(messageId: String, hard: Boolean = false): Call<Message> = ServerCall {
        val deleted = ServerJson.message(request("DELETE", "messages/${encode(messageId)}?hard=$hard").getJSONObject("message"))
        notifyChannel(deleted.cid)
        deleted
    }

    /** Sends [message] to the channel [cid] as the connected user; the result is the message as stored. */
    internal fun storeMessage(cid: String, message: Message): Message {
        val sent = ServerJson.message(request("POST", "channels/${path(cid)}/message", JSONObject().put("message", ServerJson.outgoing(message))).getJSONObject("message"))
        notifyChannel(cid)
        return sent
    }

    /** Marks the channel [cid] as read up to now by the connected user. */
    internal fun markRead(cid: String) {
        request("POST", "channels/${path(cid)}/read", JSONObject())
        notifyChannel(cid)
    }

    /** The channel [cid] with its last [messageLimit] messages. */
    internal fun fetchChannel(cid: String, messageLimit: Int): Channel =
        ServerJson.channel(request("GET", "channels/${path(cid)}?messages=$messageLimit").getJSONObject("channel"))

    /** Records whether the connected user is typing in the channel [cid]. */
    internal fun setTyping(cid: String, typing: Boolean) {
        synchronized(lock) {
            val user = checkNotNull(currentUser) { "No user is connected" }
            val users = typingUsers.getOrPut(cid) { LinkedHashSet() }
            if (typing) users.add(user.id) else users.remove(user.id)
        }
    }

    /** The ids of the users typing in the channel [cid]. */
    internal fun typingUserIds(cid: String): Set<String> = synchronized(lock) { typingUsers[cid]?.toSet().orEmpty() }

    /**
     * Calls [listener] on the main thread with the channel [cid] after each change to it (one of the user's own, or
     * one found when the channel is fetched again each second), until the result is disposed.
     */
    internal fun addChannelListener(cid: String, listener: (Channel) -> Unit): Disposable {
        synchronized(lock) { channelListeners.getOrPut(cid) { ArrayList() }.add(listener) }
        val listening = AtomicBoolean(true)
        Thread {
            var seen: List<Any?>? = null
            while (listening.get()) {
                val channel = runCatching { fetchChannel(cid, KEPT_MESSAGES) }.getOrNull()
                val state = channel?.let { c -> c.messages.map { listOf(it.id, it.text, it.deletedAt, it.replyCount) } + c.read.map { it.userId to it.lastRead } }
                if (channel != null && seen != null && state != seen) main.post { if (listening.get()) listener(channel) }
                if (state != null) seen = state
                try {
                    Thread.sleep(POLL_MILLIS)
                } catch (e: InterruptedException) {
                    break
                }
            }
        }.apply { isDaemon = true; name = "chat-$cid" }.start()
        return Disposable {
            listening.set(false)
            synchronized(lock) { channelListeners[cid]?.remove(listener) }
        }
    }

    private fun notifyChannel(cid: String) {
        val listeners = synchronized(lock) { channelListeners[cid]?.toList().orEmpty() }
        if (listeners.isEmpty()) return
        val channel = fetchChannel(cid, KEPT_MESSAGES)
        main.post { listeners.forEach { it(channel) } }
    }

    /** One request to the chat server, with the connected user's token; an error answer throws with its message. */
    private fun request(method: String, path: String, body: JSONObject? = null, withToken: String? = null): JSONObject {
        val base = checkNotNull(System.getProperty("stream.chat.url")) { "No chat server is set (stream.chat.url)" }
        val key = withToken ?: checkNotNull(synchronized(lock) { token }) { "No user is connected" }
        val connection = URL(base.trimEnd('/') + "/" + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.setRequestProperty("Authorization", key)
        connection.setRequestProperty("stream-auth-type", "jwt")
        connection.setRequestProperty("api_key", apiKey)
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toString().toByteArray()) }
        }
        val code = connection.responseCode
        val text = (if (code < 400) connection.inputStream else connection.errorStream)?.bufferedReader()?.use { it.readText() }.orEmpty()
        val answer = if (text.isBlank()) JSONObject() else JSONObject(text)
        if (code >= 400) throw IllegalStateException(answer.optString("message").ifEmpty { "The chat server answered $code" })
        return answer
    }

    private fun encode(part: String): String = URLEncoder.encode(part, "UTF-8")

    private fun path(cid: String): String = cid.split(':', limit = 2).joinToString("/") { encode(it) }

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

        private const val POLL_MILLIS = 1000L
        private const val KEPT_MESSAGES = 300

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
