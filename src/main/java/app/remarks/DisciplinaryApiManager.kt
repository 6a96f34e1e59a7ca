/*
 * Wraps each DisciplinaryApi call in handleResponse so callers receive an ApiResult in place of a
 * raw Retrofit response. The student id is filled in from the preferences, so callers supply only
 * paging for the remarks list.
 */
package app.remarks

import api.result.ApiResult
import app.discipline.DisciplinaryRemarksResponse
import app.discipline.SessionDetailsResponse
import app.discipline.SignedUrlsResponseModel
import app.discipline.UnsignedUrlRequestModel
import app.preferences.AppPreferences
import app.ui.util.handleResponse

class DisciplinaryApiManager(
   private val preferenceManager: AppPreferences,
   private val service: DisciplinaryApi,
) {

    /**
     * The student id is read from preferences on every call, so it follows whichever student is
     * currently stored and may be null.
     */
    suspend fun getStudentRemarksResponse(
        pageNo: Int,
        limit: Int
    ): ApiResult<DisciplinaryRemarksResponse> = handleResponse {
            service.getStudentsAllRemarks(
                preferenceManager.studentId,
                pageNo,
                limit
            )
        }

    /**
     * Passes the schedule id straight through to the endpoint.
     */
    suspend fun getSessionDetails(scheduleId: String): ApiResult<SessionDetailsResponse> =
        handleResponse { service.getScheduleDetails(scheduleId) }

    suspend fun getSignedUrl(fileUrls: UnsignedUrlRequestModel): ApiResult<SignedUrlsResponseModel> =
        handleResponse { service.generateSignedUrls(fileUrls) }
}
