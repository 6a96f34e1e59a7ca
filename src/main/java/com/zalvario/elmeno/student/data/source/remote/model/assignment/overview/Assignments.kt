/*
 * Describes one assignment from a remote overview response, filled in by Gson through reflection.
 * Gson maps snake_case and underscore-prefixed JSON keys through @SerializedName, and the other
 * properties through keys that match their names exactly. Every constructor parameter has a
 * default, so Kotlin generates a no-argument constructor. Gson can call it, which lets absent keys
 * keep their defaults, such as empty lists or a fresh Submission.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.overview

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops the shrinker from renaming properties, since reflection-based mapping would otherwise
 * miss unannotated keys. courseCode is the only var, so it is the one field that can be reassigned
 * after parsing.
 */
@Keep
data class Assignments(
    @SerializedName("_id") val id: String? = null,
    @SerializedName("submission") val submission: Submission? = Submission(),
    val isDraft: Boolean? = null,
    val pause: Boolean? = null,
    val hide: Boolean? = null,
    val isDeleted: Boolean? = null,
    val isActive: Boolean? = null,
    @SerializedName("_course_id") val courseId: String? = null,
    @SerializedName("course_code") var courseCode: String? = null,
    val courseName: String? = null,
    val programName: String? = null,
    val subject: ArrayList<Subject> = arrayListOf(),
    @SerializedName("_program_id") val programId: String? = null,
    val contributor: String? = null,
    val term: String? = null,
    @SerializedName("rotation_count") val rotationCount: Int? = null,
    @SerializedName("level_no") val levelNo: String? = null,
    @SerializedName("year_no") val yearNo: String? = null,
    val createdBy: String? = null,
    val publishedAt: String? = null,
    val title: String? = null,
    val isGroupProject: Boolean? = null,
    val totalScore: Double? = null,
    val gradeAs: String? = null,
    val assignmentType: String? = null,
    val scoringType: String? = null,
    val category: String? = null,

    val evaluators: List<Evaluators> = listOf(),
    val messageCount: Int? = null,
    val attachmentCount: Int? = null,
    val studentData: StudentData? = StudentData(),
)
