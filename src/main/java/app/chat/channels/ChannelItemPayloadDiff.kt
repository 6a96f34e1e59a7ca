/*
 * Flags which parts of a channel row changed, as built by the diff callback's getChangePayload.
 */
package app.chat.channels

data class ChannelItemPayloadDiff(
    val name: Boolean,
    val avatarView: Boolean,
    val lastMessage: Boolean,
    val lastMessageDate: Boolean,
    val readState: Boolean,
    val unreadCount: Boolean,
) {
    /**
     * ORs each flag, so merging payloads queued for one row never drops a change.
     */
    fun merge(other: ChannelItemPayloadDiff): ChannelItemPayloadDiff {
        return ChannelItemPayloadDiff(
            name = name || other.name,
            avatarView = avatarView || other.avatarView,
            lastMessage = lastMessage || other.lastMessage,
            lastMessageDate = lastMessageDate || other.lastMessageDate,
            readState = readState || other.readState,
            unreadCount = unreadCount || other.unreadCount,
        )
    }
}
