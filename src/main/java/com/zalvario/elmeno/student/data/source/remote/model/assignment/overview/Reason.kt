/*
 * A reason text with a checked flag, defaulting to empty and false.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.overview

import androidx.annotation.Keep

@Keep
data class Reason(
    val isChecked: Boolean? = false,
    val reason: String? = "",
)
