/*
 * Builds the dashboard's server calls from the student id and institution calendar held in
 * AppPreferences, so callers never pass those ids themselves. Each network method runs its
 * DashboardService call inside handleResponse, which turns it into an ApiResult, as logout's
 * return type shows. Where a stored id is missing, orEmpty sends an empty string instead of
 * stopping the call. getCurrentUser is the one method that reads the local user source instead of
 * the network.
 */
package app.announcement

import api.result.ApiResult
import app.preferences.AppPreferences
import app.ui.util.DateUtils2
import app.ui.util.TextFormatter
import app.ui.util.handleResponse
import app.user.UserDataSource
import com.zalvario.elmeno.student.data.source.remote.model.logout.LogoutRequest
import com.zalvario.module.core.data.db.entity.User
import com.zalvario.module.core.data.model.ApiResponse
import com.zalvario.module.core.data.model.buzz.MarkAttendanceInputModel

class DashboardApiManager(
    private val preferenceManager: AppPreferences,
    private val userDao: UserDataSource,
    private val service: DashboardService
) {
    suspend fun getCourseWarning(institutionCalendarId: String, isDashboard: Boolean) = handleResponse {
        // The dashboard and the calendar read warnings from different endpoints
        if (isDashboard)
            // A missing student id goes out as an empty string, so the request is still made.
            service.getCourseWarning(institutionCalendarId, preferenceManager.getStudentId().orEmpty())
        else
            service.getCourseWarningForCalendar(institutionCalendarId, preferenceManager.getStudentId().orEmpty())
    }

    suspend fun getDashboardAnnouncementCount() = handleResponse {
        service.getNewAnnouncementsCount(preferenceManager.getStudentId().orEmpty())
    }

    suspend fun getDashboardSessions(dateTime: String, timeZone: String) = handleResponse {
        // The role is fixed to "student". The stored calendar id fills the service parameter named
        // moduleType, which is sent as institutionCalendarId.
        service.getDashboardSessions(
            "student",
            preferenceManager.getStudentId().orEmpty(), preferenceManager.getInstitutionCalendar().orEmpty(),
            dateTime, timeZone
        )
    }

    suspend fun getRecentChatCount() = handleResponse {
        service.getNewChatCount(preferenceManager.getInstitutionCalendar().orEmpty(), preferenceManager.getStudentId().orEmpty())
    }

    suspend fun getScheduleListBasedOnDate(date: String, timeZone: String) = handleResponse {
        service.getScheduleByDate(preferenceManager.getStudentId().orEmpty(), date, timeZone)
    }

    suspend fun getStudentStatus(model: MarkAttendanceInputModel) = handleResponse {
        service.getStudentStatus(model)
    }

    /**
     * This is not wrapped in handleResponse, so whatever getUserById returns or throws reaches the
     * caller directly.
     */
    suspend fun getCurrentUser(): User =
        userDao.getUserById(preferenceManager.getStudentId() ?: TextFormatter.emptyText())

    suspend fun logout(): ApiResult<ApiResponse> = handleResponse {
        // Unlike the other calls, the id is passed to LogoutRequest as returned, without orEmpty.
        service.logout(LogoutRequest(preferenceManager.getStudentId()))
    }

    suspend fun putStudentAcknowledge(id: String) = handleResponse {
        // The acknowledgement time is the current UTC timestamp, taken when this call runs.
        service.studentAcknowledge(
            id,
            preferenceManager.getStudentId().orEmpty(),
            DateUtils2.getCurrentUtcTimestamp()
        )
    }

    suspend fun getAppVersion(appType: String) = handleResponse {
        // The OS type is fixed, so only the Android version record is asked for.
        service.getAppVersion(appType, "android")
    }
}
