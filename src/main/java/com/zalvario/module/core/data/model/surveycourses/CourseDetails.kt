/*
 * Gson-mapped details of a course: names and numbers, program and calendar ids, level, term, year,
 * rotation and start and end dates. Every field defaults to null, so a missing key stays null.
 * Dates are kept as the raw JSON strings, with no parsing here.
 */
package com.zalvario.module.core.data.model.surveycourses

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class CourseDetails {
    @SerializedName("courseAdmin")
    var courseAdmin: Boolean? = null

    @SerializedName("course_name")
    var courseName: String? = null

    @SerializedName("course_no")
    var courseNo: String? = null

    @SerializedName("end_date")
    var endDate: String? = null

    @SerializedName("level")
    var level: String? = null

    @SerializedName("_course_id")
    var _courseId: String? = null

    @SerializedName("_id")
    var _id: String? = null

    @SerializedName("_institution_calendar_id")
    var _institutionCalendarId: String? = null

    @SerializedName("_program_id")
    var _programId: String? = null

    @SerializedName("program_name")
    var programName: String? = null

    @SerializedName("rotation")
    var rotation: String? = null

    /**
     * The setter is private, so outside code can only read this count; it is filled when the JSON
     * is deserialized.
     */
    @SerializedName("rotation_count")
    var rotationCount: Int? = null
        private set

    @SerializedName("start_date")
    var startDate: String? = null

    @SerializedName("term")
    var term: String? = null

    @SerializedName("year")
    var year: String? = null
}
