// Stand-in for the Stream chat SDK's message model (the SDK is not served): only what the app uses.
package io.getstream.chat.android.client.models

import io.getstream.chat.android.client.utils.SyncStatus
import java.util.Date

data class Message(
    var id: String = "",
    var cid: String = "",
    var text: String = "",
    var type: String = "",
    var user: User = User(),
    var parentId: String? = null,
    var replyMessageId: String? = null,
    var replyTo: Message? = null,
    var replyCount: Int = 0,
    var attachments: MutableList<Attachment> = mutableListOf(),
    var mentionedUsers: MutableList<User> = mutableListOf(),
    var reactionCounts: MutableMap<String, Int> = mutableMapOf(),
    var reactionScores: MutableMap<String, Int> = mutableMapOf(),
    var syncStatus: SyncStatus = SyncStatus.COMPLETED,
    var syncDescription: MessageSyncDescription? = null,
    var createdAt: Date? = null,
    var createdLocallyAt: Date? = null,
    var updatedAt: Date? = null,
    var deletedAt: Date? = null,
    var shadowed: Boolean = false,
    var pinned: Boolean = false,
    var extraData: MutableMap<String, Any> = mutableMapOf(),
)
