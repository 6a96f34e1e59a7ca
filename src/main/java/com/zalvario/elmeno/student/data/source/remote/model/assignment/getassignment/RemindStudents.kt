/*
 * Holds a reminder setting as an enabled flag and a duration kept as text.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment

import androidx.annotation.Keep

@Keep
data class RemindStudents(
    val checked: Boolean,
    val duration: String
)
