/*
 * Retrofit interface of suspend calls for the attendance quiz flow, attendance acceptance, an
 * active image URL lookup and lecture feedback. Each returns a Retrofit Response rather than the
 * bare body, so a non-2xx status does not throw and callers must check the status before reading
 * the body.
 */
package attendance2

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

import app.api2.ApiBase

import com.zalvario.module.core.data.model.ApiResponse
import com.zalvario.module.core.data.model.AttendanceQuizInputModel
import com.zalvario.module.core.data.model.AttendanceQuizResponseModel
import com.zalvario.module.core.data.model.LectureFeedbackRequest
import com.zalvario.module.core.data.model.buzz.ActiveImageUrlInputModel
import com.zalvario.module.core.data.model.buzz.ActiveImageUrlResponseModel
import com.zalvario.module.core.data.model.buzz.MarkAttendanceInputModel
import com.zalvario.module.core.data.model.buzz.MarkAttendanceResponseModel
import com.zalvario.module.core.data.model.buzz.SubmitQuizInputModel
import com.zalvario.module.core.data.model.buzz.SubmitQuizResponseModel

interface ScheduleApi : ApiBase {

    @POST("v1/elmeno/schedule-attendance/student_submit_quiz")
    suspend fun submitQuiz(@Body request: SubmitQuizInputModel): Response<SubmitQuizResponseModel>

    @POST("v1/elmeno/schedule-attendance/accept_attendance")
    suspend fun acceptAttendance(@Body request: MarkAttendanceInputModel): Response<MarkAttendanceResponseModel>

    @POST("v1/elmeno/schedule-attendance/get-questions")
    suspend fun getQuestionList(@Body request: AttendanceQuizInputModel): Response<AttendanceQuizResponseModel>

    /**
     * Lives under v1/assignment-settings rather than the v1/elmeno prefix used by the attendance
     * calls.
     */
    @POST("v1/assignment-settings/active-image-url")
    suspend fun getActiveImageUrl(@Body request: ActiveImageUrlInputModel):Response<ActiveImageUrlResponseModel>

    /**
     * The only PUT here: userId and scheduleId fill the two path segments, and Retrofit
     * URL-encodes them, so a slash in either value does not add a segment.
     */
    @PUT("v1/elmeno/course_session/feedback/{userId}/{scheduleId}")
    suspend fun updateLectureFeedback(
        @Path("userId") userId: String,
        @Path("scheduleId") scheduleId: String,
        @Body request: LectureFeedbackRequest
    ): Response<ApiResponse>
}
