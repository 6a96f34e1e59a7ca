/*
 * Carries a student's first and last name, both non-null strings.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment

import androidx.annotation.Keep

@Keep
data class StudentName(
    val first: String,
    val last: String
)
