// Stand-in for the Stream chat SDK (the SDK is not served): the stand-in client's reading and writing of the chat
// server's JSON (channels, members, reads, messages, attachments, users), with org.json.
package io.getstream.chat.android.client

import io.getstream.chat.android.client.models.Attachment
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.ChannelUserRead
import io.getstream.chat.android.client.models.Member
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.models.User
import org.json.JSONArray
import org.json.JSONObject
import java.time.Instant
import java.util.Date

internal object ServerJson {

    private fun JSONObject.text(name: String): String? = if (isNull(name)) null else optString(name)

    private fun date(o: JSONObject, name: String): Date? = o.text(name)?.takeIf { it.isNotEmpty() }?.let { Date.from(Instant.parse(it)) }

    private fun <T> list(array: JSONArray?, item: (JSONObject) -> T): List<T> =
        if (array == null) emptyList() else (0 until array.length()).map { item(array.getJSONObject(it)) }

    /** A JSON value as a plain Kotlin value: text, number, flag, list or map. */
    private fun plain(value: Any?): Any? = when (value) {
        null, JSONObject.NULL -> null
        is JSONObject -> value.keys().asSequence().associateWith { plain(value.get(it)) }
        is JSONArray -> (0 until value.length()).map { plain(value.get(it)) }
        else -> value
    }

    private fun extra(o: JSONObject?): MutableMap<String, Any> =
        o?.keys()?.asSequence()?.mapNotNull { key -> plain(o.get(key))?.let { key to it } }?.toMap()?.toMutableMap() ?: mutableMapOf()

    fun user(o: JSONObject?): User = if (o == null) User() else User(
        id = o.optString("id"),
        name = o.optString("name"),
        image = o.optString("image"),
        role = o.optString("role"),
        extraData = extra(o).apply { keys.removeAll(listOf("id", "name", "image", "role")) },
    )

    fun attachment(o: JSONObject): Attachment = Attachment(
        type = o.text("type"), title = o.text("title"), name = o.text("name"), mimeType = o.text("mime_type"),
        fileSize = o.optInt("file_size"), assetUrl = o.text("asset_url"), imageUrl = o.text("image_url"),
        thumbUrl = o.text("thumb_url"),
        extraData = extra(o).apply { keys.removeAll(listOf("type", "title", "name", "mime_type", "file_size", "asset_url", "image_url", "thumb_url")) },
    )

    fun message(o: JSONObject): Message = Message(
        id = o.optString("id"),
        cid = o.optString("cid"),
        text = o.optString("text"),
        type = o.optString("type"),
        user = user(o.optJSONObject("user")),
        parentId = o.text("parent_id"),
        replyMessageId = o.text("quoted_message_id"),
        replyTo = o.optJSONObject("quoted_message")?.let(::message),
        replyCount = o.optInt("reply_count"),
        attachments = list(o.optJSONArray("attachments"), ::attachment).toMutableList(),
        mentionedUsers = list(o.optJSONArray("mentioned_users"), ::user).toMutableList(),
        createdAt = date(o, "created_at"),
        updatedAt = date(o, "updated_at"),
        deletedAt = date(o, "deleted_at"),
        pinned = o.optBoolean("pinned"),
        shadowed = o.optBoolean("shadowed"),
        extraData = extra(o.optJSONObject("extra")),
    )

    fun channel(o: JSONObject): Channel = Channel(
        id = o.optString("id"),
        type = o.optString("type"),
        name = o.optString("name"),
        image = o.optString("image"),
        memberCount = o.optInt("member_count"),
        members = list(o.optJSONArray("members")) { m ->
            Member(
                user = user(m.optJSONObject("user")), role = m.text("role"), channelRole = m.text("channel_role"),
                createdAt = date(m, "created_at"), updatedAt = date(m, "updated_at"), banned = m.optBoolean("banned"),
            )
        },
        messages = list(o.optJSONArray("messages"), ::message),
        read = list(o.optJSONArray("read")) { r -> ChannelUserRead(user(r.optJSONObject("user")), date(r, "last_read"), r.optInt("unread_messages")) },
        unreadCount = if (o.has("unread_count")) o.optInt("unread_count") else null,
        createdAt = date(o, "created_at"),
        updatedAt = date(o, "updated_at"),
        lastMessageAt = date(o, "last_message_at"),
        extraData = extra(o.optJSONObject("extra")),
    )

    /** A message to send: its id when set, text, thread, quoted message, attachments, mentioned users and extra data. */
    fun outgoing(message: Message): JSONObject = JSONObject().apply {
        if (message.id.isNotBlank()) put("id", message.id)
        put("text", message.text)
        message.parentId?.let { put("parent_id", it) }
        message.replyMessageId?.let { put("quoted_message_id", it) }
        put("attachments", JSONArray(message.attachments.map { a ->
            JSONObject(a.extraData.toMap()).apply {
                put("type", a.type); put("title", a.title); put("name", a.name); put("mime_type", a.mimeType)
                put("file_size", a.fileSize); put("asset_url", a.assetUrl ?: a.upload?.name); put("image_url", a.imageUrl); put("thumb_url", a.thumbUrl)
            }
        }))
        put("mentioned_users", JSONArray(message.mentionedUsers.map { it.id }))
        put("extra", JSONObject(message.extraData.toMap()))
    }
}
