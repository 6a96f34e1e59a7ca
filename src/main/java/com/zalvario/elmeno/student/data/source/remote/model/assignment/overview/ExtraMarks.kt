/*
 * Holds one extra-marks setting, with missing fields defaulting to false, zero or empty text.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.overview

import androidx.annotation.Keep

@Keep
data class ExtraMarks(
    val isActive: Boolean? = false,
    val mark: Double? = 0.0,
    val markType: String? = "",
    val position: String? = ""
)
