/*
 * Pairs a user id with a room id that may be null.
 */
package app.chat

data class EmitReadMessage(
    private val userId: String,
    private val roomId: String?
)
