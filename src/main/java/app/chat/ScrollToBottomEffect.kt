package app.chat

import R.F_2
import com.zalvario.module.lecture.ui.newChatScreen.recentChat.ChannelMessageItem

// Scrolls to the last message when the list holds more than one
class ScrollToBottomEffect(
    private val messages: MutableList<ChannelMessageItem>,
    private val listState: F_2,
) {

    suspend fun scrollToBottom(){
        // With zero or one message nothing is called; size minus one is the last index.
        if (messages.size > 1) {
            listState.i(messages.size - 1)
        }
    }
}
