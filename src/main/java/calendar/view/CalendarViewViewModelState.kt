/*
 * Holds the details of one calendar event: course, delivery, session, program, timing, staff,
 * infrastructure, merge and student-group data. toSnapshot turns it into a CalendarUiState
 * carrying the same values field for field.
 */
package calendar.view

import com.zalvario.module.core.data.model.courses.schedulelist.MergeSessionData
import com.zalvario.module.core.data.model.courses.schedulelist.StudentGroupItem
import com.zalvario.module.core.data.model.courses.schedulelist.staff.ScheduleStaffItem
import com.zalvario.module.core.data.model.courses.sessionlist.SessionForUser

/**
 * Every nullable field defaults to an empty string, zero or false, and each list to an empty
 * ArrayList, so a state built with defaults holds no nulls; a null appears only when a caller
 * passes one explicitly.
 */
data class CalendarViewViewModelState(
    val eventType: String? = "",
    val courseName: String? = "",
    val subType: String? = "",
    val deliverySymbol: String? = "",
    val deliveryNo: Int? = 0,
    val activityName: String? = "",
    val title: String? = "",
    val sessionTopic: String? = "",
    val questionSize: Int? = 0,
    val sessionInActivity: ArrayList<SessionForUser> = ArrayList(),
    val programId: String? = "",
    val programName: String? = "",
    val year: String? = "",
    val level: String? = "",
    val startTime: String? = "",
    val endTime: String? = "",
    val activityCount: Int? = 0,
    val documentCount: Int? = 0,
    val studentGroupName: String? = "",
    val staffDetails: ArrayList<ScheduleStaffItem> = ArrayList(),
    val manualStaffDetails: ArrayList<ScheduleStaffItem> = ArrayList(),
    val infra: String? = "",
    val mergeStatus: Boolean? = false,
    val mergeWith: ArrayList<MergeSessionData> = ArrayList(),
    val studentGroups: ArrayList<StudentGroupItem> = ArrayList(),
) {
    /**
     * Passes all 25 fields by name, unchanged; the five ArrayList fields are handed over as the
     * same instances, not copied here, so later changes to one of those lists show through both
     * objects.
     */
    fun toSnapshot() = CalendarUiState(
        eventType = eventType,
        courseName = courseName,
        subType = subType,
        deliverySymbol = deliverySymbol,
        deliveryNo = deliveryNo,
        activityName = activityName,
        title = title,
        sessionTopic = sessionTopic,
        questionSize = questionSize,
        sessionInActivity = sessionInActivity,
        programId = programId,
        programName = programName,
        year = year,
        level = level,
        startTime = startTime,
        endTime = endTime,
        activityCount = activityCount,
        documentCount = documentCount,
        studentGroupName = studentGroupName,
        staffDetails = staffDetails,
        manualStaffDetails = manualStaffDetails,
        infra = infra,
        mergeStatus = mergeStatus,
        mergeWith = mergeWith,
        studentGroups = studentGroups,
    )
}
