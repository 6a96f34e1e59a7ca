package com.zalvario.module.core.data.model.courses.course

import androidx.annotation.Keep
import com.zalvario.module.core.data.model.courses.sessionlist.SessionItem
import com.google.gson.annotations.SerializedName as c_2

/**
 * A course of the student's program. The attendance counts in the body are filled in by the app
 * from MyCourseListResponse; isDropDown is the card's expanded state.
 */
@Keep
data class CourseItem(
    @c_2("_course_id") val courseId: String?,
    @c_2("level") val level: String?,
    @c_2("course_name") val courseName: String?,
    @c_2("course_code") val courseCode: String?,
    @c_2("year_no") val yearNo: String?,
    @c_2("level_no") val levelNo: String?,
    @c_2("start_date") val startDate: String?,
    @c_2("end_date") val endDate: String?,
    @c_2("course_type") val courseType: String?,
    @c_2("program_name") val programName: String?,
    @c_2("course_title") val courseTitle: String?,
    @c_2("_program_id") val programId: String?,
    @c_2("year") val year: String?,
    @c_2("_institution_calendar_id") val institutionCalendarId: String?,
    @c_2("absentPercentage") val absentPercentage: Double?,
    @c_2("lateConfig") val lateConfig: ArrayList<LateConfig?>?,
    @c_2("_parent_program_id") val parentProgramId: String?,
    @c_2("completedSessions") var completedSessions: Int?,
    @c_2("totalSessions") var totalSessions: Int?,
    @c_2("presentCount") var presentCount: Int?,
    @c_2("warningData") var warningData: String?,
    @c_2("studentLateAbsent") var studentLateAbsent: Int?,
    @c_2("term") val term: String?,
    @c_2("rotation") val rotation: String?,
    @c_2("rotation_count") val rotationCount: Int?,
    @c_2("sessions") val sessions: ArrayList<SessionItem?> = arrayListOf(),
    @c_2("restrictCourseAccess") val isCourseRestriction: Boolean?,
    @c_2("versionedCourseIds") val versionedCourseIds: List<String>?,
    @c_2("attendedSessions") var attendedSessions: Int?,
) {
    @c_2("versioned")
    var versioned: Boolean = false

    @c_2("versionName")
    var versionName: String = ""

    var isDropDown: Boolean? = false
    var myCourseListResponse: MyCourseListResponse? = null
    var studentAbsentCount: Int? = null
    var studentLeaveCount: Int? = null
    var permissionCount: Int? = null
    var ondutyCount: Int? = null
    var courseRestriction: Boolean? = null
}
