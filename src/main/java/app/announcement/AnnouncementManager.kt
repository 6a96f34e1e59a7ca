/*
 * Loads paged announcements, filter-type lists and single announcements, and reports viewed
 * announcement ids. Each method passes one dashboardService call through handleResponse. Calls
 * tied to the student read studentId from preferences each time they run, so they use whichever id
 * is stored at that moment.
 */
package app.announcement

import app.preferences.AppPreferences
import app.ui.util.handleResponse
import com.zalvario.elmeno.parent.data.source.remote.model.announcement.AnnouncementViewedResponse
import com.zalvario.elmeno.student.data.source.remote.model.announcement.AnnouncementFilterTypeListResponse
import com.zalvario.elmeno.student.data.source.remote.model.announcement.AnnouncementResponse
import com.zalvario.elmeno.student.data.source.remote.model.announcement.SingleAnnouncementResponse

class AnnouncementManager(
    private val dashboardService: DashboardService,
    private val preferenceManager: AppPreferences
) {

    /**
     * page, pageSize and both filter lists go to the service unchanged; a null stored student id
     * is sent as an empty string.
     */
    suspend fun getAnnouncements(
        page: Int,
        pageSize: Int,
        typeIds: List<String>,
        categoryIds: List<String>
    ) = handleResponse<AnnouncementResponse>  {dashboardService.getUserViewNotifications(preferenceManager.studentId.orEmpty(), page, pageSize, typeIds, categoryIds) }

    suspend fun getFilterTypeList() = handleResponse<AnnouncementFilterTypeListResponse> { dashboardService.getAnnouncementTypeList(preferenceManager.studentId.orEmpty()) }

    /**
     * Only this call leaves out the stored student id.
     */
    suspend fun getSingleAnnouncement(id: String) = handleResponse<SingleAnnouncementResponse>{ dashboardService.getSingleAnnouncement(id) }

    /**
     * All given ids go in one request for the current student.
     */
    suspend fun updateUserViewedAnnouncement(ids: List<String>) = handleResponse<AnnouncementViewedResponse>{ dashboardService.updateViewedNotification(ids, preferenceManager.studentId.orEmpty()) }
}
