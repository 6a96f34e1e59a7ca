/*
 * Carries the fields of a leave application as one immutable value: classification, category,
 * type, start and end dates, times and sessions, proof and reason flags, the reason text and
 * attachments.
 */
package app.leave.model

/**
 * Only disabledDays is non-null; every other field, including the attachment list, may be null.
 */
data class ApplyDataModel(
    val classificationType: String?,
    val categoryId: String?,
    val categoryName: String?,
    val typeId: String?,
    val typeName: String?,
    val startDate: String?,
    val endDate: String?,
    val startTime: String?,
    val endTime: String?,
    val startSession: String?,
    val endSession: String?,
    val isProofToBeAttached: Boolean?,
    val isReasonFromApplicant: Boolean?,
    val disabledDays: List<Int>,
    val reason: String?,
    val attachments: List<AttachmentModel2>?
)
