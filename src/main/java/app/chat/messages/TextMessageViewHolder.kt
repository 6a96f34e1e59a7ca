/*
 * Binds a MessageItem by putting its message text into messageText, showing nothing else about the
 * message. Any other item type fails the cast.
 */
package app.chat.messages

import app.chat.items.MessageListItem
import app.chat.items.MessageListItem.MessageItem
import app.chatlist2.ChatListItemPayloadDiff
import app.ui.binding2.ItemFileBinding

class TextMessageViewHolder<T : MessageListItem>(
    private val view: ItemFileBinding
) : BaseItemViewHolder<T>(view.root) {

    override fun bind(data: T, diff: ChatListItemPayloadDiff?) {
        val messageItem = data as MessageItem
        view.messageText.setText(messageItem.message?.text)
    }
}
