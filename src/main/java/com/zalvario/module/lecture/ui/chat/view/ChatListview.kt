package com.zalvario.module.lecture.ui.chat.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.items.MessageListItem
import app.chat.list.MessageViewModel
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.Message
import java.text.DateFormat

/**
 * The message list of a chat: the rows, a loading view, an empty view and a loading-more view at
 * the top. A tap on a message selects it while a selection is open (a long press opens one); a tap
 * on an attachment message with no selection open goes to [onAttachmentClick].
 */
class ChatListview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    fun interface EndRegionReachedHandler {
        fun onEndRegionReached()
    }

    fun interface LastMessageReadHandler {
        fun onLastMessageRead()
    }

    interface MessageRetryHandler {
        /** Sends a failed message again. */
        fun onMessageRetry(message: Message) {
            ChatClient.instance().channel(message.cid).sendMessage(message).enqueue()
        }
    }

    fun interface MessageDeleteHandler {
        fun onMessageDelete(message: Message)
    }

    var endRegionReachedHandler: EndRegionReachedHandler = EndRegionReachedHandler { }
    var lastMessageReadHandler: LastMessageReadHandler = LastMessageReadHandler { }
    var messageRetryHandler: MessageRetryHandler = object : MessageRetryHandler {}
    var messageDeleteHandler: MessageDeleteHandler = MessageDeleteHandler { }
    var onDelete: (Message, Boolean) -> Unit = { _, _ -> }
    var selectedItems: ArrayList<MessageListItem.MessageItem> = arrayListOf()
    var onUpdateToolBar: () -> Unit = {}
    var onAttachmentClick: (Message) -> Unit = {}

    private var channel: Channel? = null
    private val adapter = RowAdapter()
    private val layoutManager = LinearLayoutManager(context).apply { stackFromEnd = true }
    private val recyclerView = RecyclerView(context).also {
        it.layoutManager = layoutManager
        it.adapter = adapter
    }
    private val loadingView = ProgressBar(context)
    private val loadingMoreView = ProgressBar(context)
    private val emptyView = TextView(context).apply {
        text = "No messages yet"
        gravity = Gravity.CENTER
    }

    init {
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(emptyView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(loadingView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(loadingMoreView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.CENTER_HORIZONTAL))
        emptyView.visibility = View.GONE
        loadingMoreView.visibility = View.GONE
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (adapter.itemCount == 0) return
                // Scrolling up to the first row asks for older messages.
                if (dy < 0 && layoutManager.findFirstVisibleItemPosition() == 0) {
                    endRegionReachedHandler.onEndRegionReached()
                }
                if (layoutManager.findLastVisibleItemPosition() == adapter.itemCount - 1) {
                    lastMessageReadHandler.onLastMessageRead()
                }
            }
        })
    }

    fun init(channel: Channel) {
        this.channel = channel
    }

    fun displayMessages(wrapper: MessageViewModel.MessageListItemWrapper) {
        val wasAtBottom = adapter.itemCount == 0 ||
            layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 1
        adapter.items = wrapper.items
        // Selected rows whose message is gone are dropped from the selection.
        val ids = wrapper.items.filterIsInstance<MessageListItem.MessageItem>().map { it.message.id }.toSet()
        if (selectedItems.removeAll { it.message.id !in ids }) onUpdateToolBar()
        adapter.notifyDataSetChanged()
        if (wasAtBottom && adapter.itemCount > 0) {
            recyclerView.scrollToPosition(adapter.itemCount - 1)
            lastMessageReadHandler.onLastMessageRead()
        }
    }

    fun scrollToMessage(message: Message) {
        val index = adapter.items.indexOfFirst { it is MessageListItem.MessageItem && it.message.id == message.id }
        if (index >= 0) recyclerView.scrollToPosition(index)
    }

    fun deleteMessages(items: List<MessageListItem.MessageItem>) {
        items.forEach { onDelete(it.message, false) }
    }

    fun clearSelection() {
        selectedItems.clear()
        adapter.notifyDataSetChanged()
    }

    fun setLoadingMore(loading: Boolean) {
        loadingMoreView.visibility = if (loading) View.VISIBLE else View.GONE
    }

    fun showLoadingView() {
        loadingView.visibility = View.VISIBLE
    }

    fun hideLoadingView() {
        loadingView.visibility = View.GONE
    }

    fun showEmptyStateView() {
        emptyView.visibility = View.VISIBLE
    }

    fun hideEmptyStateView() {
        emptyView.visibility = View.GONE
    }

    private fun isSelected(item: MessageListItem.MessageItem) = selectedItems.any { it.message.id == item.message.id }

    private fun toggleSelection(item: MessageListItem.MessageItem) {
        if (isSelected(item)) selectedItems.removeAll { it.message.id == item.message.id } else selectedItems.add(item)
        adapter.notifyDataSetChanged()
        onUpdateToolBar()
    }

    private inner class RowAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var items: List<MessageListItem> = emptyList()

        override fun getItemCount() = items.size

        override fun getItemViewType(position: Int) = if (items[position] is MessageListItem.DateSeparatorItem) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val row = LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setPadding(24, 12, 24, 12)
                addView(TextView(parent.context))
                if (viewType == 1) addView(TextView(parent.context))
            }
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val row = holder.itemView as LinearLayout
            when (val item = items[position]) {
                is MessageListItem.DateSeparatorItem -> {
                    row.gravity = Gravity.CENTER_HORIZONTAL
                    (row.getChildAt(0) as TextView).text = DateFormat.getDateInstance().format(item.date)
                }

                is MessageListItem.MessageItem -> {
                    val message = item.message
                    row.gravity = if (item.isMine) Gravity.END else Gravity.START
                    (row.getChildAt(0) as TextView).text = message.user.name
                    (row.getChildAt(1) as TextView).text =
                        if (message.type == "deleted") "This message was deleted"
                        else message.text.ifEmpty { message.extraData["inputText"] as String? ?: "" }
                    row.setBackgroundColor(if (isSelected(item)) SELECTED_COLOR else Color.TRANSPARENT)
                    row.setOnLongClickListener {
                        toggleSelection(item)
                        true
                    }
                    row.setOnClickListener {
                        if (selectedItems.isNotEmpty()) toggleSelection(item)
                        else if (message.extraData["messageType"] == "attachment") onAttachmentClick(message)
                    }
                }
            }
        }
    }

    private companion object {
        val SELECTED_COLOR = Color.argb(48, 0, 120, 215)
    }
}
