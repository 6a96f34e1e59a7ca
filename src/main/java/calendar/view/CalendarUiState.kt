/*
 * Holds everything the calendar view screen shows for one event: course, delivery, session,
 * program, timing, staff, infrastructure, merge and student-group details. Scalar fields are
 * nullable, so any may be absent, while the list fields are non-null ArrayLists that can be empty.
 */
package calendar.view

import com.zalvario.module.core.data.model.courses.schedulelist.MergeSessionData
import com.zalvario.module.core.data.model.courses.schedulelist.StudentGroupItem
import com.zalvario.module.core.data.model.courses.schedulelist.staff.ScheduleStaffItem
import com.zalvario.module.core.data.model.courses.sessionlist.SessionForUser

/**
 * Being a data class, equality compares every property, including the mutable lists by content.
 */
data class CalendarUiState(
    val eventType:String?,
    val courseName:String?,
    val subType:String?,
    val deliverySymbol:String?,
    val deliveryNo:Int?,
    val activityName:String?,
    val title:String?,
    val sessionTopic:String?,
    val questionSize:Int?,
    val sessionInActivity: ArrayList<SessionForUser>,
    val programId:String?,
    val programName:String?,
    val year:String?,
    val level:String?,
    val startTime:String?,
    val endTime:String?,
    val activityCount:Int?,
    val documentCount: Int?,
    val studentGroupName:String?,
    val staffDetails:ArrayList<ScheduleStaffItem>,
    val manualStaffDetails:ArrayList<ScheduleStaffItem>,
    val infra:String?,
    val mergeStatus:Boolean?,
    val mergeWith:ArrayList<MergeSessionData>,
    val studentGroups:ArrayList<StudentGroupItem>,
)
