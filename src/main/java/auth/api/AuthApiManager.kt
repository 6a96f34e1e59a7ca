/*
 * Wraps the remote authentication, institution and facial-descriptor services behind suspend
 * calls. Each call runs one request inside handleResponse and returns the outcome as an ApiResult.
 * Callers pass request models or plain strings. Some calls add fields read from AppPreferences, or
 * build multipart form parts, before sending. The class holds no state of its own, so the calls
 * have no required order.
 */
package auth.api

import android.util.Log
import api.result.ApiResult
import app.preferences.AppPreferences
import app.ui.util.handleResponse
import attendance2.FacialAuthApi
import com.zalvario.module.auth.data.source.remote.model.CollegeResponse
import com.zalvario.module.auth.data.source.remote.model.CreateChannelRequest
import com.zalvario.module.auth.data.source.remote.model.NativeCreateChannelRequest
import com.zalvario.module.auth.data.source.remote.model.changepassword.ChangePasswordRequest
import com.zalvario.module.auth.data.source.remote.model.changepassword.ChangePasswordResponse
import com.zalvario.module.auth.data.source.remote.model.login.BleRangeResponseModel
import com.zalvario.module.auth.data.source.remote.model.login.ChatTokenRequest
import com.zalvario.module.auth.data.source.remote.model.login.ChatTokenResponse
import com.zalvario.module.auth.data.source.remote.model.login.CredentialModel
import com.zalvario.module.auth.data.source.remote.model.login.LoginResponse
import com.zalvario.module.auth.data.source.remote.model.login.MicrosoftSosLogin
import com.zalvario.module.auth.data.source.remote.model.login.UserDetailsRequest
import com.zalvario.module.auth.data.source.remote.model.login.UserResponse
import com.zalvario.module.auth.data.source.remote.model.requestotp.RequestOtpResponse
import com.zalvario.module.auth.data.source.remote.model.verifyotp.VerifyOtpRequest
import com.zalvario.module.auth.data.source.remote.model.verifyotp.VerifyOtpResponse
import com.zalvario.module.core.data.model.ApiResponse
import com.zalvario.module.core.data.model.programList.ProgramListResponse
import com.zalvario.module.core.data.model.studentDescriptoprsResponse.StudentDescriptorResponseModel
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * authService handles most calls. instituteService is used only for the college list, and
 * facialService only for student descriptors.
 */
class AuthApiManager(
    private val authService: AuthService,
    private val preferenceManager: AppPreferences,
    private val instituteService: InstitutionApi,
    private val facialService: FacialAuthApi
) {




    suspend fun login(model: CredentialModel): ApiResult<LoginResponse> = handleResponse {  authService.login(model) }

    suspend fun microsoftSSOLogin(login: MicrosoftSosLogin): ApiResult<LoginResponse> = handleResponse {authService.loginWithMicrosoft(login)}

    suspend fun getStreamToken(request: ChatTokenRequest): ApiResult<ChatTokenResponse> = handleResponse {authService.registerChatUser(request)}


    suspend fun getCollegeList(query: String): ApiResult<CollegeResponse> = handleResponse { instituteService.getInstitutionList(query) }

    /**
     * channelName is sent as programId, together with the stored student id and the fixed type
     * "student". A null channelName is passed through as is.
     */
    suspend fun createCourseNativeChats(channelName: String?): ApiResult<ApiResponse> = handleResponse {
        authService.createNativeCourseChannels(
            NativeCreateChannelRequest(
                userId = preferenceManager.studentId,
                type = "student",
                programId = channelName
            )

        )
    }
    /**
     * Unlike createCourseNativeChats, this call keys the channels by the stored institution
     * calendar rather than a program id. Both preference values are read when the call runs, so it
     * uses whatever they hold at that moment.
     */
    suspend fun createCourseChats(): ApiResult<ApiResponse> = handleResponse {
        authService.createCourseChannels(
            CreateChannelRequest(
                userId = preferenceManager.studentId,
                type = "student",
                institutionCalendarId = preferenceManager.institutionCalendar
            )

        )
    }



    suspend fun getUserDetails(request: UserDetailsRequest): ApiResult<UserResponse> = handleResponse { authService.getUserDetails(request) }


    suspend fun requestOtp(email: String, verificationType: String): ApiResult<RequestOtpResponse> {
        Log.i("API", "requestOtp: $email , $verificationType")
        // Fields are sent as multipart form parts
        val formType = MultipartBody.FORM
        // Each string becomes its own form-typed request body, and the user type part is always
        // "student". The parts are built before handleResponse, so only the service call itself is
        // wrapped.
        val emailBody = email.toRequestBody(formType)
        val verificationTypeBody = verificationType.toRequestBody(formType)
        val userTypeBody = "student".toRequestBody(formType)
        return handleResponse {
            authService.requestOtp(emailBody, verificationTypeBody, userTypeBody) }
    }

    /**
     * VerifyOtpRequest takes the email first and the otp second, the reverse of this method's
     * parameter order.
     */
    suspend fun verifyOtp(otp: String?, email: String?): ApiResult<VerifyOtpResponse> = handleResponse { authService.verifyOtp(VerifyOtpRequest(email,otp)) }

    /**
     * ChangePasswordRequest takes the old password first, the reverse of this method's parameters.
     * Swapping either argument would put each password in the other's field.
     */
    suspend fun changePassword(newPassword: String, oldPassword: String): ApiResult<ChangePasswordResponse> = handleResponse { authService.changePassword(ChangePasswordRequest(oldPassword,newPassword)) }


    suspend fun getProgramList(): ApiResult<ProgramListResponse> = handleResponse {authService.getProgramList() }

    /**
     * courseId goes to fetchStudentDescriptors as baseUrl and studentId as apikey, so callers must
     * pass them in this method's order.
     */
    suspend fun getStudentDescriptor(courseId: String, studentId: String): ApiResult<StudentDescriptorResponseModel> = handleResponse {facialService.fetchStudentDescriptors(apikey = studentId, baseUrl = courseId) }


    suspend fun getBleRange(): ApiResult<BleRangeResponseModel> = handleResponse { authService.getBleRange() }
}
