/*
 * Two report flags, both defaulting to false when missing.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.overview

import androidx.annotation.Keep

@Keep
data class FinalReport(
    val deductMark: Boolean? = false,
    val markAdjustment: Boolean? = false
)
