/*
 * Gson model for one student's assignment record, with answers, attempt count, draft and deletion
 * flags, status, and timestamps kept as strings.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Gson does not enforce Kotlin non-null types, so absent keys can still leave these fields null;
 * courseId and programId are untyped.
 */
@Keep
data class StudentData(
    @c_2("_id")
    val id: String,
    @c_2("_institution_calendar_id")
    val institutionCalendarId: String,
    @c_2("_institution_id")
    val institutionId: String,
    val assignmentAnswer: List<AssignmentAnswer>,
    val assignmentId: String,
    val courseId: Any,
    val createdAt: String,
    val isDeleted: Boolean,
    val isDraft: Boolean,
    val noOfAttempt: Int,
    val programId: Any,
    val promptsAnswer: List<Any>,
    val status: String,
    val studentId: StudentId,
    val submittedAt: String,
    val updatedAt: String
)
