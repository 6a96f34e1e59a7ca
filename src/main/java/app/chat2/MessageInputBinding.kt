/*
 * Connects a message input view to the mention view model. Typing start and stop call keystroke()
 * and stopTyping(). A send first stops typing, then posts the message to the channel named by its
 * cid, and MessageSendCallback receives the result. Attachment clicks and session fetching are
 * handed to the view unchanged.
 */
package app.chat2

import app.chat.input.MentionViewModel
import com.zalvario.module.lecture.ui.chat.view.MessageInputView
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.ChatClient

fun MentionViewModel.bindMessageInput(
    view: MessageInputView,
    onAttachmentClick: (Message) -> Unit,
    fetchSessions: () -> Unit
) {
    val client = ChatClient.instance()
    view.setSendMessageHandler(object : MessageInputView.SendMessageHandler {
        override fun onSend(message: Message, messageReplyTo: Message?) {
            // The same stopTyping() runs here as in onTypingStopped, before the message goes out.
            this@bindMessageInput.stopTyping()
            // messageReplyTo is ignored here; only the message itself is sent.
            client.channel(message.cid).sendMessage(message).enqueue(MessageSendCallback)
        }
    })
    view.onAttachmentClick = onAttachmentClick
    view.fetchSessions = fetchSessions
    view.setTypingListener(object :MessageInputView.TypingListener{
        override fun onTypingStarted() {
            this@bindMessageInput.keystroke()
        }

        override fun onTypingStopped() {
            this@bindMessageInput.stopTyping()
        }

    })

}
