package app.api

import android.content.Context
import api.result.ApiResult
import com.zalvario.module.lecture.data.model.ChatChannelResponseList
import com.zalvario.module.lecture.data.model.CreateInputChannelResponse
import com.zalvario.module.lecture.data.model.GenerateSignedUrl
import com.zalvario.module.lecture.data.model.GetProfileList
import com.zalvario.module.lecture.data.model.GetUsers
import com.zalvario.module.lecture.data.model.RecentChatChannelList
import com.zalvario.module.lecture.data.model.TotalMsgResponseList

/**
 * Each mapper returns the body on success; a failure becomes a response with status_code 500,
 * status false and the failure's message (an API error's own message, or the text of a message
 * resource) and no data.
 */
private fun ApiResult<*>.chatFailureMessage(context: Context): String? = when (this) {
    is ApiResult.ApiError -> error.message
    is ApiResult.MessageError -> context.getString(messageId)
    is ApiResult.Success -> null
}

fun ApiResult<ChatChannelResponseList>.toChatChannelResponseList(context: Context): ChatChannelResponseList =
    if (this is ApiResult.Success) data else ChatChannelResponseList(500, false, chatFailureMessage(context), null)

fun ApiResult<RecentChatChannelList>.toRecentChatChannelList(context: Context): RecentChatChannelList =
    if (this is ApiResult.Success) data else RecentChatChannelList(500, false, chatFailureMessage(context), null)

fun ApiResult<TotalMsgResponseList>.toTotalMsgResponseList(context: Context): TotalMsgResponseList =
    if (this is ApiResult.Success) data else TotalMsgResponseList(500, false, chatFailureMessage(context), null)

fun ApiResult<GetUsers>.toGetUsers(context: Context): GetUsers =
    if (this is ApiResult.Success) data else GetUsers(500, false, chatFailureMessage(context), null)

fun ApiResult<GetProfileList>.toGetProfileList(context: Context): GetProfileList =
    if (this is ApiResult.Success) data else GetProfileList(500, false, chatFailureMessage(context), null)

fun ApiResult<GenerateSignedUrl>.toGenerateSignedUrl(context: Context): GenerateSignedUrl =
    if (this is ApiResult.Success) data else GenerateSignedUrl(500, false, chatFailureMessage(context), null)

fun ApiResult<CreateInputChannelResponse>.toCreateInputChannelResponse(context: Context): CreateInputChannelResponse =
    if (this is ApiResult.Success) data else CreateInputChannelResponse(500, false, chatFailureMessage(context), null)
