/*
 * Wraps a rubric reply: Gson maps JSON "message" to message and the "data" array to rubricData.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.rubrics

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class RubricsResponseModel(
    @SerializedName("message")
    val message: String?,
    @SerializedName("data")
    val rubricData: List<RubricData>
)
