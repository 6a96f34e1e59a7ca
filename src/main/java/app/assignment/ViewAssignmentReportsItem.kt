/*
 * Holds one assignment report row with obtained, adjusted and total marks; only taxonomy defaults
 * to null rather than empty.
 */
package app.assignment

data class ViewAssignmentReportsItem(
    val assignmentTitle: String?="",
    val obtainedMark: Float?=0.0F,
    val adjustedMark: Float?=0.0F,
    val totalMark: Double?=0.0,
    val totalPercentage: Float?=0.0F,
    val assessmentType:String?="",
    val staffName:String?="",
    val subjectName:String?="",
    val taxonomy:String?=null
)
