/*
 * Wraps a reply as a message and an AssignmentPromptsDataModel payload, each left null when its
 * key is missing.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class AssignmentPromptsResponseModel(
    @c_2("message")
    val message: String? = null,
    @c_2("data")
    val data: AssignmentPromptsDataModel? = null

)
