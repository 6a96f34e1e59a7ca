package assignment

import android.content.Context
import api.result.ApiResult
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions.AssignmentPromptsResponseModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentsubmit.AssignmentSubmitResponseModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.comment.CommentsResponse
import com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment.GetAssignmentResponse
import com.zalvario.elmeno.student.data.source.remote.model.assignment.instructions.CloSloResponseModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.overview.AssignmentCourseResponseModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.overview.AssignmentResponseModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.overview.CourseVersionResponseModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.overview.FenteTixReportResponseModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.rubrics.RubricsResponseModel

/**
 * Turns each assignment API result into its response model, so callers always get a model. A
 * failure keeps no data: the message is the server's text or the string resource of the error,
 * and models that carry a status get status false and the failure's status code (500 when none).
 */
private fun ApiResult<*>.failureMessage(context: Context): String? = when (this) {
    is ApiResult.Success -> null
    is ApiResult.ApiError -> error.message
    is ApiResult.MessageError -> context.getString(messageId)
}

private fun ApiResult<*>.failureCode(): Int = when (this) {
    is ApiResult.Success -> statusCode
    is ApiResult.ApiError -> statusCode
    is ApiResult.MessageError -> statusCode
} ?: 500

fun ApiResult<AssignmentResponseModel>.mapAssignmentDetailsResponse(context: Context): AssignmentResponseModel =
    if (this is ApiResult.Success) data
    else AssignmentResponseModel(failureCode(), false, failureMessage(context), null)

fun ApiResult<FenteTixReportResponseModel>.mapFenteTixReportResponse(context: Context): FenteTixReportResponseModel =
    if (this is ApiResult.Success) data
    else FenteTixReportResponseModel(failureCode(), false, failureMessage(context), null)

fun ApiResult<AssignmentCourseResponseModel>.mapCourseListResponse(context: Context): AssignmentCourseResponseModel =
    if (this is ApiResult.Success) data
    else AssignmentCourseResponseModel(failureCode(), false, failureMessage(context), null)

fun ApiResult<GetAssignmentResponse>.mapGetAssignmentResponse(context: Context): GetAssignmentResponse =
    if (this is ApiResult.Success) data
    else GetAssignmentResponse(data = null, message = failureMessage(context))

fun ApiResult<RubricsResponseModel>.mapRubricsResponse(context: Context): RubricsResponseModel =
    if (this is ApiResult.Success) data
    else RubricsResponseModel(message = failureMessage(context), rubricData = emptyList())

fun ApiResult<AssignmentPromptsResponseModel>.mapQuestionListResponse(context: Context): AssignmentPromptsResponseModel =
    if (this is ApiResult.Success) data
    else AssignmentPromptsResponseModel(message = failureMessage(context), data = null)

fun ApiResult<AssignmentSubmitResponseModel>.mapBulkPromptSubmitResponse(context: Context): AssignmentSubmitResponseModel =
    if (this is ApiResult.Success) data
    else AssignmentSubmitResponseModel(message = failureMessage(context), data = null)

fun ApiResult<AssignmentSubmitResponseModel>.mapPromptSubmitResponse(context: Context): AssignmentSubmitResponseModel =
    if (this is ApiResult.Success) data
    else AssignmentSubmitResponseModel(message = failureMessage(context), data = null)

fun ApiResult<CloSloResponseModel>.mapCloSloResponse(context: Context): CloSloResponseModel =
    if (this is ApiResult.Success) data
    else CloSloResponseModel(message = failureMessage(context), data = null)

fun ApiResult<CommentsResponse>.mapCommentsResponse(context: Context): CommentsResponse =
    if (this is ApiResult.Success) data
    else CommentsResponse(data = null, message = failureMessage(context), status = false)

/** The course version result as a model; a failure gives the message and no version data. */
fun Context.asIModel(response: ApiResult<CourseVersionResponseModel>): CourseVersionResponseModel =
    if (response is ApiResult.Success) response.data
    else CourseVersionResponseModel(message = response.failureMessage(this), courseVersionData = null)
