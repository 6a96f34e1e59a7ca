/*
 * Exposes announcement queries from AnnouncementManager as the response models used by the student
 * and parent screens. Each suspend method passes its arguments to the manager, then hands the
 * manager's result to a conversion extension that takes the stored Context. Only the paged list
 * query wraps its answer in Result and rebuilds it field by field. The filter types, single
 * announcement and viewed-update calls return the converted model as it is.
 */
package app.data.repository

import android.content.Context
import announcement.toAnnouncementFilterTypeListResponse
import announcement.toAnnouncementResponse
import announcement.toAnnouncementViewedResponse
import announcement.toSingleAnnouncementResponse
import app.announcement.AnnouncementManager
import com.zalvario.elmeno.parent.data.source.remote.model.announcement.AnnouncementViewedResponse
import com.zalvario.elmeno.student.data.source.remote.model.announcement.AnnouncementFilterTypeListResponse
import com.zalvario.elmeno.student.data.source.remote.model.announcement.AnnouncementResponse
import com.zalvario.elmeno.student.data.source.remote.model.announcement.SingleAnnouncementResponse

class AnnouncementRepository (
    private val announcementManager: AnnouncementManager,
    private val context: Context
) {
    suspend fun getAnnouncements(
        page: Int,
        limit: Int,
        announcementTypesId: List<String>,
        priorityTypesId: List<String>,
    ): Result<AnnouncementResponse> {
        val result = announcementManager.getAnnouncements(page, limit, announcementTypesId, priorityTypesId)
        // The conversion can give null, so every field below is read with ?. and a null response
        // yields an AnnouncementResponse whose fields are all null.
        val response = result.toAnnouncementResponse(context)
        // Result.success is built on every normal return, so a null conversion arrives as a
        // success with null fields and an empty data list rather than as a failure.
        return Result.success(
            AnnouncementResponse(
                statusCode = response?.statusCode,
                status = response?.status,
                message = response?.message,
                totalDocuments = response?.totalDocuments,
                currentPage = response?.currentPage,
                data = response?.data ?: arrayListOf(),
                totalPages = response?.totalPages,
            )
        )
    }

    suspend fun getFilterTypeLists(): AnnouncementFilterTypeListResponse {
        val result = announcementManager.getFilterTypeList()
        val response = result.toAnnouncementFilterTypeListResponse(context)
        return response
    }

    suspend fun getSingleAnnouncement(
        announcementId: String
    ): SingleAnnouncementResponse {
        val result = announcementManager.getSingleAnnouncement(announcementId)
        val response = result.toSingleAnnouncementResponse(context)
        return response
    }

    /**
     * Takes a list so several announcements are marked as viewed in one manager call; the ids are
     * forwarded unchanged.
     */
    suspend fun updateAnnouncementViewed(
        announcementId: List<String>
    ): AnnouncementViewedResponse {
        val result = announcementManager.updateUserViewedAnnouncement(announcementId)
        val response = result.toAnnouncementViewedResponse(context)
        return response
    }
}
