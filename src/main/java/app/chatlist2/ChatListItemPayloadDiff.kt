package app.chatlist2

/**
 * Specifies the changes between two message list items.
 *
 * @property text The text has changed.
 * @property reactions The reaction counts or scores have changed.
 * @property attachments The attachments have changed.
 * @property replies The reply count has changed.
 * @property syncStatus Sync status has changed.
 * @property deleted The deletion time has changed.
 * @property positions The message positions in a group have changed.
 */
internal data class ChatListItemPayloadDiff(
    private val text: Boolean,
    private val reactions: Boolean,
    private val attachments: Boolean,
    private val replies: Boolean,
    private val syncStatus: Boolean,
    private val deleted: Boolean,
    private val positions: Boolean,
) {

    /**
     * Combines this diff with [other]; a flag is set if it is set in either.
     */
    fun merge(other: ChatListItemPayloadDiff): ChatListItemPayloadDiff {
        // Each flag is an OR, so the order of merging doesn't matter and no change is lost. For
        // example, text=true merged with reactions=true gives both flags true. Merging with an
        // all-false diff returns an equal copy.
        return ChatListItemPayloadDiff(
            text = text || other.text,
            reactions = reactions || other.reactions,
            attachments = attachments || other.attachments,
            replies = replies || other.replies,
            syncStatus = syncStatus || other.syncStatus,
            deleted = deleted || other.deleted,
            positions = positions || other.positions,
        )
    }
}
