/*
 * Holds one session's id, index and name, with start and end kept as strings, all nullable.
 */
package app.leave.model

data class SessionItem(
    val id: String?,
    val index: Int?,
    val sessionName: String?,
    val sessionStart: String?,
    val sessionEnd: String?
)
