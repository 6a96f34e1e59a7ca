package app.chat2

import B8.a_2
import com.zalvario.module.lecture.ui.chat.view.MessageInputView
import io.getstream.chat.android.client.models.Message
import zd.b_2

fun a_2.bindMessageInput(
    view: MessageInputView,
    onAttachmentClick: (Message) -> Unit,
    fetchSessions: () -> Unit
) {
    val client = b_2.i()
    view.sendMessageHandler = object : MessageInputView.SendMessageHandler {
        override fun onSend(message: Message, messageReplyTo: Message?) {
            // The same K() runs here as in onTypingStopped, before the message goes out.
            this@bindMessageInput.K()
            // The send is enqueued; its result only reaches MessageSendCallback.
            client.y(message.cid).j(message).enqueue(MessageSendCallback)
        }
    }
    view.onAttachmentClick = onAttachmentClick
    view.fetchSessions = fetchSessions
    view.typingListener=object :MessageInputView.TypingListener{
        override fun onTypingStarted() {
            this@bindMessageInput.z()
        }

        override fun onTypingStopped() {
            this@bindMessageInput.K()
        }

    }

}
