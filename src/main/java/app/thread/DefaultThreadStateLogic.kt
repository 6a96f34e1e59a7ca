package app.thread

import Be.e_2
import Wd.d_2
import io.getstream.chat.android.client.models.Message
import tf.a
import tf.a_2

/** Handles the core business logic for managing a thread state, [a_2].
 * Responsibilities include:
 * 1. Inserting or updating messages in the state.
 * 2. Removing messages from the state.
 *
 * @param mutableState The mutable thread state that this logic will modify.
 */
internal class DefaultThreadStateLogic(private val mutableState: a_2) : ThreadStateLogic {

    /**
     * Returns the thread state derived from [mutableState].
     */
    override fun getThreadState(): a_2 {
        return a(mutableState)
    }

    /**
     * Compares the last updated time (updated_at, created_at or deleted_at) of the two messages. If the new message
     * should replace the old one, returns true.
     *
     * @param oldMessage Pre-existing message in the map.
     * @param newMessage The new message.
     *
     * @return True if the [newMessage] should replace the [oldMessage] in the map, otherwise false.
     */
    private fun shouldReplace(oldMessage: Message?, newMessage: Message): Boolean {
        // Completed messages compare server timestamps, others local ones. With <=, equal
        // timestamps let the incoming copy win.
        return if (newMessage.syncStatus == e_2.COMPLETED) {
            // With no old message, the same fallback as for a message with no dates is used.
            val oldMessageUpdatedAt = oldMessage?.getRemoteUpdatedAt() ?: d_2.a().time
            oldMessageUpdatedAt <= newMessage.getRemoteUpdatedAt()
        } else {
            val oldMessageUpdatedAt = oldMessage?.getLocalUpdatedAt() ?: d_2.a().time
            oldMessageUpdatedAt <= newMessage.getLocalUpdatedAt()
        }
    }

    private fun Message.getLocalUpdatedAt(): Long {
        val localUpdatedDates = listOfNotNull(this.createdLocallyAt, this.updatedLocallyAt, this.deletedAt)
        // Takes the latest of the dates present, e.g. created 100, updated 250, deleted null gives
        // 250.
        return localUpdatedDates.maxOfOrNull { it.time } ?: d_2.a().time
    }

    private fun Message.getRemoteUpdatedAt(): Long {
        val localUpdatedDates = listOfNotNull(this.createdAt, this.updatedAt, this.deletedAt)
        return localUpdatedDates.maxOfOrNull { it.time } ?: d_2.a().time
    }

    private fun filterNewer(messages: List<Message>): Map<String, Message> {
        val oldMap = mutableState.h()
        val messagesMap = messages
            .filter { shouldReplace(oldMap[it.id], it) }
            .associateBy { it.id }

        // Incoming entries override old ones with the same id, and old ids absent from the input
        // are kept. Duplicate ids in the input keep the last one.
        return oldMap + messagesMap
    }

    /**
     * Inserts or updates the provided messages in the thread state.
     *
     * @param messages The list of messages to insert or update.
     */
    override fun upsertMessages(messages: List<Message>) {
        val newMessages = filterNewer(messages)
        mutableState.e(newMessages)
    }

    /**
     * Removes a message from the thread state.
     *
     * @param message The message to remove.
     */
    override fun removeMessage(message: Message) {
        // An unknown id leaves the map unchanged. deleteMessage below does exactly the same.
        val newMessages = mutableState.h() - message.id
        mutableState.e(newMessages)
    }

    /**
     * Deletes a message from the thread state.
     *
     * @param message The message to delete.
     */
    override fun deleteMessage(message: Message) {
        val newMessages = mutableState.h() - message.id
        mutableState.e(newMessages)
    }
}
