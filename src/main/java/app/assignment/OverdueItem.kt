/*
 * Carries one assignment's course, scoring, status and date fields as a plain value, with only the
 * members a data class generates.
 */
package app.assignment

/**
 * Fields are nullable but default to empty, false or zero; totalMark is Double and obtainedMark is
 * Float, so comparing them needs a conversion.
 */
data class OverdueItem(
    val assignmentId: String?="",
    val assignmentTitle: String?="",
    val courseCode: String?="",
    val courseName: String?="",
    val subjectName: String?="",
    val isPoints: Boolean?=false,
    val score: Double?=0.0,
    val status: String?="",
    val category:String?="",
    val remarkCount: Int?=0,
    val attachmentCount: Int?=0,
    val publishedDate: String?="",
    val submittedDate: String?="",
    val isLate: Boolean?= false,
    val staffStatus: String?="",
    val publishedBy: String?="",
    val totalMark: Double?=0.0,
    val obtainedMark: Float?=0.0F,
    val isEnded: Boolean?=false,
    val todayDate: String?="",
    val assessmentType: String?="",
    val taxonomy: String?="",
    val startDate: String?="",
    val endDate: String?="",
    val isUpcoming: Boolean?=false,
    val courseId:String?="",
    val courseVersion:String?=""
)
