/*
 * Holds one comment entry with its id, time, reason, role id, status and user, all nullable.
 */
package app.leave.model

data class CommentData2(
    val id: String?,
    val dateTime: String?,
    val reason: String?,
    val roleId: String?,
    val status: String?,
    val user: User2?
) {
    /**
     * Prints the label CommentData.
     */
    override fun toString(): String {
        return "CommentData(id=$id, dateTime=$dateTime, reason=$reason, roleId=$roleId, status=$status, user=$user)"
    }
}
