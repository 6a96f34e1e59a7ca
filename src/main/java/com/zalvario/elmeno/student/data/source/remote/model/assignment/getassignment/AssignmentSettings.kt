/*
 * Holds an assignment's settings as parsed from a JSON response, grouping course, program and
 * per-subject settings.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Keep stops shrinking from renaming these fields, and the aliased SerializedName maps the JSON
 * key "_id" onto id.
 */
@Keep
data class AssignmentSettings(
    @c_2("_id")
    val id: String,
    val courseSettings: CourseSettings,
    val programSettings: ProgramSettings,
    val subjectSettings: ArrayList<SubjectSettings>
)
