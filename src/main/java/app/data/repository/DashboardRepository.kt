/*
 * Exposes the dashboard's remote calls as app model types. Each suspend method forwards its
 * arguments to DashboardApiManager, then passes the raw reply through a mapper that takes the
 * stored Context. The mappers come either from the top-level response functions or from
 * ResponseMapper. The class keeps no state beyond the two constructor fields. getCurrentUser and
 * getLatestAppVersion are the only methods that skip a Context mapper and shape the manager's
 * reply themselves.
 */
package app.data.repository

import android.content.Context
import app.announcement.DashboardApiManager
import app.response.mapAnnouncementsCountResponse
import app.response.mapCalendarEventsResponse
import app.response.mapDashboardResponse
import app.response.mapRecentChatCountResponse
import app.leave.response.ResponseMapper
import com.zalvario.elmeno.student.data.source.remote.model.announcement.NewAnnouncementsCountResponse
import com.zalvario.elmeno.student.data.source.remote.model.announcement.NewRecentChatCountResponse
import com.zalvario.elmeno.student.data.source.remote.model.calendar.CalendarEventsResponse
import com.zalvario.elmeno.student.ui.dashboard.data.model.DashboardResponse
import com.zalvario.module.core.data.db.entity.User
import api.result.ApiResult
import com.zalvario.module.core.data.model.ApiResponse
import com.zalvario.module.core.data.model.appupdate.AppUpdateDetails
import com.zalvario.module.core.data.model.buzz.MarkAttendanceInputModel
import com.zalvario.module.core.data.model.buzz.MarkAttendanceResponseModel
import com.zalvario.module.core.data.model.leaveManagement.LeaveStudentWarningResponse

class DashboardRepository(
    private val apiManager: DashboardApiManager, private val context : Context
) {
    suspend fun getDashboardSessions(dateTime: String, timeZone: String): DashboardResponse {
        val response = apiManager.getDashboardSessions(dateTime, timeZone)
        return mapDashboardResponse(response, context)
    }

    /**
     * Shares ResponseMapper.mapToMarkAttendance with putStudentAcknowledge, so both attendance
     * calls come back as MarkAttendanceResponseModel.
     */
    suspend fun getStudentStatus(request: MarkAttendanceInputModel): MarkAttendanceResponseModel {
        val response = apiManager.getStudentStatus(request)
        return ResponseMapper.mapToMarkAttendance(response, context)
    }

    suspend fun putStudentAcknowledge(id: String): MarkAttendanceResponseModel {
        val response = apiManager.putStudentAcknowledge(id)
        return ResponseMapper.mapToMarkAttendance(response, context)
    }

    suspend fun logout(): ApiResponse {
        val response = apiManager.logout()
        return ResponseMapper.mapToApiResponse(response, context)
    }

    suspend fun getCurrentUser(): User {
        // Unlike the other methods, the manager's User is returned directly, without a mapper or
        // the Context.
        val response = apiManager.getCurrentUser()
        return response
    }

    suspend fun getEvents(date: String, timeZone: String) : CalendarEventsResponse {
        val response = apiManager.getScheduleListBasedOnDate(date, timeZone)
        return mapCalendarEventsResponse(response, context)
    }

    /**
     * isDashboard is forwarded to the manager as given; this class does not branch on it.
     */
    suspend fun getCourseWarning(institutionCalendarId:String, isDashboard:Boolean) : LeaveStudentWarningResponse {
        val response = apiManager.getCourseWarning(institutionCalendarId,isDashboard)
        return ResponseMapper.mapToStudentWarning(response, context)
    }

    suspend fun getDashboardAnnouncementCount() : NewAnnouncementsCountResponse {
        val response = apiManager.getDashboardAnnouncementCount()
        return mapAnnouncementsCountResponse(response, context)
    }

    suspend fun getDashboardRecentChatCount() : NewRecentChatCountResponse {
        val response = apiManager.getRecentChatCount()
        return mapRecentChatCountResponse(response, context)
    }

    /**
     * The latest published version for this app type, or null when the call fails or none is listed.
     */
    suspend fun getLatestAppVersion(appType: String): AppUpdateDetails? {
        val response = apiManager.getAppVersion(appType)
        // The safe cast turns any ApiResult other than Success into null. On Success only the
        // first entry of the list nested at data.data is taken. An empty or null list therefore
        // gives null, and with several entries the list's own order decides which version is
        // returned.
        return (response as? ApiResult.Success)?.data?.data?.firstOrNull()
    }
}
