/*
 * Pairs a string value with a list of AttachmentModel entries, each under a fixed JSON key for
 * Gson.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentsubmit

import androidx.annotation.Keep
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions.AttachmentModel
import com.google.gson.annotations.SerializedName

@Keep
data class AssignmentAnswerRequestModel(
    @SerializedName("value") val value: String,
    @SerializedName("attachments") val attachments: List<AttachmentModel>
)
