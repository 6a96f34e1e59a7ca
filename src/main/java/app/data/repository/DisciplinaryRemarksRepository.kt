/*
 * Wraps DisciplinaryApiManager calls for session details, signed URLs and paginated student
 * remarks. Each method makes one manager call and passes the raw reply, together with the held
 * Context, to its matching to...Result mapper. The repository keeps no state beyond these two
 * fields, so the calls can be made in any order.
 */
package app.data.repository

import android.content.Context
import app.discipline.DisciplinaryRemarksResponse
import app.discipline.SessionDetailsResponse
import app.discipline.SignedUrlsResponseModel
import app.discipline.UnsignedUrlRequestModel
import app.remarks.DisciplinaryApiManager
import app.remarks.toRemarksResult
import app.remarks.toSessionResult
import app.remarks.toSignedUrlResult

class DisciplinaryRemarksRepository(
    private val apiManager: DisciplinaryApiManager,
    private val context: Context
) {

    suspend fun getSessionDetails(
        scheduleId: String
    ): SessionDetailsResponse {

        return toSessionResult(apiManager.getSessionDetails(scheduleId), context)
    }

    suspend fun getSignedUrl(urls: UnsignedUrlRequestModel): SignedUrlsResponseModel {
        return toSignedUrlResult(apiManager.getSignedUrl(urls), context)
    }

    /**
     * Always returns a success Result, and any exception from the call or the mapper propagates to
     * the caller.
     */
    suspend fun getStudentDisciplinaryRemarks(
        pageNo: Int,
        limit: Int
    ): Result<DisciplinaryRemarksResponse> =
        Result.success(
            toRemarksResult(
                apiManager.getStudentRemarksResponse(pageNo, limit), context
            )
        )


}
