/*
 * Fetches the leave application list for one classification type, converted with toApiValue,
 * within the view model's calendarId.
 */
package app.leave.model

import app.ui.util.toApiValue
import com.zalvario.module.core.data.model.leaveManagement.saam.LeaveApplicationResponse

suspend fun LeaveManagementViewModel.leaveApplicationStatusCall(type: String): LeaveApplicationResponse? =
    getSaamRepository().getLeaveApplicationList(
        classificationType = type.toApiValue(),
        institutionCalendarId = calendarId
    )
