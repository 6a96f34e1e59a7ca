/*
 * Carries a user id, room id and block flag; memberId may be null.
 */
package app.chat

data class EmitBlock(
    private val userId: String,
    private val roomId: String,
    private val block: Boolean,
    private val memberId: String?
)
