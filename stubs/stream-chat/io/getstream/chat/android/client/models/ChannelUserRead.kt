// Stand-in for the Stream chat SDK's read-state model (the SDK is not served): only what the app uses.
package io.getstream.chat.android.client.models

import java.util.Date

data class ChannelUserRead(
    var user: User = User(),
    var lastRead: Date? = null,
    var unreadMessages: Int = 0,
) {
    val userId: String get() = user.id
}
