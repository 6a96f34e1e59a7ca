/*
 * Names the message, user and room to delete; deleteForMe may be null.
 */
package app.chat

data class EmitDelete(
    private val msgId: String,
    private val userId: String,
    private val roomId: String,
    private val deleteForMe: Boolean?
)
