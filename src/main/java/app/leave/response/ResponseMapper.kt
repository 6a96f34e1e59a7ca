/*
 * Turns the ApiResult of each leave or attendance call into that call's own response model, so
 * callers get one type whatever the outcome. Every mapper handles the same three cases. ApiError
 * takes its text from the server error, MessageError resolves a string resource id through the
 * given Context, and Success returns the body or rebuilds it. Failure results always carry null
 * data, and several mappers also set a fixed status of 500 on failure. The object keeps no state,
 * and Context is used only to resolve message ids.
 */
package app.leave.response

import android.content.Context
import api.result.ApiResult
import com.zalvario.module.core.data.model.ApiResponse
import com.zalvario.module.core.data.model.buzz.MarkAttendanceResponseModel
import com.zalvario.module.core.data.model.leaveManagement.LeaveStudentWarningResponse
import com.zalvario.module.core.data.model.leaveManagement.saam.GlobalSettingResponse
import com.zalvario.module.core.data.model.leaveManagement.saam.LeaveApplicationResponse
import com.zalvario.module.core.data.model.leaveManagement.saam.LmsApplyResponse
import com.zalvario.module.core.data.model.leaveManagement.saam.LmsCalendarRangeResponse
import com.zalvario.module.core.data.model.leaveManagement.saam.LmsCancellationResponse
import com.zalvario.module.core.data.model.leaveManagement.saam.LmsScheduleListResponse
import com.zalvario.module.core.data.model.leaveManagement.saam.LmsSettingResponse
import com.zalvario.module.core.data.model.leaveManagement.saam.LmsSignedUrlResponse

object ResponseMapper {

    /**
     * The when is used as a value, so it must cover every ApiResult subtype. Because there is no
     * else, it compiles only if these three cases are all the subtypes. Here the error text is the
     * English string under error.msg, and the first argument is null on both failure paths.
     */
    fun mapToStudentWarning(response: ApiResult<LeaveStudentWarningResponse>, context: Context): LeaveStudentWarningResponse {
        return when (response) {
            is ApiResult.ApiError -> LeaveStudentWarningResponse(null, response.error.msg.en)
            is ApiResult.MessageError -> LeaveStudentWarningResponse(null, context.getString(response.messageId))
            is ApiResult.Success -> response.data
        }
    }

    fun mapToMarkAttendance(
        response: ApiResult<MarkAttendanceResponseModel>,
        context: Context
    ): MarkAttendanceResponseModel {

        // Both failure kinds get the same 500 and false as their first two arguments; only the
        // message text differs. A Success body is returned unchanged.
        val _serverError = 500

        return when (response) {
            is ApiResult.ApiError -> MarkAttendanceResponseModel(
                _serverError,
                false,
                response.error.msg.en,
                null
            )

            is ApiResult.MessageError -> MarkAttendanceResponseModel(
                _serverError,
                false,
                context.getString(response.messageId),
                null
            )

            is ApiResult.Success -> response.data
        }
    }

    fun mapToGlobalSetting(
        response: ApiResult<GlobalSettingResponse>,
        context: Context
    ): GlobalSettingResponse {

        // Unlike the two mappers above, the ApiError branch reads error.message, not error.msg.en.
        // Data is null on both failure paths.
        return when (response) {
            is ApiResult.ApiError -> GlobalSettingResponse(response.error.message, null)
            is ApiResult.MessageError -> GlobalSettingResponse(context.getString(response.messageId), null)
            is ApiResult.Success -> response.data
        }
    }

    fun mapToLeaveApplication(
        response: ApiResult<LeaveApplicationResponse>,
        context: Context
    ): LeaveApplicationResponse {
        // Same shape as mapToGlobalSetting: the message comes first and data is null on failure,
        // while the body is returned unchanged on success.
        return when (response) {
            is ApiResult.ApiError -> LeaveApplicationResponse(response.error.message, null)
            is ApiResult.MessageError -> LeaveApplicationResponse(context.getString(response.messageId), null)
            is ApiResult.Success -> response.data
        }
    }

    fun mapToSignedUrl(
        response: ApiResult<LmsSignedUrlResponse>,
        context: Context
    ): LmsSignedUrlResponse {

        // Success is rebuilt instead of returned, copying message and data through safe calls. A
        // null body therefore yields a result whose message and data are both null.
        return when (response) {
            is ApiResult.ApiError -> LmsSignedUrlResponse(message = response.error.message, data = null)
            is ApiResult.MessageError -> LmsSignedUrlResponse(message = context.getString(response.messageId), data = null)
            is ApiResult.Success -> LmsSignedUrlResponse(
                message = response.data?.message,
                data = response.data?.data
            )
        }
    }

    fun mapToApiResponse(
        response: ApiResult<ApiResponse>,
        context: Context
    ): ApiResponse {
        // Mirrors mapToMarkAttendance: 500, false, the English error text or resolved resource
        // string, then null.
        val _serverError = 500

        return when (response) {
            is ApiResult.ApiError -> ApiResponse(
                _serverError,
                false,
                response.error.msg.en,
                null
            )
            is ApiResult.MessageError -> ApiResponse(
                _serverError,
                false,
                context.getString(response.messageId),
                null
            )
            is ApiResult.Success -> response.data
        }
    }

    fun mapToCancellation(
        response: ApiResult<LmsCancellationResponse>,
        context: Context
    ): LmsCancellationResponse {

        // The status code is set on every path: 500 for both failures and 200 on success, where
        // message and data are copied from the body. For example, a MessageError becomes
        // statusCode 500 with the resolved string and null data.
        val _serverError = 500

        return when (response) {
            is ApiResult.ApiError -> LmsCancellationResponse(
                statusCode = _serverError,
                message = response.error.message,
                data = null
            )
            is ApiResult.MessageError -> LmsCancellationResponse(
                statusCode = _serverError,
                message = context.getString(response.messageId),
                data = null
            )
            is ApiResult.Success -> LmsCancellationResponse(
                statusCode = 200,
                message = response.data?.message,
                data = response.data?.data
            )
        }
    }

    fun mapToLmsApply(
        response: ApiResult<LmsApplyResponse>,
        context: Context
    ): LmsApplyResponse {

        // Maps the same way as mapToCancellation. On success the body's own statusCode is not
        // copied, and the result always reports 200.
        val _serverError = 500

        return when (response) {
            is ApiResult.ApiError -> LmsApplyResponse(
                statusCode = _serverError,
                message = response.error.message,
                data = null
            )

            is ApiResult.MessageError -> LmsApplyResponse(
                statusCode = _serverError,
                message = context.getString(response.messageId),
                data = null
            )

            is ApiResult.Success -> LmsApplyResponse(
                statusCode = 200,
                message = response.data?.message,
                data = response.data?.data
            )
        }
    }

    fun mapToCalendarRange(
        response: ApiResult<LmsCalendarRangeResponse>,
        context: Context
    ): LmsCalendarRangeResponse {

        // A two-field model like mapToGlobalSetting: the message comes first and data is null on
        // failure, while the body passes through on success.
        return when (response) {
            is ApiResult.ApiError -> LmsCalendarRangeResponse(response.error.message, null)
            is ApiResult.MessageError -> {
                LmsCalendarRangeResponse(context.getString(response.messageId), null)
            }

            is ApiResult.Success -> response.data
        }

    }


    fun mapToScheduleList(
        response: ApiResult<LmsScheduleListResponse>,
        context: Context
    ): LmsScheduleListResponse {

        // A null body on success still yields status 200, with a null message and null data.
        val _serverError = 500

        return when (response) {
            is ApiResult.ApiError -> LmsScheduleListResponse(
                statusCode = _serverError, message = response.error.message,
                data = null
            )

            is ApiResult.MessageError -> LmsScheduleListResponse(
                statusCode = _serverError,
                message = context.getString(response.messageId),
                data = null
            )

            is ApiResult.Success -> {
                LmsScheduleListResponse(
                    statusCode = 200,
                    message = response.data?.message,
                    data = response.data?.data
                )
            }
        }
    }

    /**
     * Failures carry only the message and null data; a success passes the body through.
     */
    fun mapToLmsSetting(response: ApiResult<LmsSettingResponse>, context: Context):LmsSettingResponse{
        // The ApiError text comes from error.message, the same field the other message-and-data
        // mappers use.
        return when(response){
            is ApiResult.ApiError -> LmsSettingResponse(message = response.error.message, data = null)
            is ApiResult.MessageError -> LmsSettingResponse(message = context.getString(response.messageId), data = null)
            is ApiResult.Success -> response.data
        }
    }

}
