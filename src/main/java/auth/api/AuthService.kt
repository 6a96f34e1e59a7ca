package auth.api

import app.api2.ApiBase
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
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/** The institute backend's sign-in, account and chat-setup calls, used through AuthApiManager. */
interface AuthService : ApiBase {

    @POST("v1/auth/login")
    suspend fun login(@Body model: CredentialModel): Response<LoginResponse>

    @POST("v1/auth/login/microsoft")
    suspend fun loginWithMicrosoft(@Body login: MicrosoftSosLogin): Response<LoginResponse>

    @POST("v1/auth/chat-token")
    suspend fun registerChatUser(@Body request: ChatTokenRequest): Response<ChatTokenResponse>

    @POST("v1/chat/native-course-channels")
    suspend fun createNativeCourseChannels(@Body request: NativeCreateChannelRequest): Response<ApiResponse>

    @POST("v1/chat/course-channels")
    suspend fun createCourseChannels(@Body request: CreateChannelRequest): Response<ApiResponse>

    @POST("v1/auth/user-details")
    suspend fun getUserDetails(@Body request: UserDetailsRequest): Response<UserResponse>

    @Multipart
    @POST("v1/auth/otp/request")
    suspend fun requestOtp(
        @Part("email") email: RequestBody,
        @Part("verificationType") verificationType: RequestBody,
        @Part("userType") userType: RequestBody
    ): Response<RequestOtpResponse>

    @POST("v1/auth/otp/verify")
    suspend fun verifyOtp(@Body request: VerifyOtpRequest): Response<VerifyOtpResponse>

    @POST("v1/auth/password/change")
    suspend fun changePassword(@Body request: ChangePasswordRequest): Response<ChangePasswordResponse>

    @GET("v1/programs")
    suspend fun getProgramList(): Response<ProgramListResponse>

    @GET("v1/settings/ble-range")
    suspend fun getBleRange(): Response<BleRangeResponseModel>
}
