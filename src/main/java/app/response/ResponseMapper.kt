/*
 * Converts ApiResult wrappers from the network layer into the response models the screens consume,
 * with one function per model. Each function passes Success data through unchanged. Both error
 * cases become a failure model whose first two fields are 500 and false and whose third is a
 * message, so callers read errors the same way as normal responses. ApiError messages come from
 * the error body. MessageError messages are looked up as string resources through the given
 * Context.
 */
package app.response

import android.content.Context
import api.result.ApiResult
import com.zalvario.elmeno.student.data.source.remote.model.announcement.NewAnnouncementsCountResponse
import com.zalvario.elmeno.student.data.source.remote.model.announcement.NewRecentChatCountResponse
import com.zalvario.elmeno.student.data.source.remote.model.calendar.CalendarEventsResponse
import com.zalvario.elmeno.student.data.source.remote.model.notification.NotificationResponse
import com.zalvario.elmeno.student.ui.dashboard.data.model.DashboardResponse

/**
 * maps to DashboardResponse
 * @param response ApiResult<DashboardResponse>
 * @param context Context
 * @return DashboardResponse
 */
fun mapDashboardResponse(
    response: ApiResult<DashboardResponse>,
    context: Context
): DashboardResponse {

    // The when has no else branch, so it compiles only while these three cases cover ApiResult. A
    // new subtype must be handled here and in every other mapper.
    return when (response) {
        is ApiResult.Success -> response.data
        is ApiResult.ApiError -> DashboardResponse(
            500,
            false,
            response.error.msg.en,
            null
        )
        is ApiResult.MessageError -> DashboardResponse(
            500,
            false, context.getString(response.messageId),
            null
        )
    }
}


/**
 * maps to NewAnnouncementsCountResponse
 * @param response ApiResult<NewAnnouncementsCountResponse>
 * @param context Context
 * @return NewAnnouncementsCountResponse
 */
fun mapAnnouncementsCountResponse(
    response: ApiResult<NewAnnouncementsCountResponse>,
    context: Context
): NewAnnouncementsCountResponse {

    // The payload in both failure cases is null, so callers must check the second field or the
    // payload before reading counts.
    return when (response) {
        is ApiResult.Success -> response.data
        is ApiResult.ApiError -> NewAnnouncementsCountResponse(
            500,
            false,
            response.error.msg.en,
            null
        )
        is ApiResult.MessageError -> NewAnnouncementsCountResponse(
            500,
            false, context.getString(response.messageId),
            null
        )
    }
}


/**
 * maps to NewRecentChatCountResponse
 * @param response ApiResult<NewRecentChatCountResponse>
 * @param context Context
 * @return NewRecentChatCountResponse
 */
fun mapRecentChatCountResponse(
    response: ApiResult<NewRecentChatCountResponse>,
    context: Context
): NewRecentChatCountResponse {

    // Same shape as the announcement count mapping. ApiError takes the English text from
    // error.msg.en.
    return when (response) {
        is ApiResult.Success -> response.data
        is ApiResult.ApiError -> NewRecentChatCountResponse(
            500,
            false,
            response.error.msg.en,
            null
        )
        is ApiResult.MessageError -> NewRecentChatCountResponse(
            500,
            false, context.getString(response.messageId),
            null
        )
    }
}


/**
 * maps to NotificationResponse
 * @param response ApiResult<NotificationResponse>
 * @param context Context
 * @return NotificationResponse
 */
fun mapNotificationResponse(
    response: ApiResult<NotificationResponse>,
    context: Context
): NotificationResponse {

    // The notification failure model takes three extra numeric fields, each filled with 0 before
    // the null payload.
    return when (response) {
        is ApiResult.Success -> response.data
        is ApiResult.ApiError -> NotificationResponse(
            500,
            false,
            response.error.msg.en,
            0, 0, 0, null
        )
        is ApiResult.MessageError -> NotificationResponse(
            500,
            false, context.getString(response.messageId),
            0, 0, 0, null
        )
    }
}


/**
 * maps to CalendarEventsResponse
 * @param response ApiResult<CalendarEventsResponse>
 * @param context Context
 * @return CalendarEventsResponse
 */
fun mapCalendarEventsResponse(
    response: ApiResult<CalendarEventsResponse>,
    context: Context
): CalendarEventsResponse {

    // Unlike the other mappers, the calendar error text comes from error.message rather than the
    // English field error.msg.en.
    return when (response) {
        is ApiResult.Success -> response.data
        is ApiResult.ApiError -> CalendarEventsResponse(
            500,
            false,
            response.error.message,
            null
        )
        is ApiResult.MessageError -> CalendarEventsResponse(
            500,
            false, context.getString(response.messageId),
            null
        )
    }
}
