/*
 * Pairs a room identifier with an optional user identifier for joining.
 */
package app.chat

data class JoinRoom(
    val roomId: String,
    val userId: String?
)
