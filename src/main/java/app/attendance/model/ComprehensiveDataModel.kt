/*
 * Holds one attendance summary, with every field nullable: a warning value and label, a sent-at
 * string, counts per status, a percentage, a mark and a colour code.
 */
package app.attendance.model

data class ComprehensiveDataModel(
    val warningValue: Int?,
    val warningLabel: String?,
    val sentAt: String?,
    val attendedCount: Int?,
    val conductedCount: Int?,
    val presentCount: Int?,
    val absentCount: Int?,
    val permissionCount: Int?,
    val onDutyCount: Int?,
    val leaveCount: Int?,
    val lateAbsentCount: Int?,
    val excludePresentCount: Int?,
    val presentPercentage: Int?,
    val mark: Int?,
    val colorCode: String?
)
