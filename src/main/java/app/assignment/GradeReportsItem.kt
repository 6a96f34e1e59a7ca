package app.assignment

/**
 * Every property has a default, so the class can be built with no arguments and any field can be
 * omitted. Defaults apply only when an argument is left out: an explicit null stays null, so
 * readers must handle null on every field except viewAssignmentsList, which is never null.
 */
data class GradeReportsItem(
    val courseId: String? = "",
    val courseCode: String? = "",
    val courseName: String? = "",
    val assignmentsCount: Int? = 0,
    val obtainedMark: Float? = 0F,
    val finalObtainedMark: Float? = 0F,
    val totalMark: Double? = 0.0,
    val obtainedTotalMark:Double? = 0.0,
    val totalPercentage: Float? = 0F,
    val grade: String? = "",
    val cutOffStatus: String? = "",
    val publishedBy: String? = "",
    val publishedOn: String? = "",
    val studentPublishedOn: String? = "",
    val viewAssignmentsList: List<AssignmentDetails2> = emptyList(),
    val year:String? = "",
    val level:String? = "",
    val equivalenceMark :Float? = 0F,
    val equivalentMark:Double? = 0.0,
    val extraMarks: Float? = 0F,
    val adjustedMark : Float? = 0F,
    val adjustmentReason : String?= "",
    val deductedMark: Float? = 0F,
    val deductionReason: String? = "",
    val programName: String? = "",
    val obtainedPercentage: Float? = 0F,
    val term: String? = "",
    val isListAssignmentChecked: Boolean? = false,
    val isMarkAdjustmentChecked: Boolean? = false,
    val isAdjustmentReasonChecked: Boolean? = false,
    val isObtainedMarkChecked: Boolean? = false,
    val isExtraMarkChecked: Boolean? = false,
    val isDeductedMarkChecked: Boolean? = false,
    val isDeductionReasonChecked: Boolean? = false,
    val isMarkEquivalenceChecked: Boolean? = false,
    val isFinalObtainedMarkChecked: Boolean? = false,
    val isGradeChecked: Boolean? = false,
    val isCriticalStatusChecked: Boolean? = false,
    val isExtraMarkAddedAfter: Boolean? = false,
    val isEquivalenceActive: Boolean? = false,
    val courseVersion: String? = ""
)
