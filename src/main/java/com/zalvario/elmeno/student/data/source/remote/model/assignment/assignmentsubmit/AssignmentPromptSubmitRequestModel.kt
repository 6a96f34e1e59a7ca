/*
 * Groups ids, draft and resubmission flags, an attempt count, a status and a time string with
 * three non-null lists: prompt answers, parent prompts and answer entries.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentsubmit

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AssignmentPromptSubmitRequestModel(
    @SerializedName("assignmentId") val assignmentId: String?,
    @SerializedName("isDraft") val isDraft: Boolean?,
    @SerializedName("isResubmitted") val isResubmitted: Boolean?,
    @SerializedName("noOfAttempt") val noOfAttempt: Int?,
    @SerializedName("promptsAnswer") val promptsAnswer: List<String>,
    @SerializedName("status") val status: String?,
    @SerializedName("studentId") val studentId: String?,
    @SerializedName("submittedAt") val submittedAt: String?,
    @SerializedName("parentPrompts") val parentPrompts: List<String>,
    @SerializedName("assignmentAnswer") val assignmentAnswer: List<AssignmentAnswerRequestModel>
)
