/*
 * Declares the Retrofit calls for surveys on scheduled sessions. It reads the survey for a
 * student's course context and the program report settings, then writes the answers back. Reads go
 * under v1/elmeno or v1/program-report-setting, while the submit goes under v1/digiclass.
 */
package attendance2

import retrofit2.Response

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.PUT
import retrofit2.http.Body
import retrofit2.http.Query

import app.api2.ApiBase

import com.zalvario.module.core.data.model.ApiResponse
import com.zalvario.module.core.data.model.courses.feedbackSurvey.FeedbackSurveyModel
import com.zalvario.module.core.data.model.courses.feedbackSurvey.programSettings.ProgramSettingResponse
import com.zalvario.module.core.data.model.courses.feedbackSurveyPut.FeedbackSurveyRequestModel

import java.util.ArrayList

interface ScheduleSessionSurveyApi : ApiBase {
    /**
     * Every path segment is a String and is filled by name. Each entry in sessionId becomes a
     * repeated query parameter, for example sessionIds=a&sessionIds=b. A null rotationCount drops
     * that parameter.
     */
    @GET("v1/elmeno/survey/scheduleSessionSurvey/{studentId}/{institutionCalendarId}/{programId}/{courseId}/{yearNo}/{levelNo}/{term}")
    suspend fun fetchSessionScheduleSurvey(
        @Path("studentId") studentId: String,
        @Path("institutionCalendarId") institutionCalendarId: String,
        @Path("programId") programId: String,
        @Path("courseId") courseId: String,
        @Path("yearNo") yearNo: String,
        @Path("levelNo") levelNo: String,
        @Path("term") term: String,
        @Query("sessionIds") sessionId: ArrayList<String>,
        @Query("rotationCount") rotationCount: Int?
    ): Response<FeedbackSurveyModel>

    /**
     * The query names start with an underscore and must match the server exactly.
     */
    @GET("v1/program-report-setting")
    suspend fun fetchProgramSettings(
        @Query("_program_id") programId: String,
        @Query("_institution_id") institutionId: String
    ): Response<ProgramSettingResponse>

    /**
     * The request model is serialized as the JSON body by the configured converter.
     */
    @PUT("v1/digiclass/survey/scheduleSessionSurvey")
    suspend fun submitScheduleSurvey(@Body submitSurveyRequest: FeedbackSurveyRequestModel): Response<ApiResponse>
}
