/*
 * Holds recurrence settings as an enabled flag, an untyped day list, and time fields kept as
 * strings.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment

import androidx.annotation.Keep

@Keep
data class Recurring(
    val at: String,
    val checked: Boolean,
    val days: List<Any>,
    val time: String,
    val type: String
)
