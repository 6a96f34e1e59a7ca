/*
 * Models one course report: identifiers, program and course details, level, year, term,
 * timestamps, and nested assignment, equivalence, extra-mark and final-report sections, each
 * nullable.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.overview

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * SerializedName binds the underscore-prefixed server keys and course_code to these property
 * names; nested sections default to null, while strings default to empty.
 */
@Keep
data class ReportData(
    @SerializedName("__v")
    val v: Int? = 0,
    @SerializedName("_id")
    val id: String? = "",
    @SerializedName("_institution_calendar_id")
    val institutionCalendarId: String? = "",
    @SerializedName("_institution_id")
    val institutionId: String? = "",
    val assignments: AssignmentsType? = null,
    val courseId: String? = "",
    val courseName: String? = "",
    val createdAt: String? = "",
    val equivalence: Equivalence? = null,
    val extraMarks: ExtraMarks? = null,
    val finalReport: FinalReport? = null,
    val isDeleted: Boolean? = false,
    val level: String? = "",
    val programId: String? = "",
    val programName: String? = "",
    val staffId: String? = "",
    val term: String? = "",
    val updatedAt: String? = "",
    val year: String? = "",
    @SerializedName("course_code")
    val courseCode: String? = "",
)
