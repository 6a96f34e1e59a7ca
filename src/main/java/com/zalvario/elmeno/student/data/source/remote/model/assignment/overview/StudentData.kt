/*
 * Holds one student's assignment submission record parsed from JSON; c_2 maps underscore-prefixed
 * keys such as "_id" onto plain property names.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.overview

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Every parameter has a default, so keys missing from the JSON keep them: an empty
 * StaffEvaluation, an empty answer list, false for isDraft.
 */
@Keep
data class StudentData(
    @c_2("_id")
    val id: String? = null,
    val staffEvaluation: StaffEvaluation? = StaffEvaluation(),
    val promptsAnswer: ArrayList<Any>? = null,
    val noOfAttempt: Int? = null,
    val status: String? = null,
    val studentId: String? = null,
    val assignmentId: String? = null,
    @c_2("_institution_id")
    val institutionId: String? = null,
    @c_2("_institution_calendar_id")
    val institutionCalendarId: String? = null,
    val courseId: String? = null,
    val programId: String? = null,
    val assignmentAnswer: ArrayList<Any>? = arrayListOf(),
    val createdAt: String? = null,
    val updatedAt: String? = null,
    val isDraft: Boolean? = false,
    val submittedAt: String? = null,
    val specialDue: SpecialDue? = null
)
