/*
 * Tells DiffUtil how to compare message list rows. Rows are matched by id, and then the shown
 * fields are compared for each item type. For a message row that changed, a
 * ChatListItemPayloadDiff records which parts differ. DiffUtil calls areItemsTheSame first and
 * areContentsTheSame only for matched pairs. It calls getChangePayload only for matched pairs
 * whose contents differ, so a bound view can refresh just the flagged parts.
 */
package app.chatlist2

import androidx.recyclerview.widget.DiffUtil
import app.messagelist.MessageListItem
import io.getstream.chat.android.client.models.User

/**
 * This is a [DiffUtil.ItemCallback] used to efficiently handle changes in
 * the dataset. As each `MessageListItem` should have unique id, the method
 * [areItemsTheSame] checks for ids equality.
 *
 * The payload specifies the changes between two items.
 */
object ChatListItemDiffCallback : DiffUtil.ItemCallback<MessageListItem>() {

    override fun areContentsTheSame(oldItem: MessageListItem, newItem: MessageListItem): Boolean {
        return when (oldItem) {
            is MessageListItem.MessageItem -> {
                // This branch is reached only after the ids matched, and the cast assumes the new
                // item with that id is also a MessageItem.
                newItem as MessageListItem.MessageItem
                // extraData, pinned, isMine and isThread count as content changes here but have no
                // flag in the payload, so a change in only those gives a ChatListItemPayloadDiff
                // with every flag false.
                oldItem.message.text == newItem.message.text &&
                    oldItem.message.reactionScores == newItem.message.reactionScores &&
                    oldItem.message.reactionCounts == newItem.message.reactionCounts &&
                    oldItem.message.attachments == newItem.message.attachments &&
                    oldItem.message.replyCount == newItem.message.replyCount &&
                    oldItem.message.syncStatus == newItem.message.syncStatus &&
                    oldItem.message.deletedAt == newItem.message.deletedAt &&
                    oldItem.positions == newItem.positions &&
                    oldItem.isMine == newItem.isMine &&
                    oldItem.isThread == newItem.isThread &&
                    oldItem.message.extraData == newItem.message.extraData &&
                    oldItem.message.pinned == newItem.message.pinned
            }
            is MessageListItem.DateSeparatorItem -> oldItem.date == (newItem as? MessageListItem.DateSeparatorItem)?.date
            is MessageListItem.LoadingItem2 -> oldItem == (newItem as? MessageListItem.LoadingItem2)
            is MessageListItem.DateSeparatorItem2 -> true
            is MessageListItem.ReactionItem -> oldItem.users.map(User::id) == (newItem as? MessageListItem.ReactionItem)?.users?.map(User::id)
            is MessageListItem.LoadingItem -> true
        }
    }

    /**
     * Identity rests on the id alone, so an item that keeps its id is updated in place rather than
     * removed and inserted again.
     */
    override fun areItemsTheSame(oldItem: MessageListItem, newItem: MessageListItem): Boolean = oldItem.id == newItem.id

    override fun getChangePayload(oldItem: MessageListItem, newItem: MessageListItem): Any? {
        return (oldItem as? MessageListItem.MessageItem)?.let {
            newItem as MessageListItem.MessageItem
            // For example, a new reaction with unchanged text gives reactions = true and every
            // other flag false. For items that are not messages the let is skipped and null is
            // returned, meaning no payload.
            ChatListItemPayloadDiff(
                text = it.message.text != newItem.message.text,
                reactions = it.message.reactionCounts != newItem.message.reactionCounts ||
                    it.message.reactionScores != newItem.message.reactionScores,
                attachments = it.message.attachments != newItem.message.attachments,
                replies = it.message.replyCount != newItem.message.replyCount,
                syncStatus = it.message.syncStatus != newItem.message.syncStatus,
                deleted = it.message.deletedAt != newItem.message.deletedAt,
                positions = it.positions != newItem.positions,
            )
        }
    }
}
