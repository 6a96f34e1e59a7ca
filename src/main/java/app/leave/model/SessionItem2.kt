package app.leave.model

/**
 * One selectable session of the leave form (start/end session pickers).
 */
data class SessionItem2(
    val id: String? = null,
    val sessionName: String? = null,
    val sessionStart: String? = null,
    val sessionEnd: String? = null
)
