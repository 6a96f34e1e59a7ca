/*
 * Holds the loading flag and notification list that the notification screen renders.
 */
package notifications

import com.zalvario.elmeno.student.data.source.remote.model.notification.NotificationItem

data class NotificationUiState(
    val isLoading: Boolean?,
    val notificationList:ArrayList<NotificationItem>,
)
