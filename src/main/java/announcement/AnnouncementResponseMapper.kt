package announcement

import android.content.Context
import api.result.ApiResult
import com.zalvario.elmeno.parent.data.source.remote.model.announcement.AnnouncementViewedResponse
import com.zalvario.elmeno.student.data.source.remote.model.announcement.AnnouncementFilterTypeListResponse
import com.zalvario.elmeno.student.data.source.remote.model.announcement.AnnouncementResponse
import com.zalvario.elmeno.student.data.source.remote.model.announcement.SingleAnnouncementResponse

/**
 * Always returns an AnnouncementResponse, so callers need no separate error path. Both error kinds
 * give responseCode 500 and requestStatus false.
 */
fun ApiResult<AnnouncementResponse>.toAnnouncementResponse(context: Context): AnnouncementResponse {
    return when (this) {
        is ApiResult.Success -> this.data
        is ApiResult.ApiError -> {
            // Server error: the English text from the error body becomes the description, and
            // announcements is an empty list, not null.
            AnnouncementResponse(
                responseCode = 500,
                requestStatus = false,
                responseDescription = this.error.msg.en,
                data = null,
                filterData = null,
                pagination = null,
                announcements = mutableListOf()
            )
        }
        is ApiResult.MessageError -> {
            // Local failure: the text comes from a string resource, which is why a Context is
            // needed.
            AnnouncementResponse(
                responseCode = 500,
                requestStatus = false,
                responseDescription = context.getString(this.messageId),
                data = null,
                filterData = null,
                pagination = null,
                announcements = mutableListOf()
            )
        }
    }
}

/**
 * Same mapping for filter types; filters is null on either error.
 */
fun ApiResult<AnnouncementFilterTypeListResponse>.toAnnouncementFilterTypeListResponse(context: Context): AnnouncementFilterTypeListResponse {
    return when (this) {
        is ApiResult.Success -> this.data
        is ApiResult.ApiError -> {
            AnnouncementFilterTypeListResponse(
                responseCode = 500,
                requestStatus = false,
                responseDescription = this.error.msg.en,
                filters = null
            )
        }
        is ApiResult.MessageError -> {
            AnnouncementFilterTypeListResponse(
                responseCode = 500,
                requestStatus = false,
                responseDescription = context.getString(this.messageId),
                filters = null
            )
        }
    }
}

/**
 * Same mapping for the viewed response; only the description changes between the two error kinds.
 */
fun ApiResult<AnnouncementViewedResponse>.toAnnouncementViewedResponse(context: Context): AnnouncementViewedResponse {
    return when (this) {
        is ApiResult.Success -> this.data
        is ApiResult.ApiError -> {
            AnnouncementViewedResponse(
                responseCode = 500,
                requestStatus = false,
                responseDescription = "${this.error.msg.en}",
            )
        }
        is ApiResult.MessageError -> {
            AnnouncementViewedResponse(
                responseCode = 500,
                requestStatus = false,
                responseDescription = context.getString(this.messageId),
            )
        }
    }
}

/**
 * Same mapping for a single announcement; data is null on either error.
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
            SingleAnnouncementResponse(
                responseCode = 500,
                requestStatus = false,
                responseDescription = context.getString(this.messageId),
                data = null
            )
        }
    }
}
