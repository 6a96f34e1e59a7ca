/*
 * Decides whether a message ends its visual group under the configured MessagePosition mode; in
 * TimeDiff mode, groups also split by sender, by deletion and by the gap in creation time to the
 * next message.
 */
package app.chat.util

import app.chat.position.MessagePosition
import io.getstream.chat.android.client.models.Message

fun MessagePosition.isLastInGroup(
    message: Message,
    isLastMessageInGroup: Boolean,
    nextMessage: Message?
): Boolean {
    // With no next message, every mode except None ends the group here.
    if (nextMessage == null && this != MessagePosition.None) {
        return true
    }

    return when (this) {
        MessagePosition.Bottom -> true
        MessagePosition.Top -> isLastMessageInGroup
        MessagePosition.None -> false
        is MessagePosition.TimeDiff -> {
            isLastInGroupByTime(message, nextMessage, isLastMessageInGroup, timeDifferenceMillis)
        }
    }
}

private fun isLastInGroupByTime(
    message: Message,
    nextMessage: Message?,
    isLastMessageInGroup: Boolean,
    timeDifferenceMillis: Long
): Boolean {
    return when {
        isLastMessageInGroup -> true
        message.isDeleted() -> false
        message.user != nextMessage?.user -> true
        nextMessage == null -> true
        nextMessage.isDeleted() -> true
        else -> {
            // A missing time counts as 0; for example, messages 30000 ms apart with a 60000 ms
            // limit stay grouped, so this gives false.
            val timeDiff = (nextMessage.effectiveCreatedAt?.time ?: 0L) -
                (message.effectiveCreatedAt?.time ?: 0L)
            timeDiff > timeDifferenceMillis
        }
    }
}
