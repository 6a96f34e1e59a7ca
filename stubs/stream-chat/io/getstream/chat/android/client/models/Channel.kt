// Stand-in for the Stream chat SDK's channel model (the SDK is not served): only what the app uses.
package io.getstream.chat.android.client.models

import java.util.Date

data class Channel(
    var id: String = "",
    var type: String = "",
    var name: String = "",
    var image: String = "",
    var memberCount: Int = 0,
    var members: List<Member> = emptyList(),
    var messages: List<Message> = emptyList(),
    var read: List<ChannelUserRead> = emptyList(),
    var unreadCount: Int? = null,
    var createdAt: Date? = null,
    var updatedAt: Date? = null,
    var lastMessageAt: Date? = null,
    var extraData: MutableMap<String, Any> = mutableMapOf(),
) {
    val cid: String get() = "$type:$id"
}
