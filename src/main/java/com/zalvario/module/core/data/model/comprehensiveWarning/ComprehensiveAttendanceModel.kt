/*
 * Holds attendance counts and a present percentage, all nullable with null defaults, so any key
 * missing from the JSON just leaves that field null.
 */
package com.zalvario.module.core.data.model.comprehensiveWarning

import androidx.annotation.Keep

@Keep
data class ComprehensiveAttendanceModel(
    val scheduleConductedCount: Int? = null,
    val presentCount: Int? = null,
    val absentCount: Int? = null,
    val actualPresent: Int? = null,
    val actualAbsent: Int? = null,
    val permission: Int? = null,
    val onDuty: Int? = null,
    val leave: Int? = null,
    val lateAbsent: Int? = null,
    val excludePresent: Int? = null,
    val presentPercentage: Double? = null,
    val mark: Int? = null,
)
