/*
 * Converts each ApiResult from the attendance and survey calls into the plain response model the
 * caller expects, so screens read one object whether the call worked or not. Success returns the
 * server data, and ApiError builds a failure model from the error body. MessageError resolves a
 * string resource through the Context. Failures carry status false and usually statusCode 500,
 * with no data.
 */
package attendance2

import app.ui.util.TextFormatter

import android.content.Context

import api.result.ApiResult

import com.zalvario.module.core.data.model.ApiResponse
import com.zalvario.module.core.data.model.AttendanceQuizResponseModel
import com.zalvario.module.core.data.model.buzz.ActiveImageUrlResponseModel
import com.zalvario.module.core.data.model.buzz.MarkAttendanceResponseModel
import com.zalvario.module.core.data.model.buzz.SubmitQuizResponseModel
import com.zalvario.module.core.data.model.courses.feedbackSurvey.FeedbackSurveyModel
import com.zalvario.module.core.data.model.courses.feedbackSurvey.programSettings.ProgramSettingResponse
import com.zalvario.module.core.data.model.ratingFeedback.RatingFeedbackSurveyResponse
import com.zalvario.module.core.data.model.startAttendanceModel.StartAttendanceResponse
import com.zalvario.module.core.data.model.startAttendanceModel.StudentListResponse
import com.zalvario.module.core.data.model.startAttendanceModel.UploadImageResponse
import com.zalvario.module.core.ui.imageprocessing.quickfacial.FaceReRegisterResponse

/**
 * The when has no else, so it compiles only while these three branches cover every ApiResult, and
 * a new subtype must be handled in each mapper below. error.message.toString() turns a null
 * message into the text "null".
 */
fun mapRatingFeedbackResponse(response: ApiResult<RatingFeedbackSurveyResponse>, context: Context) = when (response) {
    is ApiResult.Success -> response.data
    is ApiResult.ApiError -> RatingFeedbackSurveyResponse(
        statusCode = 500,
        status = false,
        message = response.error.message.toString(),
        ratingFeedBackData = null
    )
    is ApiResult.MessageError -> RatingFeedbackSurveyResponse(
        statusCode = 500,
        status = false,
        message = context.getString(response.messageId),
        ratingFeedBackData = null
    )
}

/**
 * The failure model leaves data null, so callers must check status before reading data.
 */
fun mapFeedbackSurveyResponse(response: ApiResult<FeedbackSurveyModel>, context: Context) = when (response) {
    is ApiResult.Success -> response.data
    is ApiResult.ApiError -> FeedbackSurveyModel(
        statusCode = 500,
        status = false,
        message = response.error.message.toString(),
        data = null
    )
    is ApiResult.MessageError -> FeedbackSurveyModel(
        statusCode = 500,
        status = false,
        message = context.getString(response.messageId),
        data = null
    )
}

/**
 * A failed attendance mark yields statusCode 500 and status false. The message comes from the
 * error body or from the resource id messageId.
 */
fun mapMarkAttendanceResponse(response: ApiResult<MarkAttendanceResponseModel>, context: Context) = when (response) {
    is ApiResult.Success -> response.data
    is ApiResult.ApiError -> MarkAttendanceResponseModel(
        statusCode = 500,
        status = false,
        message = response.error.message.toString(),
        data = null
    )
    is ApiResult.MessageError -> MarkAttendanceResponseModel(
        statusCode = 500,
        status = false,
        message = context.getString(response.messageId),
        data = null
    )
}

/**
 * Every branch yields Unit, so the result keeps no trace of failure. Callers that need to know
 * whether the call worked must inspect the ApiResult themselves.
 */
fun toUnitResult(response: ApiResult<Unit>) = when (response) {
    is ApiResult.Success -> response.data
    is ApiResult.ApiError -> Unit
    is ApiResult.MessageError -> Unit
}

/**
 * The result may be null, which is why an else branch exists: null falls into it. Success rebuilds
 * the model field by field with safe calls, so a null data gives all-null fields instead of an
 * exception. Failures leave statusCode null, not 500, and ApiError passes message on without
 * toString, so it may stay null.
 */
fun mapFaceReRegisterResponse(response: ApiResult<FaceReRegisterResponse>?, context: Context) = when (response) {
    is ApiResult.Success -> FaceReRegisterResponse(
        statusCode = response.data?.statusCode,
        status = response.data?.status,
        message = response.data?.message
    )
    is ApiResult.ApiError -> FaceReRegisterResponse(
        statusCode = null,
        status = false,
        message = response.error.message
    )
    is ApiResult.MessageError -> FaceReRegisterResponse(
        statusCode = null,
        status = false,
        message = context.getString(response.messageId)
    )
    // No response at all yields an empty failure.
    else -> FaceReRegisterResponse(
        statusCode = null,
        status = false,
        message = ""
    )
}

/**
 * Unlike most mappers here, failures leave statusCode null, so only status false marks an error.
 */
fun mapProgramSettingResponse(response: ApiResult<ProgramSettingResponse>, context: Context) = when (response) {
    is ApiResult.Success -> response.data
    is ApiResult.ApiError -> ProgramSettingResponse(
        statusCode = null,
        status = false,
        message = response.error.message.toString(),
        programSettingData = null
    )
    is ApiResult.MessageError -> ProgramSettingResponse(
        statusCode = null,
        status = false,
        message = context.getString(response.messageId),
        programSettingData = null
    )
}

/**
 * Failure keeps statusCode 500 and null data, matching the survey mappers.
 */
fun mapAttendanceQuizResponse(response: ApiResult<AttendanceQuizResponseModel>, context: Context) = when (response) {
    is ApiResult.Success -> response.data
    is ApiResult.ApiError -> AttendanceQuizResponseModel(
        statusCode = 500, status = false,
        message = response.error.message.toString(), data = null
    )
    is ApiResult.MessageError -> AttendanceQuizResponseModel(
        statusCode = 500, status = false,
        message = context.getString(response.messageId), data = null
    )
}

/**
 * The failure model sets only message and data. The ApiError text goes through
 * TextFormatter.fallbackText rather than toString.
 */
fun mapActiveImageUrlResponse(response: ApiResult<ActiveImageUrlResponseModel>, context: Context) = when (response) {
    is ApiResult.Success -> response.data
    is ApiResult.ApiError -> ActiveImageUrlResponseModel(
        message = TextFormatter.fallbackText(response.error.message), data = null
    )
    is ApiResult.MessageError -> ActiveImageUrlResponseModel(
        message = context.getString(response.messageId), data = null
    )
}

/**
 * The arguments are positional, so they must follow the StartAttendanceResponse constructor order.
 * ApiError reads error.msg.en instead of error.message.
 */
fun mapStartAttendanceResponse(response: ApiResult<StartAttendanceResponse>, context: Context) = when (response) {
    is ApiResult.Success -> response.data
    is ApiResult.ApiError -> StartAttendanceResponse(500, false, response.error.msg.en, null)
    is ApiResult.MessageError -> StartAttendanceResponse(500, false, context.getString(response.messageId), null)
}

/**
 * A generic mapper for ApiResponse. Its ApiError text comes from error.msg.en, as in
 * mapStartAttendanceResponse.
 */
fun mapApiResponse(response: ApiResult<ApiResponse>, context: Context) = when (response) {
    is ApiResult.Success -> response.data
    is ApiResult.ApiError -> ApiResponse(statusCode = 500, status = false, message = response.error.msg.en, data = null)
    is ApiResult.MessageError -> ApiResponse(statusCode = 500, status = false, message = context.getString(response.messageId), data = null)
}

/**
 * The arguments are positional like mapStartAttendanceResponse, so they depend on the
 * StudentListResponse constructor order.
 */
fun mapStudentListResponse(response: ApiResult<StudentListResponse>, context: Context) = when (response) {
    is ApiResult.Success -> response.data
    is ApiResult.ApiError -> StudentListResponse(500, false, response.error.msg.en, null)
    is ApiResult.MessageError -> StudentListResponse(500, false, context.getString(response.messageId), null)
}

/**
 * The failure model takes no data argument, so only code, status and message are set.
 */
fun mapSubmitQuizResponse(response: ApiResult<SubmitQuizResponseModel>, context: Context) = when (response) {
    is ApiResult.Success -> response.data
    is ApiResult.ApiError -> SubmitQuizResponseModel(
        statusCode = 500, status = false,
        message = response.error.message.toString()
    )
    is ApiResult.MessageError -> SubmitQuizResponseModel(
        statusCode = 500, status = false,
        message = context.getString(response.messageId)
    )
}

/**
 * The arguments are positional and must track the UploadImageResponse constructor. Failures carry
 * 500, false, the message and null.
 */
fun mapUploadImageResponse(response: ApiResult<UploadImageResponse>, context: Context) = when (response) {
    is ApiResult.Success -> response.data
    is ApiResult.ApiError -> UploadImageResponse(500, false, response.error.msg.en, null)
    is ApiResult.MessageError -> UploadImageResponse(500, false, context.getString(response.messageId), null)
}
