package app.chat.items

import io.getstream.chat.android.client.models.Message
import java.util.Date

/**
 * One row of the chat message list: a message, or the date separator put before the first message
 * of a day.
 */
sealed class MessageListItem {

    /** [isMine] is true for a message sent by the connected user. */
    data class MessageItem(
        val message: Message,
        val isMine: Boolean = false,
    ) : MessageListItem()

    data class DateSeparatorItem(val date: Date) : MessageListItem()
}
