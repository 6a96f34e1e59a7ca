/*
 * The marks for one assignment: the full mark, a student's mark and an adjustment.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.overview

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * assignmentMark is a Double but the other marks are Float, so mixing them needs conversion.
 */
@Keep
data class Assignment(
    @SerializedName("_id")
    val id: String? = "",
    val adjustMark: Float? = 0.0f,
    val assignmentId: String? = "",
    val assignmentMark: Double? = 0.0,
    val assignmentName: String? = "",
    val studentMark: Float? = 0.0f
)
