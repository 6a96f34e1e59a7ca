/*
 * Groups nullable course, subject, assignment and student ids with a non-null list of
 * WithPromptAnswerModel entries, each under a fixed JSON key for Gson.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentsubmit

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AssignmentWithPromptSubmitRequestModel(
    @SerializedName("courseId") val courseId: String?,
    @SerializedName("subjectId") val subjectId: String?,
    @SerializedName("assignmentId") val assignmentId: String?,
    @SerializedName("studentId") val studentId: String?,
    @SerializedName("promptAnswers") val promptAnswers: List<WithPromptAnswerModel>
)
