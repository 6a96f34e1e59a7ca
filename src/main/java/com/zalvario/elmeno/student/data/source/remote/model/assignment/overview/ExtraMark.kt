/*
 * Holds an extra mark amount with an isChecked flag.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.overview

import androidx.annotation.Keep

@Keep
data class ExtraMark (
    val isChecked: Boolean? = false,
    val mark: Float? = 0f
)
