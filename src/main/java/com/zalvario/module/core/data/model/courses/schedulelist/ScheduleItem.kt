package com.zalvario.module.core.data.model.courses.schedulelist

import androidx.annotation.Keep
import com.zalvario.module.core.data.model.courses.schedulelist.staff.ScheduleStaffItem
import com.zalvario.module.core.data.model.courses.schedulelist.staff.ScheduleStudentsItem
import com.zalvario.module.core.data.model.courses.sessionlist.SessionForUser
import com.google.gson.annotations.SerializedName as c_2

/**
 * Built by Gson through the no-arg constructor, so a missing key keeps the default below.
 * isMoreInfoOpen and matchFound are screen state set by the app; status is also updated in place
 * when the app marks a schedule completed.
 */
@Keep
class ScheduleItem {
    @c_2("_id")
    val scheduleId: String? = null

    @c_2("socketPort")
    val socketPort: String? = null

    @c_2("session")
    val session: SessionForUser? = null

    @c_2("type")
    val type: String? = null

    @c_2("sub_type")
    val subType: String? = null

    @c_2("title")
    val title: String? = null

    @c_2("topic")
    val topic: String? = null

    @c_2("delivery_symbol")
    val deliverySymbol: String? = null

    @c_2("delivery_no")
    val deliveryNo: String? = null

    @c_2("mode")
    val mode: String? = null

    @c_2("status")
    var status: String? = null

    @c_2("isActive")
    val isActive: Boolean? = null

    @c_2("_program_id")
    val programId: String? = null

    @c_2("program_name")
    val programName: String? = null

    @c_2("_course_id")
    val courseId: String? = null

    @c_2("course_name")
    val courseName: String? = null

    @c_2("course_type")
    val courseType: String? = null

    @c_2("_institution_calendar_id")
    val instCalendarId: String? = null

    @c_2("year_no")
    val yearNo: String? = null

    @c_2("level_no")
    val levelNo: String? = null

    @c_2("term")
    val term: String? = null

    @c_2("rotation")
    val rotation: String? = null

    @c_2("rotation_count")
    val rotationCount: Int? = null

    @c_2("merge_status")
    val mergeStatus: Boolean? = null

    @c_2("merge_with")
    val mergeWith: ArrayList<MergeSessionData>? = null

    @c_2("students")
    val students: ArrayList<ScheduleStudentsItem?>? = null

    @c_2("studentDetails")
    val studentDetails: ScheduleStudentsItem? = null

    @c_2("staffs")
    val staffs: ArrayList<ScheduleStaffItem?>? = null

    @c_2("attendanceTakingStaff")
    val attendanceTakingStaff: ArrayList<ScheduleStaffItem?>? = null

    @c_2("externalStaffs")
    val externalStaffs: ArrayList<ExternalStaffs>? = null

    @c_2("classLeaders")
    val classLeaders: ArrayList<ClassLeader>? = null

    @c_2("student_groups")
    val studentGroups: ArrayList<StudentGroupItem?>? = null

    @c_2("subjects")
    val subjects: ArrayList<SubjectModel?>? = null

    @c_2("infra_name")
    val infra: String? = null

    @c_2("infraDetails")
    val infraItem: InfraItem? = null

    @c_2("classModeType")
    val classModeType: String? = null

    @c_2("schedule_date")
    val scheduleDate: String? = null

    @c_2("scheduleStartDateAndTime")
    val scheduleStartDateAndTime: String? = null
    @c_2("start")
    val startTime: TimeModel? = null
    @c_2("end")
    val endTime: TimeModel? = null

    // Set on schedule items of type "activity".
    @c_2("activityId")
    val activityId: String? = null
    @c_2("quizType")
    val quizType: String? = null
    @c_2("name")
    val name: String? = null
    @c_2("isNewActivity")
    val isNewActivity: Boolean? = null
    @c_2("sessionId")
    val sessionId: String? = null
    @c_2("sessionType")
    val sessionType: String? = null

    @c_2("scheduleEndDateAndTime")
    val scheduleEndDateAndTime: String? = null

    @c_2("start_date")
    val startDate: String? = null

    @c_2("end_date")
    val endDate: String? = null

    @c_2("sessionDetail")
    val sessionDetail: SessionDetailModel? = null

    @c_2("zoomDetail")
    val zoomDetail: ZoomDetail? = null

    @c_2("teamsDetail")
    val teamsDetail: TeamsDetail? = null

    @c_2("remotePlatform")
    val remotePlatform: String? = null

    @c_2("uuid")
    val uuid: String? = null

    @c_2("outsideCampus")
    val outsideCampus: Boolean? = null

    @c_2("isLive")
    val isLive: Boolean? = null

    @c_2("scheduleStartFrom")
    val scheduleStartFrom: String? = null

    @c_2("lateLabel")
    val lateLabel: String? = null

    @c_2("versioned")
    val versioned: Boolean = false

    @c_2("versionName")
    val versionName: String = ""

    @c_2("versionedCourseIds")
    val versionedCourseIds: ArrayList<String> = arrayListOf()

    var isMoreInfoOpen: Boolean? = false

    var matchFound: Boolean? = null

    /** The same screen state as matchFound, under the name the attendance screens use. */
    var isMatchFound: Boolean?
        get() = matchFound
        @JvmName("setIsMatchFound")
        set(value) {
            matchFound = value
        }

    @c_2("faceAuthentication")
    val faceAuthentication: Boolean? = null

    /** Set on the device when a completed session should ask for feedback; not sent by the server. */
    @Transient
    var shouldShowFeedBackDialog: Boolean = false
}
