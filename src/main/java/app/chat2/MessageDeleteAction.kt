/*
 * Asks the shared chat client to delete a message by id, queued without a result callback.
 */
package app.chat2

import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.ChatClient as b_2

internal object MessageDeleteAction {
    fun deleteMessage(message: Message, hard: Boolean) {
        b_2.instance().deleteMessage(message.id, hard).enqueue()
    }
}
