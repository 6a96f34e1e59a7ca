package app.api

import android.content.Context
import api.result.ApiResult
import com.zalvario.module.lecture.data.model.CreateReplyChatResponse
import com.zalvario.module.lecture.data.model.GetChatReplyResponse
import com.zalvario.module.lecture.data.model.GetDiscussionList
import com.zalvario.module.lecture.data.model.ViewAttachmentResponse

/**
 * Each mapper returns the body on success; a failure becomes a response with status_code 500,
 * status false and the failure's message (an API error's own message, or the text of a message
 * resource) and no data.
 */
private fun ApiResult<*>.failureMessage(context: Context): String? = when (this) {
    is ApiResult.ApiError -> error.message
    is ApiResult.MessageError -> context.getString(messageId)
    is ApiResult.Success -> null
}

fun ApiResult<CreateReplyChatResponse>.toCreateReplyChatResponse(context: Context): CreateReplyChatResponse =
    if (this is ApiResult.Success) data else CreateReplyChatResponse(500, false, failureMessage(context), null)

fun ApiResult<GetChatReplyResponse>.toGetChatReplyResponse(context: Context): GetChatReplyResponse =
    if (this is ApiResult.Success) data else GetChatReplyResponse(500, false, failureMessage(context), null)

fun ApiResult<GetDiscussionList>.toGetDiscussionList(context: Context): GetDiscussionList =
    if (this is ApiResult.Success) data else GetDiscussionList(500, false, failureMessage(context), null)

fun ApiResult<ViewAttachmentResponse>.toViewAttachmentResponse(context: Context): ViewAttachmentResponse =
    if (this is ApiResult.Success) data else ViewAttachmentResponse(500, false, failureMessage(context), null)
