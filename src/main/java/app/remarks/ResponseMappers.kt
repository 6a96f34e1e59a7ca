/*
 * Collapses an ApiResult into its response model so screens handle one type. A success returns the
 * payload as is. An API error builds a model carrying only the English text of the server message,
 * and a message error resolves its string resource through the given Context. Both error cases
 * pass null as the model's second argument.
 */
package app.remarks

import android.content.Context
import api.result.ApiResult
import app.discipline.DisciplinaryRemarksResponse
import app.discipline.SessionDetailsResponse
import app.discipline.SignedUrlsResponseModel

fun toRemarksResult(result: ApiResult<DisciplinaryRemarksResponse>, context: Context): DisciplinaryRemarksResponse {
    return when (result) {
        is ApiResult.Success -> result.data
        is ApiResult.ApiError -> DisciplinaryRemarksResponse(result.error.msg.en, null)
        is ApiResult.MessageError -> DisciplinaryRemarksResponse(context.getString(result.messageId), null)
    }
}

fun toSessionResult(result: ApiResult<SessionDetailsResponse>, context: Context): SessionDetailsResponse {
    return when (result) {
        is ApiResult.Success -> result.data
        is ApiResult.ApiError -> SessionDetailsResponse(result.error.msg.en, null)
        is ApiResult.MessageError -> SessionDetailsResponse(context.getString(result.messageId), null)
    }
}

fun toSignedUrlResult(result: ApiResult<SignedUrlsResponseModel>, context: Context): SignedUrlsResponseModel {
    return when (result) {
        is ApiResult.Success -> result.data
        is ApiResult.ApiError -> SignedUrlsResponseModel(result.error.msg.en, null)
        is ApiResult.MessageError -> SignedUrlsResponseModel(context.getString(result.messageId), null)
    }
}
