/*
 * Turns the ApiResult values from the login, profile, BLE range, descriptor, lookup, password, OTP
 * and chat-token calls into response models or a DTO for the caller, and on success copies chosen
 * fields into local storage. Every function branches the same way. Success hands back the server
 * body, after side effects when its status is true. ApiError builds a failed model from the
 * error's English message. MessageError builds one from a string resource resolved through the
 * Context. The only shared state is the preference objects and user store that callers pass in,
 * and streamChatToken is written both by mapUserDetails and by mapChatTokenResponse, so whichever
 * of them runs later decides the stored token.
 */
package login

import android.content.Context
import com.zalvario.module.auth.data.source.remote.model.CollegeResponse
import com.zalvario.module.auth.data.source.remote.model.changepassword.ChangePasswordResponse
import com.zalvario.module.auth.data.source.remote.model.login.BleRangeResponseModel
import com.zalvario.module.auth.data.source.remote.model.login.ChatTokenResponse
import com.zalvario.module.auth.data.source.remote.model.login.LoginResponse
import com.zalvario.module.auth.data.source.remote.model.login.UserResponse
import com.zalvario.module.auth.data.source.remote.model.requestotp.RequestOtpResponse
import com.zalvario.module.auth.data.source.remote.model.verifyotp.VerifyOtpResponse
import com.zalvario.module.auth.ui.login.data.model.RequestOtpDto
import com.zalvario.module.core.data.db.entity.User
import com.zalvario.module.core.data.model.programList.ProgramListResponse
import com.zalvario.module.core.data.model.studentDescriptoprsResponse.StudentDescriptorResponseModel
import com.google.gson.Gson
import app.data.model.AssessmentLevel
import app.data.model.DeviceType
import app.user.UserDataSource
import api.result.ApiResult
import app.preferences.AppPreferences
import app.preferences.AuthPreferences
import util.emptyString

/**
 * Returns the body unchanged on Success, so a Success with status false or a null body is passed
 * through without touching any preference. Failures become a LoginResponse with code 500, status
 * false and no data.
 */
fun mapLoginResponse(
    response: ApiResult<LoginResponse>,
    preferenceManager: AppPreferences,
    authPreferenceManager: AuthPreferences,
    context: Context
): LoginResponse? {
    return when (response) {
        is ApiResult.Success -> {
            val loginResponse = response.data
            if (loginResponse?.status == true) {
                val apiResponse = loginResponse.data
                // These plain assignments pass null to the stores whenever the server omits the
                // value, unlike the let blocks further down, which skip missing fields.
                preferenceManager.studentId = apiResponse?.studentId
                authPreferenceManager.accessToken =
                    apiResponse?.tokens?.accessToken?.token
                authPreferenceManager.refreshToken =
                    apiResponse?.tokens?.refreshToken?.token
                preferenceManager.refreshTokenExpiryTime =
                    apiResponse?.tokens?.refreshToken?.expires
                preferenceManager.refreshTokenExpiry =
                    apiResponse?.tokens?.accessToken?.expires
                // Each optional service setting is wrapped in let, so a field absent from this
                // response leaves whatever value was stored earlier in place instead of resetting
                // it.
                apiResponse?.services?.isChatEnabled?.let {
                    preferenceManager.chatFeature = it
                }
                apiResponse?.services?.isActivityEnabled?.let {
                    preferenceManager.activityFeature = it
                }
                // Unknown or missing face auth types fall back to mobile
                preferenceManager.faceAuth =
                    when (apiResponse?.services?.faceAuthType) {
                        "tablet" -> DeviceType.TABLET
                        "both" -> DeviceType.BOTH
                        else -> DeviceType.MOBILE
                    }.value
                apiResponse?.services?.isLabelChange?.let {
                    preferenceManager.labelChange = it
                }
                apiResponse?.services?.faceVerifyType?.let {
                    preferenceManager.faceVerifyType = it
                }
                apiResponse?.services?.serviceAuthKey?.let {
                    preferenceManager.setServiceAuthKey(it)
                }
                apiResponse?.services?.multiCalendarKey?.let {
                    preferenceManager.multiCalendar = it
                }
                apiResponse?.services?.lmsVersionKey?.let {
                    preferenceManager.lmsVersion = it
                }
                apiResponse?.services?.timeStamp?.let {
                    preferenceManager.timeStamp = it
                }
                // Set as soon as the status is true, whether or not tokens or services were
                // actually present in the body.
                preferenceManager.login = true

                apiResponse?.services?.isBleRange?.let {
                    preferenceManager.bleRange = it
                }

                apiResponse?.services?.faceAnomaly?.let {
                    preferenceManager.faceAnomaly = it
                }
                apiResponse?.services?.isAnnouncementAvailable?.let {
                    preferenceManager.announcement = it
                }
                apiResponse?.services?.isLocalFaceTest?.let {
                    preferenceManager.localFaceTest = it
                }
                apiResponse?.services?.isMobileAssignment?.let {
                    preferenceManager.mobileAssignment =
                        it
                }
                apiResponse?.services?.isAnomalyRestrict?.let {
                    preferenceManager.anomalyRestrict =
                        it
                }
                apiResponse?.services?.isAnnouncementAvailableV2?.let {
                    preferenceManager.announcementV2 = it
                }
                apiResponse?.services?.isPriraLor?.let {
                    preferenceManager.priraLor = it
                }
                apiResponse?.services?.isLateConfig?.let {
                    preferenceManager.lateConfigure = it
                }
                apiResponse?.services?.outsideCampus?.let {
                    preferenceManager.outsideCampus = it
                }
                apiResponse?.services?.isCourseRestriction?.let {
                    preferenceManager.courseRestriction = it
                }

                apiResponse?.services?.isLateAbsentConfiguration?.let {
                    preferenceManager.lateAbsentConfigure = it
                }
                apiResponse?.services?.digiNativeChat?.let {
                    preferenceManager.nativeChatFeature = it
                }
                apiResponse?.services?.faceReRegister?.let {
                    preferenceManager.faceReRegister = it
                }
                apiResponse?.services?.isNativeFacial?.let {
                    preferenceManager.setNativeFacial(it)
                }

                apiResponse?.services?.leaveMobileApply?.let {
                    preferenceManager.lmsLeave = it
                }
            }
            // Returned even when the status check failed, so callers must inspect status
            // themselves instead of relying on the stored preferences.
            response.data
        }

        is ApiResult.ApiError -> {
            // Only the ApiError branch clears userLoggedIn. A MessageError leaves the flag as it
            // was.
            preferenceManager.userLoggedIn = false
            LoginResponse(
                500,
                false,
                response.error.msg.en,
                null
            )
        }

        is ApiResult.MessageError -> {
            LoginResponse(
                500,
                false,
                context.getString(response.messageId),
                null
            )
        }
    }
}

/**
 * Suspends because saving the user row through userDao is a suspend call. On a Success with status
 * true it fills profile preferences, stores a User and only then marks the user logged in. Any
 * Exception thrown along the way clears userLoggedIn but still returns the original body. Errors
 * become code 500 with status false.
 */
suspend fun mapUserDetails(
    response: ApiResult<UserResponse>,
    preferenceManager: AppPreferences,
    userDao: UserDataSource,
    context: Context
): UserResponse? {
    return when (response) {
        is ApiResult.Success -> {
            try {
                val userResponse = response.data
                if (userResponse?.status == true) {
                    val data = userResponse.data
                    // Missing name parts become empty strings around a single space, e.g. first
                    // "Ali" with no last name gives "Ali " and both missing give " ".
                    preferenceManager.userName =
                        "${data?.name?.first ?: ""} ${data?.name?.last ?: ""}"
                    preferenceManager.userId = data?.userId
                    preferenceManager.studentGender = data?.gender
                    preferenceManager.setStaffInstitutionCalendar(
                        data?.institutionCalendar)
                    preferenceManager.streamChatToken = data?.ioToken
                    // Defaults differ by field: a missing studentFacial stores true, while the
                    // captcha and remark visibility settings below store false.
                    preferenceManager.studentFacialOff = data?.studentFacial ?: true
                    preferenceManager.studentCaptcha =
                        userResponse.data?.scheduleAttendanceConfig?.studentCaptcha
                            ?: false
                    preferenceManager.disciplinaryRemarkVisibility =
                        userResponse.data?.disciplinaryRemarks?.studentVisibility
                            ?: false
                    preferenceManager.commentVisibility =
                        userResponse.data?.disciplinaryRemarks?.commentVisibility
                            ?: false

                    // A missing studentId is stored as "0" so the User always has a value in its
                    // first field; every other field is passed through as received, nulls
                    // included.
                    val user = User(
                        data?.studentId ?: "0",
                        data?.userId,
                        data?.email,
                        data?.userType,
                        data?.userImage,
                        data?.designation,
                        data?.subject,
                        data?.name,
                        data?.role,
                        data?.signUpVerify,
                        data?.secondsLeft,
                        data?.enrolledTerm,
                        data?.enrolledDate,
                        data?.enrolledProgram
                    )
                    // Must precede the userLoggedIn = true line: if saving throws, control jumps
                    // to the catch and the flag is cleared instead of set.
                    userDao.saveUser(user)
                    // The login warning is on only for the comprehensive warning mode
                    val userConfig =
                        userResponse.data?.warningMode.equals(AssessmentLevel.COMPREHENSIVE.value)
                    preferenceManager.loginWarning = userConfig
                    preferenceManager.userLoggedIn = true
                }
            } catch (throwable: Exception) {
                preferenceManager.userLoggedIn = false
            }
            response.data
        }

        is ApiResult.ApiError -> {
            // Unlike mapLoginResponse, neither error branch here changes userLoggedIn.
            UserResponse(500, false, response.error.msg.en, null)
        }

        is ApiResult.MessageError -> {
            UserResponse(
                500,
                false,
                context.getString(response.messageId),
                null
            )
        }
    }
}

/**
 * On a Success with status true it stores staff and student BLE distances as Ints. A missing value
 * falls back to 30 for staff and 10 for students. Errors return code 500 with status false.
 */
fun mapBleRangeResponse(
    response: ApiResult<BleRangeResponseModel>,
    preferenceManager: AppPreferences,
    context: Context
): BleRangeResponseModel? {
    return when (response) {
        is ApiResult.Success -> {
            val rangeResponse = response.data
            if (rangeResponse?.status == true) {
                preferenceManager.staffBleDistance =
                    rangeResponse.bleResponseData?.bleStaff?.toInt() ?: 30
                preferenceManager.studentBleDistance =
                    rangeResponse.bleResponseData?.bleStudent?.toInt() ?: 10
            }
            response.data
        }

        is ApiResult.ApiError -> {
            BleRangeResponseModel(
                500,
                false,
                response.error.msg.en,
                null
            )
        }

        is ApiResult.MessageError -> {
            BleRangeResponseModel(
                500,
                false,
                context.getString(response.messageId),
                null
            )
        }
    }
}

/**
 * Serializes the descriptor payload to a JSON string with Gson and stores it whenever data is
 * non-null, without checking status. Both error branches return the same model with code 500,
 * status false and no message, so no Context is needed.
 */
fun mapStudentDescriptorResponse(
    response: ApiResult<StudentDescriptorResponseModel>,
    preferenceManager: AppPreferences
): StudentDescriptorResponseModel? {
    return when (response) {
        is ApiResult.Success -> {
            val descriptorResponse = response.data
            if (descriptorResponse?.data != null) {
                preferenceManager.studentDescriptors =
                    Gson().toJson(descriptorResponse.data)
            }
            response.data
        }

        is ApiResult.ApiError -> {
            StudentDescriptorResponseModel(
                500,
                false,
                null
            )
        }

        is ApiResult.MessageError -> {
            StudentDescriptorResponseModel(
                500,
                false,
                null
            )
        }
    }
}

/**
 * Pure mapping with no side effects. ApiError yields code -1 and an empty message, dropping the
 * server's text, while MessageError carries the resolved resource string.
 */
fun mapCollegeResponse(
    response: ApiResult<CollegeResponse>,
    context: Context
): CollegeResponse? {
    return when (response) {
        is ApiResult.Success -> {
            response.data
        }

        is ApiResult.ApiError -> {
            CollegeResponse(
                -1,
                false,
                "",
                null
            )
        }

        is ApiResult.MessageError -> {
            CollegeResponse(
                -1,
                false,
                context.getString(response.messageId),
                null
            )
        }
    }
}

/**
 * Same shape as mapCollegeResponse: Success is passed through, ApiError gets code -1 with an empty
 * message, and MessageError gets the resource text.
 */
fun mapProgramListResponse(
    response: ApiResult<ProgramListResponse>,
    context: Context
): ProgramListResponse? {
    return when (response) {
        is ApiResult.Success -> {
            response.data
        }

        is ApiResult.ApiError -> {
            ProgramListResponse(
                -1,
                false,
                "",
                null
            )
        }

        is ApiResult.MessageError -> {
            ProgramListResponse(
                -1,
                false,
                context.getString(response.messageId),
                null
            )
        }
    }
}

/**
 * Both error branches use code 404 with status false and two null trailing fields. The message
 * comes from the server error or from the string resource.
 */
fun mapChangePasswordResponse(
    response: ApiResult<ChangePasswordResponse>,
    context: Context
): ChangePasswordResponse? {
    return when (response) {
        is ApiResult.Success -> {
            response.data
        }

        is ApiResult.ApiError -> {
            ChangePasswordResponse(
                404,
                false,
                response.error.msg.en,
                null,
                null
            )
        }

        is ApiResult.MessageError -> {
            ChangePasswordResponse(
                404,
                false,
                context.getString(response.messageId),
                null,
                null
            )
        }
    }
}

/**
 * Always returns a non-null DTO, unlike the other mappers. On Success each field is read through
 * safe calls, so a null body yields a DTO whose fields are all null. Errors set status false and
 * fill email, mobile and verificationId through emptyString().
 */
fun mapRequestOtpDto(
    response: ApiResult<RequestOtpResponse>,
    context: Context
): RequestOtpDto {
    return when (response) {
        is ApiResult.Success -> {
            RequestOtpDto(
                message = response.data?.message,
                email = response.data?.data?.email,
                mobile = response.data?.data?.mobile,
                status = response.data?.status,
                verificationId = response.data?.data?.id,
            )
        }

        is ApiResult.ApiError -> {
            RequestOtpDto(
                message = response.error.msg.en,
                email = emptyString(),
                mobile = emptyString(),
                status = false,
                verificationId = emptyString()
            )
        }

        is ApiResult.MessageError -> {
            RequestOtpDto(
                message = context.getString(response.messageId),
                email = emptyString(),
                mobile = emptyString(),
                status = false,
                verificationId = emptyString()
            )
        }
    }
}

/**
 * Maps OTP verification results.
 */
fun mapVerifyOtpResponse(
    response: ApiResult<VerifyOtpResponse>,
    context: Context
): VerifyOtpResponse? {
    return when (response) {
        is ApiResult.Success -> {
            response.data
        }

        is ApiResult.ApiError -> {
            // The server message goes in the third field and the fixed "Invalid OTP" text in the
            // fourth.
            VerifyOtpResponse(
                -1,
                false,
                response.error.msg.en,
                "Invalid OTP",
                null
            )
        }

        is ApiResult.MessageError -> {
            // The same resolved resource string is placed in both message fields.
            VerifyOtpResponse(
                -1,
                false,
                context.getString(response.messageId),
                context.getString(response.messageId),
                null
            )
        }
    }
}

/**
 * On a Success with status true it overwrites streamChatToken with the new ioToken. Otherwise the
 * stored token is left alone.
 */
fun mapChatTokenResponse(
    response: ApiResult<ChatTokenResponse>,
    context: Context,
    preferenceManager: AppPreferences
): ChatTokenResponse? {
    return when (response) {
        is ApiResult.Success -> {
            val chatResponse = response.data
            if (chatResponse?.status == true) {
                preferenceManager.streamChatToken = chatResponse.data?.ioToken
            }
            response.data
        }

        is ApiResult.ApiError -> {
            // The server's error text is replaced by a fixed message, with code -1 and status
            // false.
            ChatTokenResponse(
                -1,
                false,
                "No Chat Key found",
                null
            )
        }

        is ApiResult.MessageError -> {
            ChatTokenResponse(
                -1,
                false,
                context.getString(response.messageId),
                null
            )
        }
    }
}
