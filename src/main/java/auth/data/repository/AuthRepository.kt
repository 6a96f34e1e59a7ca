/*
 * Wraps the remote auth calls. Each suspend method forwards its arguments to the API manager, then
 * passes the raw response to a matching mapper that returns a model or null. Most mappers receive
 * the Android context, and some also get the preference stores or the user data source, so any
 * effect on stored data comes from those mappers, not this class. The setter methods write
 * straight to app preferences with no network call. Suspend methods need a coroutine, and this
 * class enforces no order between calls.
 */
package auth.data.repository

import android.content.Context
import app.leave.response.ResponseMapper
import app.preferences.AppPreferences
import app.preferences.AuthPreferences
import app.ui.util.TextFormatter
import app.user.UserDataSource
import auth.api.AuthApiManager
import login.mapBleRangeResponse
import login.mapChangePasswordResponse
import login.mapChatTokenResponse
import login.mapCollegeResponse
import login.mapLoginResponse
import login.mapProgramListResponse
import login.mapRequestOtpDto
import login.mapStudentDescriptorResponse
import login.mapUserDetails
import login.mapVerifyOtpResponse
import com.zalvario.module.auth.data.source.remote.model.CollegeResponse
import com.zalvario.module.auth.data.source.remote.model.changepassword.ChangePasswordResponse
import com.zalvario.module.auth.data.source.remote.model.login.BleRangeResponseModel
import com.zalvario.module.auth.data.source.remote.model.login.ChatTokenRequest
import com.zalvario.module.auth.data.source.remote.model.login.ChatTokenResponse
import com.zalvario.module.auth.data.source.remote.model.login.CredentialModel
import com.zalvario.module.auth.data.source.remote.model.login.LoginResponse
import com.zalvario.module.auth.data.source.remote.model.login.MicrosoftSosLogin
import com.zalvario.module.auth.data.source.remote.model.login.UserDetailsRequest
import com.zalvario.module.auth.data.source.remote.model.login.UserResponse
import com.zalvario.module.auth.data.source.remote.model.verifyotp.VerifyOtpResponse
import com.zalvario.module.auth.ui.login.data.model.RequestOtpDto
import com.zalvario.module.core.data.model.ApiResponse
import com.zalvario.module.core.data.model.programList.ProgramListResponse
import com.zalvario.module.core.data.model.studentDescriptoprsResponse.StudentDescriptorResponseModel

/**
 * Takes in the API manager, both preference stores, the user data source and a Context. It creates
 * none of them, so their lifetimes belong to the caller.
 */
class AuthRepository(
    private val apiManager: AuthApiManager, private val preferenceManager: AppPreferences,
    private val authPreferenceManager: AuthPreferences, private val userDao : UserDataSource,
    private val context: Context
) {

    /**
     * The result is nullable, so callers must handle a null from mapChangePasswordResponse.
     */
    suspend fun changePassword(password: String, verificationId: String): ChangePasswordResponse? {
        val response = apiManager.changePassword(password, verificationId)
        return mapChangePasswordResponse(response, context = context)
    }

    /**
     * Gets both preference stores, as does microsoftSSOLogin. Both login paths share
     * mapLoginResponse, so a change to that mapper affects both.
     */
    suspend fun login(credential: CredentialModel): LoginResponse? {
        val response = apiManager.login(credential)
        return mapLoginResponse(response, preferenceManager, authPreferenceManager, context)
    }

    suspend fun microsoftSSOLogin(microsoftSosLogin: MicrosoftSosLogin): LoginResponse? {
        val response = apiManager.microsoftSSOLogin(microsoftSosLogin)
        return mapLoginResponse(response, preferenceManager, authPreferenceManager, context)
    }

    /**
     * A null email or verification type becomes TextFormatter.getEmptyText() before the call, so
     * the API manager never receives null here. verifyOtp, by contrast, forwards nulls unchanged.
     * This is one of the few methods with a non-null return type.
     */
    suspend fun requestOtp(email: String?, verificationType: String?): RequestOtpDto {
        val response = apiManager.requestOtp(
            email ?: TextFormatter.getEmptyText(),
            verificationType ?: TextFormatter.getEmptyText()
        )
        return mapRequestOtpDto(response, context)
    }

    suspend fun verifyOtp(otp: String?, verificationId: String?): VerifyOtpResponse? {
        val response = apiManager.verifyOtp(otp, verificationId)
        return mapVerifyOtpResponse(response, context)
    }

    /**
     * Only preferenceManager goes to the mapper here, not authPreferenceManager.
     */
    suspend fun getBleRange(): BleRangeResponseModel? {
        val response = apiManager.getBleRange()
        return mapBleRangeResponse(response, preferenceManager, context)
    }

    /**
     * This is the only call whose mapper receives userDao.
     */
    suspend fun getUserDetails(request: UserDetailsRequest): UserResponse? {
        val response = apiManager.getUserDetails(request)
        return mapUserDetails(response, preferenceManager, userDao, context)
    }

    suspend fun getCollegeList(code: String): CollegeResponse? {
        val response = apiManager.getCollegeList(code)
        return mapCollegeResponse(response, context)
    }

    suspend fun getProgramList(): ProgramListResponse? {
        val response = apiManager.getProgramList()
        return mapProgramListResponse(response, context)
    }

    /**
     * Sends the caller-supplied base url together with a fixed key string literal. Unlike every
     * other mapper here, this one gets no Context.
     */
    suspend fun getStudentDescriptors(studentDescriptorBaseUrl: String): StudentDescriptorResponseModel? {
        val response =
            apiManager.getStudentDescriptor(studentDescriptorBaseUrl, "YOUR_API_KEY")
        return mapStudentDescriptorResponse(response, preferenceManager)
    }

    /**
     * Here the Context comes before preferenceManager in the mapper's argument order.
     */
    suspend fun getStreamToken(request: ChatTokenRequest): ChatTokenResponse? {
        val response = apiManager.getStreamToken(request)
        return mapChatTokenResponse(response, context, preferenceManager)
    }

    /**
     * Each setter in this class writes one value with no validation, so empty or malformed urls
     * are stored as given.
     */
    fun setSocketUrl(socketUrl: String) {
        preferenceManager.setSocketUrl(socketUrl)
    }

    fun setBaseUrl(baseUrl: String) {
        preferenceManager.setBaseUrl(baseUrl)
    }

    /**
     * Stores the value through setFaceAuthUrl.
     */
    fun setAuthUrl(authUrl: String) {
        preferenceManager.setFaceAuthUrl(authUrl)
    }

    /**
     * Both chat-creation methods map through ResponseMapper.mapToApiResponse and return a non-null
     * ApiResponse.
     */
    suspend fun createCourseChats(): ApiResponse {
        val response = apiManager.createCourseChats()
        return ResponseMapper.mapToApiResponse(response, context)
    }

    /**
     * A null programId is passed through to the API manager unchanged.
     */
    suspend fun createCourseNativeChats(programId: String?): ApiResponse {
        val response = apiManager.createCourseNativeChats(programId)
        return ResponseMapper.mapToApiResponse(response, context)
    }

    /**
     * Stores the value through setPdfUrl.
     */
    fun setWebUrl(webUrl: String) {
        preferenceManager.setPdfUrl(webUrl)
    }

    fun setChatKey(chatKey: String) {
        preferenceManager.setChatKey(chatKey)
    }
}
