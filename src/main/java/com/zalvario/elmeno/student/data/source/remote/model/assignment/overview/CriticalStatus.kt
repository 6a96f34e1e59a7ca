/*
 * Holds a checked flag that defaults to false and a status that defaults to empty.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.overview

import androidx.annotation.Keep

@Keep
data class CriticalStatus(
    val isChecked: Boolean? = false,
    val status: String? = ""
)
