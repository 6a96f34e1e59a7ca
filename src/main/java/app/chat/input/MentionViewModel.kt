package app.chat.input

import androidx.lifecycle.ViewModel
import io.getstream.chat.android.client.ChatClient

/**
 * Typing state of the connected user in the channel [cid], for the message input with mentions.
 */
class MentionViewModel(
    private val cid: String,
    private val chatClient: ChatClient = ChatClient.instance(),
) : ViewModel() {

    /** The user typed; the channel shows them as typing. */
    fun keystroke() {
        chatClient.channel(cid).keystroke().enqueue()
    }

    fun stopTyping() {
        chatClient.channel(cid).stopTyping().enqueue()
    }
}
