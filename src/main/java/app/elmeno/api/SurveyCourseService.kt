package app.elmeno.api

import app.api2.ApiBase
import com.zalvario.module.core.data.model.surveycourses.SurveyCourseResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/** The courses of a user that have a survey, for one institution calendar. */
interface SurveyCourseService : ApiBase {

    @GET("v1/elmeno/survey/courses")
    suspend fun getSurveyCourses(
        @Query("userType") userType: String?,
        @Query("userId") userId: String?,
        @Query("institutionCalendarId") institutionCalendarId: String?,
    ): Response<SurveyCourseResponse>
}
