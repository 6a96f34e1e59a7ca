package app.elmeno.api

import app.api2.ApiBase
import com.zalvario.module.lecture.ui.dormeVia.model.DormeViaSesResponse
import com.zalvario.module.lecture.ui.dormeVia.rating.data.YetToRateResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** A second backend service that SessionsApiManager is built with: the learning-outcome report's session ratings. */
interface SpareService : ApiBase {
    /** The course's sessions with the student's and the class's SLO ratings. */
    @GET("v1/reports_analytics/learning-outcomes/session/ratings/{studentId}/{courseId}")
    suspend fun getSessionRatings(
        @Path("studentId") studentId: String,
        @Path("courseId") courseId: String,
        @Query("institutionCalendarId") institutionCalendarId: String,
    ): Response<DormeViaSesResponse>

    /** The course's sessions whose SLOs the student has not all rated yet. */
    @GET("v1/reports_analytics/learning-outcomes/session/yet-to-rate/{studentId}/{courseId}")
    suspend fun getYetToRate(
        @Path("studentId") studentId: String,
        @Path("courseId") courseId: String,
        @Query("sessionId") sessionId: String,
        @Query("programId") programId: String,
        @Query("ratingKey") ratingKey: String,
    ): Response<YetToRateResponse>
}
