/*
 * Holds an obtained mark, its percentage and a checked flag, all nullable.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.overview

import androidx.annotation.Keep

@Keep
data class Obtained(
    val isChecked: Boolean? = false,
    val mark: Float? = 0.0F,
    val percentage: Float? = 0.0F,
)
