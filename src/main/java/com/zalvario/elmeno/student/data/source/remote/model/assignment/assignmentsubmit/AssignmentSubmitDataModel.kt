/*
 * Wraps one nullable id string read from the JSON key "assignmentPromptAnswerId".
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentsubmit

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AssignmentSubmitDataModel(
    @SerializedName("assignmentPromptAnswerId") val assignmentPromptAnswerId: String?
)
