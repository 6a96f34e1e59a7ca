/*
 * Prepares an outgoing message before it is sent. It copies the message and fills in a missing id
 * and cid, then the user. It splits attachments into those still holding an upload and those
 * without one, setting their upload states. Last, it sets the message type, the local creation
 * time and a sync status that depends on both the attachment split and whether the client is
 * online.
 */
package chat.message.upload

import chat.client.ClientState
import chat.message.MessagePreparer
import chat.message.helpers.AttachmentUploadIdHelper
import chat.message.helpers.MessageCidHelper
import chat.message.status.MessageSyncStatus
import chat.message.type.MessageTypeResolver
import io.getstream.chat.android.client.models.Attachment
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.models.User
import java.util.Date
import java.util.UUID

public class UploadMessagePreparer(
    private val clientState: ClientState,
) : MessagePreparer {

    private fun generateMessageId(userId: String): String = "$userId-${UUID.randomUUID()}"

    private fun generateUploadId(): String = "upload_id_${UUID.randomUUID()}"

    override fun prepare(
        message: Message,
        channelId: String,
        channelType: String,
        user: User,
    ): Message {
        // Later steps change this copy and never the caller's message object; an id or cid that is
        // already set is kept.
        val messageWithBasicSetup = message.copy().apply {
            if (id.isEmpty()) id = generateMessageId(user.id)
            if (cid.isEmpty()) MessageCidHelper.setCid(this, "$channelType:$channelId")
            this.user = user
        }

        // An attachment with a non-null upload still has a file to send; the rest are treated as
        // already uploaded.
        val (attachmentsWithUpload, attachmentsWithId) = messageWithBasicSetup.attachments
            .partition { it.upload != null }

        attachmentsWithUpload.forEach { attachment ->
            if (AttachmentUploadIdHelper.getUploadId(attachment) == null) {
                AttachmentUploadIdHelper.setUploadId(attachment, generateUploadId())
            }
            attachment.uploadState = Attachment.UploadState.Idle
        }

        attachmentsWithId.forEach { attachment ->
            attachment.uploadState = Attachment.UploadState.Success
        }

        messageWithBasicSetup.apply {
            // The type is resolved from the caller's original message, not from the copy being set
            // up.
            type = MessageTypeResolver.resolve(message)

            // An existing createdAt takes priority, then an earlier createdLocallyAt, and only
            // when both are null is the current time used.
            createdLocallyAt = createdAt ?: createdLocallyAt ?: Date()

            // The order matters: pending uploads yield AWAITING_ATTACHMENTS even when online, so a
            // message with one upload attachment never starts as IN_PROGRESS.
            syncStatus = when {
                attachmentsWithUpload.isNotEmpty() -> MessageSyncStatus.AWAITING_ATTACHMENTS
                clientState.isOnline -> MessageSyncStatus.IN_PROGRESS
                else -> MessageSyncStatus.SYNC_NEEDED
            }
        }

        return messageWithBasicSetup
    }
}
