// Stand-in for the Stream chat SDK's channel member model (the SDK is not served): only what the app uses.
package io.getstream.chat.android.client.models

import java.util.Date

data class Member(
    var user: User = User(),
    var role: String? = null,
    var channelRole: String? = null,
    var createdAt: Date? = null,
    var updatedAt: Date? = null,
    var banned: Boolean = false,
) {
    val userId: String get() = user.id
}
