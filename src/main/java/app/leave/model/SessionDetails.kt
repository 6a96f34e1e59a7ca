/*
 * Groups a course's id, code, name and warning with its nullable list of Schedule entries.
 */
package app.leave.model

data class SessionDetails(
    val id: String?,
    val courseCode: String?,
    val courseName: String?,
    val warning: String?,
    val scheduleList: List<Schedule>?
)
