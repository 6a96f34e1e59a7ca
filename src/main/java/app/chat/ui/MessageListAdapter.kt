/*
 * Adapts a list of MessageListItem values to RecyclerView rows, and ChatListItemDiffCallback
 * decides how list updates are diffed. getItemViewType sorts each position into one of the
 * VIEW_TYPE_* ints, onCreateViewHolder turns that int back into a holder built from an inflated
 * binding or layout, and onBindViewHolder passes the item plus a ChatListItemPayloadDiff to
 * holder.bindData. Text holders share the caller's selectedItems list and its two callbacks, so
 * selection state lives outside the adapter. The overrides z, A, B, t and x forward to
 * recycleHolder, detachHolder and attachHolder, either on one holder or on every holder found in
 * the RecyclerView.
 */
package app.chat.ui

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.chat.items.MessageListItem
import app.chat.messages.BaseItemViewHolder
import app.chat.messages.DateSeparatorViewHolder
import app.chat.messages.EmptyViewHolder
import app.chat.messages.GiphyViewHolder
import app.chat.messages.MessageViewHolder
import app.chat.messages.TextMessageViewHolder
import app.chat.utils.hasAttachment
import app.chat.utils.isSystem
import app.chat.utils.isUserMuted
import app.chatlist2.ChatListItemDiffCallback
import app.chatlist2.ChatListItemPayloadDiff
import app.ids.LayoutIds
import app.layouts.ChatLayoutIds
import app.ui.binding2.FrameTextBinding
import app.ui.binding2.ItemFileBinding
import app.ui.binding2.ItemTextBinding
import io.getstream.chat.android.client.models.Message

/**
 * bind does nothing, so rows of this type show only the bare View they were built with, whatever
 * item and diff arrive.
 */
private class SpacerViewHolder(view: View) : BaseItemViewHolder<MessageListItem>(view) {
    override fun bind(data: MessageListItem, diff: ChatListItemPayloadDiff) = Unit
}

/**
 * selectedItems is the caller's own list, handed by reference to each MessageViewHolder created
 * here, so holders and caller see the same selection; onUpdateToolBar and onAttachmentClick travel
 * with it unchanged.
 */
internal class MessageListAdapter(
    private val selectedItems: ArrayList<MessageListItem.MessageItem>,
    private val onUpdateToolBar: () -> Unit,
    private val onAttachmentClick: (message: Message) -> Unit

) : ListAdapter<MessageListItem, BaseItemViewHolder<out MessageListItem>>(ChatListItemDiffCallback) {

    private fun createImageViewHolder(parent: ViewGroup): BaseItemViewHolder<MessageListItem.DateSeparatorItem> {
        val binding = FrameTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DateSeparatorViewHolder(binding)
    }

    /**
     * The spacer view is built in code, with no inflated layout and no layout params of its own.
     */
    private fun createSpacerViewHolder(parentView: ViewGroup): BaseItemViewHolder<MessageListItem> {
        val view = View(parentView.context)
        return SpacerViewHolder(view)
    }

    /**
     * Fallback for every view type that has no branch of its own in createViewHolder,
     * VIEW_TYPE_LOADING among them.
     */
    private fun createEmptyViewHolder(parent: ViewGroup): BaseItemViewHolder<out MessageListItem> {
        Log.d("TAG", "createEmptyViewViewHolder:")
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.emptyViewItem, parent, false)
        return EmptyViewHolder(view)
    }

    private fun createSystemMessageViewHolder(parent: ViewGroup): BaseItemViewHolder<MessageListItem.MessageItem> {
        val binding = ItemFileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TextMessageViewHolder(binding)
    }

    private fun createGiphyViewHolder(parent: ViewGroup): BaseItemViewHolder<out MessageListItem> {
        val view = LayoutInflater.from(parent.context).inflate(ChatLayoutIds.giphyItem, parent, false)
        return GiphyViewHolder(view)
    }

    /**
     * Only this factory passes selectedItems and the two callbacks, so only VIEW_TYPE_MESSAGE rows
     * can change the selection or report attachment clicks.
     */
    private fun createTextViewHolder(parent: ViewGroup): BaseItemViewHolder<MessageListItem.MessageItem> {
        val binding = ItemTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MessageViewHolder(binding, selectedItems, onUpdateToolBar, onAttachmentClick)
    }

    private fun createAttachmentViewHolder(parent: ViewGroup): BaseItemViewHolder<MessageListItem.MessageItem> {
        val binding = ItemFileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TextMessageViewHolder(binding)
    }

    private fun createTextAndAttachmentViewHolder(parent: ViewGroup): BaseItemViewHolder<out MessageListItem> {
        Log.d("TAG", "createTextAndAttachmentViewHolder")
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.emptyViewItem, parent, false)
        return EmptyViewHolder(view)
    }

    private fun createViewHolder(
        parentView: ViewGroup,
        viewType: Int,
    ): BaseItemViewHolder<out MessageListItem> {
        // Reverses getViewType, with one factory per constant; any int not listed, including
        // VIEW_TYPE_LOADING from loading items, muted users and the user's own deleted messages,
        // reaches else and gets an EmptyViewHolder.
        return when (viewType) {
            VIEW_TYPE_DATE_SEPARATOR -> createImageViewHolder(parentView)
            VIEW_TYPE_MESSAGE -> createTextViewHolder(parentView)
            VIEW_TYPE_MESSAGE_TEXT_AND_ATTACHMENT -> createTextAndAttachmentViewHolder(parentView)
            VIEW_TYPE_MESSAGE_GIPHY2 -> createGiphyViewHolder(parentView)
            VIEW_TYPE_MESSAGE_ATTACHMENT -> createAttachmentViewHolder(parentView)
            VIEW_TYPE_MESSAGE_SYSTEM -> createSystemMessageViewHolder(parentView)
            VIEW_TYPE_SPACER -> createSpacerViewHolder(parentView)
            else -> createEmptyViewHolder(parentView)
        }
    }

    /**
     * The when is an expression with no else, so it must cover every MessageListItem subtype, and
     * a new subtype will not compile until it has a branch; LoadingItem is matched by equality
     * rather than by is.
     */
    private fun getViewType(messageListItem: MessageListItem): Int =
        when (messageListItem) {
            is MessageListItem.DateSeparatorItem -> VIEW_TYPE_DATE_SEPARATOR
            is MessageListItem.DateSeparatorItem2 -> VIEW_TYPE_MESSAGE_GIPHY2
            is MessageListItem.MessageItem -> getMessageViewType(messageListItem)
            is MessageListItem.ReactionItem -> VIEW_TYPE_SPACER
            is MessageListItem.LoadingItem2, MessageListItem.LoadingItem -> VIEW_TYPE_LOADING
        }

    /**
     * Checks run top to bottom and the first match wins: a system message that also has an
     * attachment becomes VIEW_TYPE_MESSAGE_SYSTEM, and an attachment message that is also deleted
     * stays VIEW_TYPE_MESSAGE_ATTACHMENT.
     */
    private fun getMessageViewType(messageItem: MessageListItem.MessageItem): Int =
        when {
            messageItem.message.isSystem() -> VIEW_TYPE_MESSAGE_SYSTEM
            messageItem.message.hasAttachment() -> VIEW_TYPE_MESSAGE_ATTACHMENT
            // Only the current user's messages with type "deleted" are routed here; a deleted
            // message from someone else goes on to the muted check and then to VIEW_TYPE_MESSAGE.
            messageItem.isMine && messageItem.message.type == "deleted" -> VIEW_TYPE_LOADING
            messageItem.message.isUserMuted() -> VIEW_TYPE_LOADING
            else -> VIEW_TYPE_MESSAGE
        }

    /**
     * A full bind uses SELECTED_DIFF, whose flags are all true, so the holder treats every part of
     * the item as changed.
     */
    override fun onBindViewHolder(
        holder: BaseItemViewHolder<out MessageListItem>,
        position: Int,
    ) {
        val item = getItem(position)
        holder.bindData(item, SELECTED_DIFF)
    }

    override fun onBindViewHolder(
        holder: BaseItemViewHolder<out MessageListItem>,
        position: Int,
        payloads: MutableList<Any>,
    ) {

        // Payloads of any other type are dropped; if none remain, as when RecyclerView passes an
        // empty list, the bind falls back to SELECTED_DIFF just like the full bind.
        val filteredPayloads =
            payloads.filterIsInstance<ChatListItemPayloadDiff>().ifEmpty { listOf(SELECTED_DIFF) }
        // Several queued diffs for one position are combined through merge, starting from NO_DIFF,
        // so two payloads arrive as NO_DIFF.merge(first).merge(second).
        val payload = filteredPayloads.fold(NO_DIFF) { result, value -> result.merge(value) }
        val item = getItem(position)
        holder.bindData(item, payload)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseItemViewHolder<out MessageListItem> {
        return createViewHolder(parent, viewType)
    }

    /**
     * Calls the superclass first and then the holder's recycleHolder.
     */
    override fun z(holder: BaseItemViewHolder<out MessageListItem>) {
        super.z(holder)
        holder.recycleHolder()
    }

    /**
     * Reverses the usual order: the holder's detachHolder runs before the superclass call.
     */
    override fun A(holder: BaseItemViewHolder<out MessageListItem>) {
        holder.detachHolder()
        super.A(holder)
    }

    /**
     * The superclass call runs before the holder's attachHolder.
     */
    override fun B(holder: BaseItemViewHolder<out MessageListItem>) {
        super.B(holder)
        holder.attachHolder()
    }

    /**
     * Returns the item's own id; getItem throws for a position outside the current list.
     */
    override fun getItemId(position: Int): Long = getItem(position).id

    /**
     * Worked out from the current item on each call, so the row type always follows the most
     * recently submitted list.
     */
    override fun getItemViewType(position: Int): Int {
        return getViewType(getItem(position))
    }

    /**
     * After the superclass call, recycleHolder runs on each holder that forEachViewHolder finds in
     * recyclerView, the same step z applies to a single holder.
     */
    override fun t(recyclerView: RecyclerView) {
        super.t(recyclerView)
        forEachViewHolder(recyclerView) { holder ->
            holder.recycleHolder()
        }
    }

    /**
     * detachHolder runs on every holder found before the superclass call, the same order A uses
     * for a single holder.
     */
    override fun x(recyclerView: RecyclerView) {
        forEachViewHolder(recyclerView) { holder ->
            holder.detachHolder()
        }
        super.x(recyclerView)
    }

    // Defines all content types for Messages instance.
    private companion object {
        /**
         * These ints only need to differ from each other; getViewType produces them and
         * createViewHolder reads them back, so a new type needs an entry in both.
         */
        private const val VIEW_TYPE_MESSAGE = 1003
        private const val VIEW_TYPE_DATE_SEPARATOR = 1001
        private const val VIEW_TYPE_MESSAGE_TEXT_AND_ATTACHMENT =
            1004
        private const val VIEW_TYPE_MESSAGE_ATTACHMENT = 1009
        private const val VIEW_TYPE_MESSAGE_SYSTEM = 1010
        private const val VIEW_TYPE_MESSAGE_GIPHY2 = 1005
        private const val VIEW_TYPE_SPACER = 1006
        private const val VIEW_TYPE_LOADING = 1011

        /**
         * All flags true; used for full binds and whenever no ChatListItemPayloadDiff payload is
         * present, so holders rebind everything.
         */
        private val SELECTED_DIFF =
            ChatListItemPayloadDiff(
                reactionsChanged = true,
                messageTextChanged = true,
                hasThreadChanged = true,
                deleteMessageChange = true,
                giphySendMessageChange = true,
                threadParticipantsChanged = true,
                showDeletedMessageChange = true,
            )

        /**
         * All flags false; it is the seed of the payload fold, so any change comes only from the
         * merged payloads.
         */
        private val NO_DIFF =
            ChatListItemPayloadDiff(
                reactionsChanged = false,
                messageTextChanged = false,
                hasThreadChanged = false,
                deleteMessageChange = false,
                giphySendMessageChange = false,
                threadParticipantsChanged = false,
                showDeletedMessageChange = false,
            )
    }
}
