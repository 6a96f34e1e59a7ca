package app.thread

import Rd.A_2
import Rd.B_2
import Rd.K_2
import Rd.N_2
import Rd.O_2
import Rd.P_2
import Rd.r_2
import Rd.y_2
import io.getstream.chat.android.client.models.Message
import je.g_2

/**
 * Manages operations related to messages in a thread.
 *
 * This class provides methods to handle messaging events, maintain internal consistency,
 * and interact with repositories for persistent storage.
 *
 * @param repositories Repositories for interacting with the persistent database.
 * @param threadLogic The logic that mutates the thread state.
 */
public class ThreadMessageManager internal constructor(
    private val repositories: g_2,
    private val threadLogic: ThreadStateLogic,
) {

    /**
     * Read once at construction; every later read and write goes through this one reference.
     */
    private val threadState = threadLogic.getThreadState()

    /**
     * Processes a list of messaging events and updates the thread state.
     *
     * @param events The list of messaging events to handle.
     */
    public fun handleEvents(events: List<r_2>) {
        // Events apply in order, so a later event for the same id is compared against the result
        // of an earlier one.
        events.forEach { handleEvent(it) }
    }

    /**
     * Processes a single messaging event and performs the relevant actions.
     *
     * @param event The messaging event to handle.
     */
    private fun handleEvent(event: r_2) {
        val message: Message

        if (event is A_2) {
            message = event.a()
            // Reply target is looked up among messages already in state; it stays null if that
            // message is not loaded.
            message.replyTo = threadState.a().value.firstOrNull { it.id == message.replyMessageId }
        } else if (
            event is B_2 ||
            event is y_2 ||
            event is K_2 ||
            event is O_2 ||
            event is P_2 ||
            event is N_2
        ) {
            message = event.a()
        } else {
            // Any other event type leaves the state untouched.
            return
        }
        // Events change only in-memory state; nothing is persisted here, unlike insertMessages.
        upsertMessage(message)
    }

    private suspend fun persistMessages(messages: List<Message>) {
        repositories.b(messages)
    }

    public fun removeMessage(message: Message) {
        threadLogic.removeMessage(message)
    }

    /**
     * Retrieves a copy of a message from the thread state.
     *
     * @param messageId The ID of the message to retrieve.
     * @return The message if found, or `null` if not found.
     */
    public fun getMessage(messageId: String): Message? {
        // Returns a copy, so reassigning its fields does not change the stored instance.
        return threadState.h()[messageId]?.copy()
    }

    public fun isLoading(): Boolean {
        return threadState.b().value
    }

    public fun isLoadingMore(): Boolean {
        return threadState.i().value
    }

    public fun deleteMessage(message: Message) {
        threadLogic.deleteMessage(message)
    }

    /**
     * Sets whether the end has been reached in the thread state.
     *
     * @param isEnd True if the end has been reached, false otherwise.
     */
    public fun setEndReached(isEnd: Boolean) {
        threadState.g(isEnd)
    }

    /**
     * Sets the 'isLoading' flag in the thread state.
     *
     * @param isLoading True if the flag should be set to true, false if it should be set to false.
     */
    public fun setLoading(isLoading: Boolean) {
        threadState.d(isLoading)
    }

    /**
     * Sets the 'isLoadingMore' flag in the thread state.
     *
     * @param isLoading True if the flag should be set to true, false if it should be set to false.
     */
    public fun setLoadingMore(isLoading: Boolean) {
        threadState.f(isLoading)
    }

    public suspend fun insertMessages(messages: List<Message>) {
        // State is updated before persisting, so if persisting throws or is cancelled the state
        // still holds the messages. Every given message is persisted, whether or not the state
        // took it.
        threadLogic.upsertMessages(messages)
        persistMessages(messages)
    }

    private class CreatedAtComparator : Comparator<Message> {

        /**
         * Compares two instances of the `Message` class by their `createdAt` field.
         *
         * This function is used for sorting messages in ascending order based on their creation date.
         *
         * @param o1 The first message to compare.
         * @param o2 The second message to compare.
         * @return A negative integer if `o1.createdAt` is earlier than `o2.createdAt`,
         *         zero if they are equal, or a positive integer if `o1.createdAt` is later than `o2.createdAt`.
         */
        override fun compare(o1: Message, o2: Message): Int {
            // compareValues orders a null createdAt before any date, so a dated message always
            // sorts after undated ones.
            return compareValues(o1.createdAt, o2.createdAt)
        }
    }

    public fun updateLastMessage(messages: List<Message>) {
        // sortedWith is stable, so among equal createdAt values the later one in the input becomes
        // last.
        val messageWithMostRecentCreatedAt = messages.sortedWith(CreatedAtComparator()).lastOrNull()
        // An empty list sets the current last message again unchanged.
        val nextLastMessage = messageWithMostRecentCreatedAt ?: threadState.j().value
        threadState.c(nextLastMessage)
    }

    public fun upsertMessage(message: Message) {
        upsertMessages(listOf(message))
    }

    /**
     * Upserts messages into the thread state.
     *
     * @param messages The list of messages to upsert.
     */
    public fun upsertMessages(messages: List<Message>) {
        threadLogic.upsertMessages(
            messages)
    }
}
