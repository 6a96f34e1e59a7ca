/*
 * Describes one assignment record as Gson reads it from JSON, with @SerializedName mapping keys
 * such as "_course_id", "level_no" and "todaysDate" onto camelCase properties. Nested objects such
 * as settings, evaluation, staff and student data and submission have their own types, and subject
 * arrives as a list.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AssignmentData(
    @SerializedName("__v")
    val v: Int,
    @SerializedName("_course_id")
    val courseId: String,
    @SerializedName("_id")
    val id: String,
    @SerializedName("_institution_calendar_id")
    val institutionCalendarId: String,
    @SerializedName("_institution_id")
    val institutionId: String,
    @SerializedName("_program_id")
    val programId: String,
    val assignmentSettings: AssignmentSettings,
    val attachmentCount: Int,
    val basic: Basic,
    val courseName: String,
    val createdAt: String,
    val createdBy: String,
    val evaluation: Evaluation,
    val generalSettings: GeneralSettings,
    val hide: Boolean,
    val isActive: Boolean,
    val isDeleted: Boolean,
    val isDraft: Boolean,
    val isRecurAssignment: Boolean,
    @SerializedName("level_no")
    val levelNo: String,
    val messageCount: Int,
    val pause: Boolean,
    val programName: String,
    val publishedAt: String,
    val reflection: Reflection,
    @SerializedName("rotation_count")
    val rotationCount: Int,
    val staffData: StaffData,
    val studentData: StudentData,
    val subject: List<Subject>,
    val submission: Submission,
    val term: String,
    @SerializedName("todaysDate")
    val todayDate: String,
    val updatedAt: String,
    @SerializedName("year_no")
    val yearNo: String,
    @SerializedName("course_code")
    val courseCode: String? = null
)
