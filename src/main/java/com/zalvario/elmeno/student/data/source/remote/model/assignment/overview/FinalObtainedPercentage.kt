/*
 * Checked flag plus percentage, defaulting to false and 0.0 when absent.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.overview

import androidx.annotation.Keep

@Keep
data class FinalObtainedPercentage(
    val isChecked: Boolean? = false,
    val percentage: Float? = 0.0f
)
