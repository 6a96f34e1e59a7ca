/*
 * Maps the schedule response's data into a session details list via mapLmsSessionsFrom.
 */
package app.leave.model

import com.zalvario.module.core.data.model.leaveManagement.saam.LmsScheduleListResponse

suspend fun LeaveManagementViewModel.sessionDetailsCall(
    scheduleList: LmsScheduleListResponse
): ArrayList<SessionDetails>? = scheduleList.data.mapLmsSessionsFrom()
