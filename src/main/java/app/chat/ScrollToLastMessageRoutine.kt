/*
 * Suspending routine that animates the list to the last message.
 */
package app.chat

import com.zalvario.module.lecture.ui.newChatScreen.recentChat.ChannelMessageItem
import androidx.compose.foundation.lazy.LazyListState

class ScrollToLastMessageRoutine(private val messages: List<ChannelMessageItem>, private val listState: LazyListState) {
    suspend operator fun invoke() {
        // Zero or one message skips the scroll. With 5 messages it scrolls to index 4.
        if (messages.size > 1) listState.animateScrollToItem(messages.size - 1)
    }
}
