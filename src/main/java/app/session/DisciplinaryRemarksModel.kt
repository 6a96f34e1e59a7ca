/*
 * Holds one remark for the list: staff, comments, attachment entries, schedule id, and optional
 * session details with a changeable loading flag.
 */
package app.session

data class DisciplinaryRemarksModel(
    val remarkId: String? = null,
    val remark: String?,
    val staffName: String?,
    val displayComment: Boolean?,
    val comment: String?,
    val type: String,
    val studentAttendanceStatus: String?,
    val attachments : List<String>?,
    var isSessionDetailsLoading : Boolean? = false,
    val scheduleId : String?,
    val sessionDetails : SessionDetails? = null,
    val remarkTime: String?,
)
