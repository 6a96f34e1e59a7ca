/*
 * Checked flag and student grade text, where the grade defaults to null.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.overview

import androidx.annotation.Keep

@Keep
data class Grade(
    val isChecked: Boolean? = false,
    val studentGrade: String? = null
)
