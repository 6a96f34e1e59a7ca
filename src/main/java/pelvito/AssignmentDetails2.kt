package pelvito

/**
 * Header details of the assignment shown on the answer screen.
 */
data class AssignmentDetails2(
    val title: String? = null,
    val subject: String? = null,
    val teacher: String? = null,
    val code: String? = null,
    val room: String? = null,
    val weight: String? = null,
    val topic: String? = null,
    val type: String? = null
)
