/*
 * Holds the fields of one leave application: student, academic and program ids, category and type,
 * time range, hours, reason, proof and reason flags, and attachments.
 */
package com.zalvario.module.core.data.model.leaveManagement.saam

import androidx.annotation.Keep
import app.ui.util.emptyText

/**
 * Every property is nullable and has a default, so an instance can be built from only some fields;
 * attachments start as an empty list, both flags as false and hours as 0.0.
 */
@Keep
data class LmsApplyRequest(
    val academicId: String? = emptyText(),
    val attachments: List<LmsAttachmentModel>? = mutableListOf(),
    val categoryId: String? = emptyText(),
    val categoryName: String? = emptyText(),
    val classificationType: String? = emptyText(),
    val dateAndTimeRange: DateAndTimeRange? = DateAndTimeRange(),
    val gender: String? = emptyText(),
    val isProofToBeAttached: Boolean? = false,
    val isReasonFromApplicant: Boolean? = false,
    val noOfHours: Double? = 0.0,
    val programId: String? = emptyText(),
    val reason: String? = emptyText(),
    val settingId: String? = emptyText(),
    val studentId: String? = emptyText(),
    val typeId: String? = emptyText(),
    val typeName: String? = emptyText()
)
