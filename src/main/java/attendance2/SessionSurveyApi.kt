/*
 * Declares the Retrofit calls for rating feedback on a single session. A GET fetches the survey
 * for one student and session, and a PUT under v1/digiclass submits the rating.
 */
package attendance2

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.PUT
import retrofit2.http.Query

import app.api2.ApiBase

import com.zalvario.module.core.data.model.ApiResponse
import com.zalvario.module.core.data.model.courses.feedbackSurveyPut.RatingFeedbackSurveyRequest
import com.zalvario.module.core.data.model.ratingFeedback.RatingFeedbackSurveyResponse

interface SessionSurveyApi : ApiBase {
    @PUT("v1/digiclass/survey/sessionSurvey")
    suspend fun submitRatingFeedback(@Body submitSurveyRequest: RatingFeedbackSurveyRequest): Response<ApiResponse>

    /**
     * Retrofit binds path values by name, so the parameter order differs from the URL. sessionId
     * comes after courseId in the path but is the last Kotlin parameter, and positional callers
     * must follow the Kotlin order.
     */
    @GET("v1/elmeno/survey/sessionSurvey/{studentId}/{institutionCalendarId}/{programId}/{courseId}/{sessionId}/{yearNo}/{levelNo}/{term}")
    suspend fun fetchRatingFeedbackSurvey(
        @Path("studentId") studentId: String,
        @Path("institutionCalendarId") institutionCalendarId: String,
        @Path("programId") programId: String,
        @Path("courseId") courseId: String,
        @Path("yearNo") yearNo: String,
        @Path("levelNo") levelNo: String,
        @Path("term") term: String,
        @Path("sessionId") sessionId: String,
        @Query("rotationCount") rotationCount: Int?
    ): Response<RatingFeedbackSurveyResponse>
}
