/*
 * Serves notification fetching, marking notifications read and FCM token updates over
 * NotificationApiManager. Each method makes one manager call and hands the raw reply plus the
 * Context to a mapper, and both write calls share mapToApiResponse.
 */
package app.data.repository

import android.content.Context
import app.announcement.NotificationApiManager
import app.leave.response.mapToApiResponse
import app.response.mapNotificationResponse
import com.zalvario.elmeno.student.data.source.remote.model.notification.NotificationResponse
import com.zalvario.module.auth.data.source.remote.model.login.UserDetailsRequest
import com.zalvario.module.core.data.model.ApiResponse

class NotificationRepository(
    private val apiManager: NotificationApiManager,
    private val context: Context
) {
    /**
     * @param pageNumber Page number to fetch.
     * @param size Number of items to fetch per page.
     */
    suspend fun getNotifications(
        pageNumber: Int,
        size: Int? = 10
    ): NotificationResponse {
        // size is sent as the manager's limit: it is 10 when omitted, and an explicit null is
        // passed through unchanged.
        return mapNotificationResponse(
            apiManager.getNotifications(
                pageNumber = pageNumber, limit = size
            ), context
        )
    }

    suspend fun makeNotificationRead(): ApiResponse {
        return mapToApiResponse(
            apiManager.markNotificationRead(), context
        )
    }

    /**
     * The request object is handed to the manager as received.
     */
    suspend fun updateFcmToken(request: UserDetailsRequest): ApiResponse {
        return mapToApiResponse(
            apiManager.updateFcmToken(request), context
        )
    }
}
