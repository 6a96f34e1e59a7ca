/*
 * Holds a nullable message and nullable data, so callers must null-check data before reading its
 * id.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentsubmit

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AssignmentSubmitResponseModel(
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: AssignmentSubmitDataModel?
)
