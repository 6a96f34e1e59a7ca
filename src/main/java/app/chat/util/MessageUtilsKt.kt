/*
 * Message helpers: creation time that falls back to the local creation time, deletion and
 * own-message checks against the signed-in user, and a moderation-failure test.
 */
package app.chat.util

import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.models.MessageSyncType
import io.getstream.chat.android.client.utils.SyncStatus
import java.util.Date

val Message.effectiveCreatedAt: Date?
    get() = createdAt ?: createdLocallyAt

/**
 * Throws IllegalStateException when both createdAt and createdLocallyAt are null.
 */
val Message.createdAtOrThrow: Date
    get() = createdAt ?: createdLocallyAt ?: throw IllegalStateException("a message needs to have a non null value for either createdAt or createdLocallyAt")

fun Message.isDeleted(): Boolean = deletedAt != null

fun Message.isOwnMessage(): Boolean {
    val currentUser = ChatClient.instance().getCurrentUser()
    // With no signed-in user, the left side is null.
    return currentUser?.id == this.user.id
}

fun Message.isOwnMessageWith(chatClient: ChatClient): Boolean {
    val currentUser = chatClient.getCurrentUser()
    return currentUser?.id == this.user.id
}

fun Message.isModerationFailed(chatClient: ChatClient): Boolean {
    // True only for the signed-in user's own message that failed to sync permanently for a
    // moderation reason.
    return isOwnMessageWith(chatClient) &&
        syncStatus == SyncStatus.FAILED_PERMANENTLY &&
        syncDescription?.type == MessageSyncType.FAILED_MODERATION
}
