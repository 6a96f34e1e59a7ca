/*
 * Wraps each NotificationApi call in handleResponse to turn it into an ApiResult. The read and
 * fetch calls fill in the user path segment with the student ID stored in AppPreferences. Callers
 * pass only paging or token data, and the ID is read afresh on every call.
 */
package app.announcement

import api.result.ApiResult
import app.preferences.AppPreferences
import app.ui.util.handleResponse
import com.zalvario.elmeno.student.data.source.remote.model.notification.NotificationReadRequest
import com.zalvario.elmeno.student.data.source.remote.model.notification.NotificationResponse
import com.zalvario.module.auth.data.source.remote.model.login.UserDetailsRequest
import com.zalvario.module.core.data.model.ApiResponse

/**
 * API manager for the notification apis
 */
class NotificationApiManager(
    private val notificationService: NotificationApi,
    private val preferenceManager: AppPreferences
) {

    /**
     * Get notifications listed
     */
    suspend fun getNotifications(
        pageNumber: Int,
        limit: Int?
    ): ApiResult<NotificationResponse> = handleResponse {
        // A missing stored student ID is sent as an empty string rather than null.
        notificationService.fetchNotifications(
            studentId = preferenceManager.getStudentId().orEmpty(),
            limitSize = limit,
            pageNo = pageNumber
        )
    }

    suspend fun markNotificationRead(
    ): ApiResult<ApiResponse> = handleResponse {

        // Always sends a read flag of true and no notification ID, so the update is addressed by
        // the user path alone.
        notificationService.markRead(
            userId = preferenceManager.getStudentId().orEmpty(),
            body = NotificationReadRequest(true)
        )
    }

    suspend fun updateFcmToken(userDetailsRequest: UserDetailsRequest): ApiResult<ApiResponse> = handleResponse {
        notificationService.updateFcmToken(userDetailsRequest)
    }
}
