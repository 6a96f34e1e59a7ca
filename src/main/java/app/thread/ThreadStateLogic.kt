package app.thread

import io.getstream.chat.android.client.models.Message
import tf.a_2

/**
 * Defines the business logic of a thread state.
 */
public interface ThreadStateLogic {

    /**
     * Returns the [a_2] on which this [ThreadStateLogic] is working.
     *
     * @return The [a_2].
     */
    public fun getThreadState(): a_2

    /**
     * Either inserts the new [messages] if they don't already exist in the map or replaces the old ones
     * with the newer ones if they do exist.
     *
     * @param messages The messages to insert or update.
     */
    public fun upsertMessages(messages: List<Message>)

    /**
     * Removes the [Message] from the local cache.
     *
     * @param message The message to remove.
     */
    public fun removeMessage(message: Message)

    /**
     * Deletes the [Message] from the local cache.
     *
     * @param message The message to delete.
     */
    public fun deleteMessage(message: Message)
}
