/*
 * Declares the Retrofit endpoints for campus attendance: uploading a campus image, recording and
 * updating student attendance, fetching a schedule's student list, campus OTP verification,
 * reporting face anomalies, re-registering a face and logging out. Every call is a suspend
 * function returning Retrofit's Response wrapper. HTTP error statuses therefore arrive as values
 * rather than exceptions, and callers must check the status before reading the body. The paths are
 * relative, so they resolve against the base URL of the Retrofit instance that creates this
 * interface.
 */
package attendance2

import app.api2.ApiBase
import com.zalvario.module.core.data.model.ApiResponse
import com.zalvario.module.core.data.model.logout.LogoutRequest
import com.zalvario.module.core.data.model.startAttendanceModel.AllStudentAttendanceRequest
import com.zalvario.module.core.data.model.startAttendanceModel.CampusOtpVerificationRequest
import com.zalvario.module.core.data.model.startAttendanceModel.StartAttendanceRequest
import com.zalvario.module.core.data.model.startAttendanceModel.StartAttendanceResponse
import com.zalvario.module.core.data.model.startAttendanceModel.StudentListResponse
import com.zalvario.module.core.data.model.startAttendanceModel.UploadImageResponse
import com.zalvario.module.core.data.model.studentFaceAnomalyModel.StudentFaceAnomalyRequest
import com.zalvario.module.core.ui.imageprocessing.quickfacial.FaceReRegisterResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface AttendanceApi : ApiBase {

    /**
     * Sends the image as one multipart part with no name in the annotation, so the part's own
     * headers must carry its form name. Retrofit leaves a null part out of the request.
     */
    @Multipart
    @POST("v1/sessions/campusImageUrl")
    suspend fun uploadCampusImage(
        @Part face: MultipartBody.Part?
    ): Response<UploadImageResponse>

    @POST("v1/sessions/student_attendance")
    suspend fun studentAttendance(
        @Body request: StartAttendanceRequest
    ): Response<StartAttendanceResponse>

    /**
     * Retrofit URL-encodes scheduleId before putting it into the path segment.
     */
    @GET("v1/sessions/campusStudentList/{scheduleId}")
    suspend fun campusStudentList(
        @Path("scheduleId") scheduleId: String
    ): Response<StudentListResponse>

    @POST("v1/sessions/updateStudentStatus")
    suspend fun updateStudentStatus(
        @Body studentRequest: AllStudentAttendanceRequest
    ): Response<StartAttendanceResponse>

    @POST("v1/sessions/campusOtpVerification")
    suspend fun campusOtpVerification(
        @Body request: CampusOtpVerificationRequest
    ): Response<StartAttendanceResponse>

    /**
     * Uses a different path prefix from the session endpoints above and returns the generic
     * ApiResponse instead of StartAttendanceResponse.
     */
    @POST("v1/elmeno/schedule-attendance/scheduleStudentFaceAnomalyAdd")
    suspend fun studentFacialAnomaly(
        @Body request: StudentFaceAnomalyRequest
    ): Response<ApiResponse>

    //for facial submit method
    @Multipart
    @POST("v1/digiclass/faceReRegister/faceUpload")
    suspend fun faceReRegister(
        @Part("scheduleId") scheduleId: RequestBody?,
        @Part("userId") userId: RequestBody?,
        @Part("userType") userType: RequestBody,
        @Part face: MultipartBody.Part?,
        @Part("descriptor") descriptor: RequestBody?
    ): Response<FaceReRegisterResponse>

    @POST("v1/elmeno/user/logout")
    suspend fun logout(
        @Body request: LogoutRequest
    ): Response<ApiResponse>

}
