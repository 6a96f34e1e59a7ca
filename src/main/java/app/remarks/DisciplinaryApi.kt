/*
 * Retrofit declarations for disciplinary remark endpoints: a paged remarks list for a student, the
 * details of one schedule, and a POST that turns unsigned file URLs into signed ones. Each call is
 * suspending and returns the raw Response, leaving status and body checks to the caller.
 */
package app.remarks

import app.api2.ApiBase
import app.discipline.DisciplinaryRemarksResponse
import app.discipline.SessionDetailsResponse
import app.discipline.SignedUrlsResponseModel
import app.discipline.UnsignedUrlRequestModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface DisciplinaryApi : ApiBase {

    /**
     * Parameters are nullable; Retrofit leaves out a query parameter whose value is null.
     */
    @GET("v1/elmeno/disciplinary_remarks/students_all_remarks")
    suspend fun getStudentsAllRemarks(
        @Query("studentId") studentId: String?,
        @Query("pageNo") pageNo: Int?,
        @Query("limit") limit: Int?
    ): Response<DisciplinaryRemarksResponse>

    @GET("v1/elmeno/disciplinary_remarks/schedule_details")
    suspend fun getScheduleDetails(@Query("scheduleId") scheduleId: String):
            Response<SessionDetailsResponse>

    /**
     * The request model is sent as the JSON body through the configured converter.
     */
    @POST("v1/elmeno/disciplinary_remarks/generateSignedURLs")
    suspend fun generateSignedUrls(@Body fileUrls: UnsignedUrlRequestModel):
            Response<SignedUrlsResponseModel>
}
