package app.chat

import R.F_2
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.discussion.chat.TopDate
import app.ui.util.DateUtils2
import chat.ui.ChatMessageContent
import com.zalvario.module.lecture.ui.newChatScreen.recentChat.ChannelMessageItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import recentchat.ChannelUiList

/**
 * Lays out messages as date groups inside a LazyColumn and wires each row's callbacks.
 */
class MessageListBuilder(
    private val items: MutableSet<ChannelMessageItem?>,
    private val userScrolled: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val channel: ChannelUiList?,
    private val onMessageAction: (String) -> Unit,
    private val currentUserId: String?,
    private val onAttachmentAction: (String) -> Unit,
    private val onItemChecked: (String?, Boolean) -> Unit,
    private val itemClicked: MutableState<Boolean>,
    private val onItemClick: (ChannelMessageItem?) -> Unit,
    private val listState: F_2,
    private val messageList: List<ChannelMessageItem>,
) {

    // Building the message list to show grouped messages by date inside LazyColumn
    @OptIn(ExperimentalFoundationApi::class)
    fun buildMessageList(lazyColumn: LazyListScope){
        // group messages by their formatted date, keeping the iteration order
        val groupedMessages: MutableMap<String, MutableList<ChannelMessageItem?>> = linkedMapOf()
        // Items with the same formatted day share one group, and linkedMapOf keeps groups in the
        // order they first appear in the set.
        items.forEach { chat ->
            val formatted = DateUtils2.formatDayMonthYear(chat?.time)
            groupedMessages.getOrPut(formatted) { mutableListOf() }.add(chat)
        }
        // Iterate grouped messages and add sticky date headers + per-message content
        groupedMessages.forEach { (date, chats) ->
            lazyColumn.stickyHeader {
                // topbar with date
                TopDate(date)
            }
            // Each group adds one sticky header and then its rows, so every header sits above its
            // own day.
            lazyColumn.items(count = chats.size) {
                // Items may be null, since the set holds nullable entries; callbacks then receive
                // a null id.
                val item = chats[it]
                // Any channel type other than "private", including a null channel, counts as a
                // group chat.
                ChatMessageContent(
                    chat = item,
                    onMessageChecked = { checked ->
                        onItemChecked(item?.id, checked)
                    },
                    onMessageAction = onMessageAction,
                    currentUserId = currentUserId,
                    isGroupChat = channel?.channelType != "private",
                    onAttachmentAction = onAttachmentAction,
                    onItemClick = {
                        itemClicked.value = true
                        onItemClick(item) // mark as clicked, then pass the item on
                    }
                )
            }
            // after each date group, if the user hasn't scrolled, scroll to the last message
            if (!userScrolled.value) {
                // This launches once per date group on every build while the user hasn't scrolled.
                // It targets the last row, counting the date header rows as well as the messages.
                scope.launch {
                    listState.i(groupedMessages.size + groupedMessages.values.sumOf { it.size } - 1)
                }
            }
        }
    }
}
