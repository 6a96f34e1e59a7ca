package app.chat.channels

import androidx.recyclerview.widget.DiffUtil
import app.ui.isTrue
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.ChannelUserRead
import io.getstream.chat.android.client.models.User
import io.getstream.chat.android.client.ChatClient as b_2

class ChannelDiffCallback(
    private val oldList: List<Channel?>,
    private val newList: List<Channel?>,
    private val currentUser: User? = b_2.instance().getCurrentUser(),
) : DiffUtil.Callback() {
    /**
     * Tells if two items are contents equal or not
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldChannel = oldList[oldItemPosition]
        val newChannel = newList[newItemPosition]

        // If the id is different, these are different channels and don't have the same content.
        // And if the new channel was updated after the old one, the content has changed
        if (oldChannel?.cid != newChannel?.cid ||
                oldChannel?.updatedAt == null &&
                newChannel?.updatedAt != null ||
                newChannel?.updatedAt != null &&
                oldChannel?.updatedAt!!.time < newChannel?.updatedAt!!.time
        ) {
            // A different cid, or an updatedAt that appears or moves later, means changed without
            // comparing any other field.
            return false
        }

        // Compare channel fields
        return oldChannel?.extraData == newChannel?.extraData &&

            // Compare messages
            hasSameLastMessage(oldChannel, newChannel) &&

            // Compare member's read meta data
            !hasNewerRead(oldChannel, newChannel) &&

            // Compare unread count
            !hasUnreadCountChanged(oldChannel, newChannel)
    }

    /**
     * Only the current user's read entry counts. If either side lacks it, this reports no newer
     * read, so a read entry appearing for the first time does not mark the item changed.
     */
    private fun hasNewerRead(oldChannel: Channel?, newChannel: Channel?): Boolean {
        val oldRead = findChannelUserRead(oldChannel, this.currentUser?.id)
        val newRead = findChannelUserRead(newChannel, this.currentUser?.id)

        // to calculate if it has a newer read we need to have valid read objects
        if (oldRead == null || newRead == null) {
            return false
        }

        // check that the new read is after the old one
        return newRead.lastRead!!.after(oldRead.lastRead)
    }

    private fun hasUnreadCountChanged(oldChannel: Channel?, newChannel: Channel?): Boolean {
        return oldChannel?.unreadCount != newChannel?.unreadCount
    }

    /**
     * Null when the channel, its read list or a matching entry is absent. Otherwise it is the
     * first match.
     */
    private fun findChannelUserRead(channel: Channel?, userId: String?): ChannelUserRead? {
        return channel?.read?.firstOrNull { it.userId == userId }
    }

    /**
     * Only the last undeleted, unshadowed regular message is compared, so newly added deleted or
     * non-regular messages do not count as a change.
     */
    private fun hasSameLastMessage(oldChannel: Channel?, newChannel: Channel?) =
        oldChannel?.getLastRegularMessage() == newChannel?.getLastRegularMessage()

    /**
     * Tells if two items are the same or not.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldChannel = oldList[oldItemPosition]
        val newChannel = newList[newItemPosition]
        // Identity is the cid alone. Two null channels, or two channels with null cids, count as
        // the same item.
        return oldChannel?.cid == newChannel?.cid
    }

    /**
     * Getting Payload that tells adapter what has been changed in current channel item.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any {
        val oldChannel = oldList[oldItemPosition]
        val newChannel = newList[newItemPosition]
        // Each flag is true where that part differs, so the adapter can rebind only those views.
        // readState and unreadCount reuse the checks from areContentsTheSame.
        return ChannelItemPayloadDiff(
            name = !hasSameName(newChannel, oldChannel),
            avatarView = !hasSameMembers(newChannel, oldChannel),
            lastMessage = !hasSameLastMessage(oldChannel, newChannel),
            lastMessageDate = !hasSameLastMessageAt(oldChannel, newChannel),
            readState = hasNewerRead(oldChannel, newChannel),
            unreadCount = hasUnreadCountChanged(oldChannel, newChannel),
        )
    }

    // Compares the other members' user ids in order
    private fun hasSameMembers(newChannel: Channel?, oldChannel: Channel?): Boolean {
        // Order matters here: the same users as [a, b] and [b, a] give false.
        val newUsers = newChannel?.members?.toOtherUsers(currentUser)
        val oldUsers = oldChannel?.members?.toOtherUsers(currentUser)
        if (newUsers?.size != oldUsers?.size) {
            return false
        }
        // Once sizes are equal, both lists are null or both are non-null. So when newUsers is null
        // the loop is skipped and the result is true.
        if (newUsers?.isEmpty().isTrue() && oldUsers?.isEmpty().isTrue()) {
            return true
        }
        if (newUsers != null) {
            for (i in 0 until newUsers.size) {
                if (newUsers[i].id != oldUsers?.get(i)?.id) {
                    return false
                }
            }
        }
        return true
    }

    private fun hasSameLastMessageAt(oldChannel: Channel?, newChannel: Channel?) =
        oldChannel?.lastMessageAt == newChannel?.lastMessageAt

    private fun hasSameName(newChannel: Channel?, oldChannel: Channel?) =
        newChannel?.name == oldChannel?.name

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }
}
