package app.chat.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.chat.channels.ChannelDateFormatter
import app.chat.channels.ChannelDiffCallback
import app.chat.channels.ChannelItemPayloadDiff
import app.chat.channels.formatMessageText
import app.chat.channels.getDisplayName
import app.chat.channels.getLastRegularMessage
import app.chat.channels.isCurrentUserMentioned
import app.lecture.R
import app.ui.setGone
import app.ui.show
import io.getstream.chat.android.client.models.Channel
import app.core.R as CoreR

/**
 * Channels is replaced only through submitChannels, which keeps the held list in step with the
 * updates dispatched to RecyclerView.
 */
internal class ChannelListAdapter(
    private var channels: List<Channel>,
    private val context: Context,
    private val onItemClick: (Channel?) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private val FULL_DIFF = ChannelItemPayloadDiff(
            lastMessage = true,
            unreadCount = true,
            name = true,
            avatarView = true,
            readState = true,
            lastMessageDate = true,
        )
        /**
         * The starting value that every payload of one bind is merged into.
         */
        private val INITIAL_DIFF = ChannelItemPayloadDiff(
            lastMessage = true,
            unreadCount = true,
            name = true,
            avatarView = true,
            readState = true,
            lastMessageDate = true,
        )
    }

    fun submitChannels(channelList: List<Channel>) {
        // The adapter keeps its own copy, so later changes to the caller's list cannot alter what
        // it holds without a diff.
        val list = ArrayList(channelList)
        // Compares the held list with the new copy; passing true lets reordered channels be
        // reported as moves.
        val diffResult = DiffUtil.calculateDiff(ChannelDiffCallback(channels, list), true)
        diffResult.dispatchUpdatesTo(this)
        // The held list is replaced only after the updates are dispatched, because the diff was
        // computed against the old list.
        this.channels = list
    }

    override fun getItemCount(): Int = channels.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val channel = channels[position]
        (holder as ChannelViewHolder).bind(channel, position, FULL_DIFF)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val channel = channels[position]

        // With no payloads this is a full rebind, so every part of the row is redrawn.
        val payloadDiff = if (payloads.isEmpty()) {
            FULL_DIFF
        } else {
            var mergedDiff = INITIAL_DIFF
            for (payload in payloads) {
                // Every payload must be a ChannelItemPayloadDiff; any other payload type throws a
                // ClassCastException here.
                val diff = payload as ChannelItemPayloadDiff
                mergedDiff = mergedDiff.merge(diff)
            }
            mergedDiff
        }

        (holder as ChannelViewHolder).bind(channel, position, payloadDiff)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_channel, parent, false)
        return ChannelViewHolder(view)
    }

    inner class ChannelViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val ivChatIcon: AppCompatImageView = view.findViewById(R.id.uiIvChatIcon)
        private val headerText: AppCompatTextView = view.findViewById(R.id.uiTvChatHeader)
        private val groupText: AppCompatTextView = view.findViewById(R.id.uiTvCourseGroup)
        private val timeText: AppCompatTextView = view.findViewById(R.id.uiTvChatTime)
        private val countText: AppCompatTextView = view.findViewById(R.id.uiTvChatCount)
        private val mentionText: AppCompatTextView = view.findViewById(CoreR.id.uiTvChatMention)

        /**
         * Only the parts flagged in diff are rebound, so the other views keep the values from an
         * earlier bind.
         */
        fun bind(channel: Channel?, position: Int, diff: ChannelItemPayloadDiff) {
            if (diff.name) bindTitle(channel)
            if (diff.avatarView) bindAvatar(channel)
            if (diff.lastMessage) bindLastMessage(channel)
            if (diff.lastMessageDate) bindTime(channel)
            if (diff.readState) bindUnread(channel)

            // The listener is set again on each bind so a recycled row reports its current
            // channel.
            itemView.setOnClickListener {
                onItemClick(channel)
            }
        }

        private fun bindAvatar(channel: Channel?) {
            // A comma-separated channel name marks a group chat
            val members = channel?.name?.split(",")
            // A null channel or name counts as one member, giving the single-chat icon; "a,b"
            // splits into two and gives the group icon.
            val isGroup = (members?.size ?: 1) > 1
            val resId = if (isGroup) {
                CoreR.drawable.ic_group_chat
            } else {
                CoreR.drawable.ic_single_chat
            }
            ivChatIcon.setImageDrawable(ContextCompat.getDrawable(context, resId))
        }

        private fun bindTitle(channel: Channel?) {
            val title = channel?.getDisplayName()
            headerText.text = title
        }

        private fun bindLastMessage(channel: Channel?) {
            val message = channel?.getLastRegularMessage()
            // With no regular last message, the preview is cleared so a recycled row shows no
            // stale text.
            if (message == null) {
                groupText.text = ""
                return
            }

            val messageText = if (message.text.isNotEmpty()) {
                formatMessageText(message, context)
            } else {
                null
            }

            // A message with attachments only leaves the preview text unchanged
            when {
                messageText != null -> {
                    groupText.text = messageText
                }

                // Clears the preview only when the message has neither text nor attachments.
                message.attachments.isEmpty() -> {
                    groupText.text = ""
                }
            }
        }

        private fun bindTime(channel: Channel?) {
            val dateFormatter = ChannelDateFormatter(context)
            val formattedDate = dateFormatter.format(channel?.lastMessageAt)
            timeText.text = formattedDate
        }

        private fun bindUnread(channel: Channel?) {
            // A null channel or a null unread count counts as zero unread, which hides both the
            // count and the mention marker.
            val hasUnreadMessages = (channel?.unreadCount ?: 0) > 0
            // The mention marker needs both a mention in the last regular message and at least one
            // unread message.
            if (channel?.getLastRegularMessage()?.isCurrentUserMentioned(context) == true && hasUnreadMessages) {
                mentionText.show()
            } else {
                mentionText.setGone()
            }
            if (hasUnreadMessages) {
                countText.show()
                countText.text = (channel?.unreadCount ?: 0).toString()
            } else {
                countText.setGone()
            }
        }
    }
}
