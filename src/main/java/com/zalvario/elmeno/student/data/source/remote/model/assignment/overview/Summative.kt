/*
 * Summative mark for one assignment, read from JSON; absent keys give empty strings and a 0.0 mark
 * instead of null.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.overview

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class Summative(
    @c_2("_id")
    val id: String? = "",
    val assignmentId: String? = "",
    val assignmentMark: Double? = 0.0,
    val assignmentName: String? = ""
)
