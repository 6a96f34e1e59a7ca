/*
 * Describes an attendance request body with an image URL, schedule, staff, and both one studentId
 * and a studentIds list.
 */
package com.zalvario.module.core.data.model.startAttendanceModel

import androidx.annotation.Keep

/**
 * Every field defaults to null, so callers set only those needed.
 */
@Keep
data class AllStudentAttendanceRequest(
    val imageUrl: String? = null,
    val scheduledId: String? = null,
    val studentId: String? = null,
    val studentIds: List<String>? = null,
    val type: String? = null,
    val staffId: String? = null
)
