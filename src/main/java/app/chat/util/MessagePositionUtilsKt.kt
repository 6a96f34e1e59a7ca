/*
 * Tells whether a message list item carries the BOTTOM position; isNotAtBottom is its negation.
 */
package app.chat.util

import app.chat.items.MessageListItem

fun MessageListItem.MessageItem.isNotAtBottom(): Boolean {
    return !hasBottomPosition()
}

fun MessageListItem.MessageItem.hasBottomPosition(): Boolean {
    return positions.contains(MessageListItem.Position.BOTTOM)
}
