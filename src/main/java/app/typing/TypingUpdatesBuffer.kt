/*
 * Declares the keystroke and clear calls that a typing-signal buffer must accept.
 */
package app.typing

interface TypingUpdatesBuffer {
    fun onKeystroke()
    fun clear()
}
