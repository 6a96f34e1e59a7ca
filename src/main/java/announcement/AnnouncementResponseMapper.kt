/*
 * Turns the ApiResult wrappers from the announcement calls into plain response objects. On success
 * the wrapped data is returned unchanged. On an ApiError or a MessageError a failure response is
 * built with code 500 and a false status flag. ApiError takes its message from the English text of
 * the error body, while MessageError looks up a string resource through the given Context, so
 * every caller must pass a Context even when the call succeeds. Each function handles one response
 * type with the same when over the three result kinds.
 */
package announcement

import android.content.Context
import api.result.ApiResult
import com.zalvario.elmeno.parent.data.source.remote.model.announcement.AnnouncementViewedResponse
import com.zalvario.elmeno.student.data.source.remote.model.announcement.AnnouncementFilterTypeListResponse
import com.zalvario.elmeno.student.data.source.remote.model.announcement.AnnouncementResponse
import com.zalvario.elmeno.student.data.source.remote.model.announcement.SingleAnnouncementResponse

/**
 * Always returns an AnnouncementResponse, so callers need no separate error path. Both error kinds
 * give statusCode 500 and status false.
 */
fun ApiResult<AnnouncementResponse>.toAnnouncementResponse(context: Context): AnnouncementResponse {
    // Success passes the server's own status code, message and paging fields through untouched.
    return when (this) {
        is ApiResult.Success -> this.data
        is ApiResult.ApiError -> {
            // Server error: the English text from the error body becomes the message, and
            // data is an empty list.
            AnnouncementResponse(
                statusCode = 500,
                status = false,
                message = this.error.msg.en,
                totalDocuments = null,
                totalPages = null,
                currentPage = null,
                data = mutableListOf()
            )
        }
        is ApiResult.MessageError -> {
            // No server body exists here, so the message comes from the string resource id that
            // the error carries, resolved through the caller's Context.
            AnnouncementResponse(
                statusCode = 500,
                status = false,
                message = context.getString(this.messageId),
                totalDocuments = null,
                totalPages = null,
                currentPage = null,
                data = mutableListOf()
            )
        }
    }
}

/**
 * Same mapping for filter types; data is null on either error.
 */
fun ApiResult<AnnouncementFilterTypeListResponse>.toAnnouncementFilterTypeListResponse(context: Context): AnnouncementFilterTypeListResponse {
    return when (this) {
        is ApiResult.Success -> this.data
        is ApiResult.ApiError -> {
            AnnouncementFilterTypeListResponse(
                statusCode = 500,
                status = false,
                message = this.error.msg.en,
                data = null
            )
        }
        is ApiResult.MessageError -> {
            // The message is resolved from the error's string resource id, as in the list mapping
            // above.
            AnnouncementFilterTypeListResponse(
                statusCode = 500,
                status = false,
                message = context.getString(this.messageId),
                data = null
            )
        }
    }
}

/**
 * Same mapping for the viewed response; only the message changes between the two error kinds.
 */
fun ApiResult<AnnouncementViewedResponse>.toAnnouncementViewedResponse(context: Context): AnnouncementViewedResponse {
    return when (this) {
        is ApiResult.Success -> this.data
        is ApiResult.ApiError -> {
            // The template turns the English error text into the message. This response type has
            // no data field, so nothing else needs filling.
            AnnouncementViewedResponse(
                statusCode = 500,
                status = false,
                message = "${this.error.msg.en}",
            )
        }
        is ApiResult.MessageError -> {
            AnnouncementViewedResponse(
                statusCode = 500,
                status = false,
                message = context.getString(this.messageId),
            )
        }
    }
}

/**
 * Uses the same mapping for a single announcement, but this response type names its fields
 * responseCode, requestStatus and responseDescription. Its data is null on either error.
 */
fun ApiResult<SingleAnnouncementResponse>.toSingleAnnouncementResponse(context: Context): SingleAnnouncementResponse {
    return when (this) {
        is ApiResult.Success -> this.data
        is ApiResult.ApiError -> {
            SingleAnnouncementResponse(
                responseCode = 500,
                requestStatus = false,
                responseDescription = "${this.error.msg.en}",
                data = null
            )
        }
        is ApiResult.MessageError -> {
            // The description comes from the string resource named by the error's messageId.
            SingleAnnouncementResponse(
                responseCode = 500,
                requestStatus = false,
                responseDescription = context.getString(this.messageId),
                data = null
            )
        }
    }
}
