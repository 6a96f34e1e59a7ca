/*
 * Question list request fields, each written to JSON under its annotated key.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * No property has a default, so callers pass all eight; promptIds alone must be non-null, and page
 * is typed as a string.
 */
@Keep
data class AssignmentQuestionListRequest(
    @c_2("assignmentId")
    val assignmentId: String?,

    @c_2("isAnswerNeeded")
    val isAnswerNeeded: Boolean?,

    @c_2("page")
    val page: String?,

    @c_2("showRootPromptOnly")
    val showRootPromptOnly: Boolean?,

    @c_2("staffId")
    val staffId: String?,

    @c_2("studentId")
    val studentId: String?,

    @c_2("subjectId")
    val subjectId: String?,

    @c_2("promptIds")
    val promptIds: List<String>,

)
