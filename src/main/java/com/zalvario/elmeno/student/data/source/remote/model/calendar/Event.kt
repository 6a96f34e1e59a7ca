/*
 * Represents one element of the calendar reply's data list, built by Gson through reflection from
 * the JSON keys named in @SerializedName. Gson writes backing fields directly, so the many
 * properties with private setters are filled from JSON while other Kotlin code can only read them.
 * The class has a no-argument constructor, so initial values such as "" and false remain whenever
 * a key is absent.
 */
package com.zalvario.elmeno.student.data.source.remote.model.calendar

import androidx.annotation.Keep

import com.zalvario.module.core.data.model.activities.activitylist.ScheduleRequestData
import com.zalvario.module.core.data.model.activities.viewresult.ViewResultData
import com.zalvario.module.core.data.model.courses.schedulelist.MergeSessionData
import com.zalvario.module.core.data.model.courses.schedulelist.SessionDetailModel
import com.zalvario.module.core.data.model.courses.schedulelist.StudentGroupItem
import com.zalvario.module.core.data.model.courses.schedulelist.SubjectModel
import com.zalvario.module.core.data.model.courses.schedulelist.TimeModel
import com.zalvario.module.core.data.model.courses.schedulelist.staff.ScheduleStaffItem
import com.zalvario.module.core.data.model.courses.schedulelist.staff.ScheduleStudentsItem
import com.zalvario.module.core.data.model.courses.sessionlist.SessionForUser
import com.zalvario.module.core.data.model.courses.sessionlist.SessionItem

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

@Keep
class Event {
    @SerializedName("absent_count")
    var absentCount: Int? = null

    @SerializedName("activityCount")
    var activityCount: Int? = null

    @SerializedName("activityId")
    var activityId: String? = null

    /**
     * The JSON key "name" lands here, while eventName reads the separate "event_name" key.
     */
    @SerializedName("name")
    var activityName: String? = null

    @SerializedName("attendanceTakingStaff")
    var attendanceTakingStaff: ArrayList<ScheduleStaffItem>? = null

    /**
     * Read from "_course_id"; the private setter blocks assignment from Kotlin, but it does not
     * block Gson, which writes the field directly.
     */
    @SerializedName("_course_id")
    var courseId: String? = null
        private set

    /**
     * A second course id, read from "courseId"; the two keys are independent, so either or both
     * may be null depending on which one the payload sends.
     */
    @SerializedName("courseId")
    var courseIdAct: String? = null
        private set

    @SerializedName("course_name")
    var courseName: String? = null

    @SerializedName("createdAt")
    var createdAt: String? = null
        private set

    @SerializedName("days")
    var days: ArrayList<String>? = null

    @SerializedName("documentCount")
    var documentCount: Int? = null
        private set

    @SerializedName("end")
    var endTime: TimeModel? = null
        private set

    /**
     * Starts as "" when the key is missing, but an explicit JSON null replaces it with null, so
     * callers still need a null check.
     */
    @SerializedName("end_date")
    var endDate: String ?= ""

    @SerializedName("event_date")
    var eventDate: String? = null

    var eventEnd: Float = 0f

    var eventStart: Float = 0f

    @SerializedName("_event_id")
    var eventId: String? = null

    @SerializedName("event_name")
    var eventName: String? = null

    @SerializedName("event_type")
    var eventType: String? = null

    @SerializedName("gender")
    var gender: String? = null

    @SerializedName("infra_name")
    var infra: String? = null
        private set

    /**
     * Typed Any, so Gson picks the runtime type from the JSON value: a String for a string, a
     * Double for a number, or a map for an object.
     */
    @SerializedName("_infra_id")
    var infraId: Any? = null
        private set

    @SerializedName("_institution_calendar_id")
    var instCalendarId: String? = null

    @SerializedName("_institution_id")
    var instId: String? = null
        private set

    @SerializedName("isActive")
    var isActive: Boolean? = null
        private set

    @SerializedName("isDeleted")
    var isDeleted: Boolean? = null
        private set

    /**
     * Non-null with a false default, so a missing key reads as false rather than null.
     */
    @SerializedName("isNewActivity")
    var isNewActivity: Boolean = false
        private set

    @SerializedName("isRetake")
    var isRetake: Boolean? = null

    @SerializedName("level_no")
    var levelNo: String? = null
        private set

    @SerializedName("merge_status")
    var mergeStatus: Boolean? = null
        private set

    @SerializedName("merge_with")
    var mergeWith: ArrayList<MergeSessionData>? = null

    @SerializedName("mode")
    var mode: String? = null
        private set

    @SerializedName("_program_id")
    var programId: String? = null
        private set

    @SerializedName("program_name")
    var programName: String? = null

    @SerializedName("questions")
    var questions: ArrayList<ViewResultData>? = null

    @SerializedName("quizType")
    var quizType: String? = null

    @SerializedName("rotation")
    var rotation: String? = null
        private set

    @SerializedName("rotation_count")
    var rotationCount: Int? = null
        private set

    @SerializedName("schedule")
    var schedule: ScheduleRequestData? = null

    @SerializedName("schedule_date")
    var scheduleDate: String? = null
        private set

    /**
     * Same default handling as endDate: "" if the key is absent, null if it is sent as null.
     */
    @SerializedName("start_date")
    var startDate: String ?= ""

    @SerializedName("scheduleEndDateAndTime")
    var scheduleEndDateAndTime: String? = null

    /**
     * The payload's "_id" becomes scheduleId, separate from eventId, which is read from
     * "_event_id".
     */
    @SerializedName("_id")
    var scheduleId: String? = null
        private set

    @SerializedName("scheduleStartDateAndTime")
    var scheduleStartDateAndTime: String? = null

    /**
     * Despite the "sessionFlowIds" key, each element is parsed as a full SessionForUser object,
     * not as a bare id string.
     */
    @SerializedName("sessionFlowIds")
    var sessionsInActivity: ArrayList<SessionForUser>? = null
        private set

    @SerializedName("sessionDetail")
    var sessionDetail: SessionDetailModel? = null

    @SerializedName("sessionId")
    var sessionId: String? = null

    @SerializedName("session")
    var sessionItem: SessionItem? = null

    @SerializedName("sessionType")
    var sessionType: String? = null

    @SerializedName("socketPort")
    var socketPort: String? = null

    @SerializedName("staffs")
    var staffs: ArrayList<ScheduleStaffItem>? = null

    @SerializedName("start")
    var startTime: TimeModel? = null
        private set

    /**
     * Read as text here, whereas the wrapper response parses its own "status" key as a Boolean.
     */
    @SerializedName("status")
    var status: String? = null

    @SerializedName("student_count")
    var studentCount: Int? = null
        private set

    @SerializedName("_student_group_id")
    var studentGroupId: String? = null
        private set

    @SerializedName("studentGroupName")
    var studentGroupName: String? = null

    /**
     * Declared val with a default, yet Gson still overwrites it by reflection when "versionName"
     * is present.
     */
    @SerializedName("versionName")
    val versionName: String = ""

    /**
     * Defaults to an empty list, so a missing key needs no null check.
     */
    @SerializedName("versionedCourseIds")
    val versionedCourseIds: ArrayList<String> = arrayListOf()

    @SerializedName("student_groups")
    var studentGroups: ArrayList<StudentGroupItem>? = null
        private set

    @SerializedName("students")
    var students: ArrayList<ScheduleStudentsItem>? = null

    @SerializedName("sub_type")
    var subType: String? = null

    @SerializedName("subjects")
    var subjects: ArrayList<SubjectModel>? = null
        private set

    @SerializedName("term")
    var term: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("topic")
    var topic: String? = null

    @SerializedName("_topic_id")
    var topicId: String? = null

    @SerializedName("type")
    var type: String? = null

    @SerializedName("updatedAt")
    var updatedAt: String? = null
        private set

    @SerializedName("__v")
    var version: Int? = null
        private set

    @SerializedName("versioned")
    var versioned: Boolean = false
        private set

    @SerializedName("year_no")
    var yearNo: String? = null
        private set

    @SerializedName("uuid")
    var uuid: String? = null
}
