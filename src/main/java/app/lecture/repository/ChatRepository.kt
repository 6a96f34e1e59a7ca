package app.lecture.repository

import android.content.Context
import app.api.toChatChannelResponseList
import app.api.toCreateInputChannelResponse
import app.api.toGenerateSignedUrl
import app.api.toGetProfileList
import app.api.toGetUsers
import app.api.toRecentChatChannelList
import app.api.toTotalMsgResponseList
import app.chat.api.ChatApiManager
import app.leave.response.ResponseMapper
import com.zalvario.module.core.data.model.ApiResponse
import com.zalvario.module.lecture.data.model.ChannelRequestModel
import com.zalvario.module.lecture.data.model.ChatAttachmentResponse
import com.zalvario.module.lecture.data.model.ChatChannelResponseList
import com.zalvario.module.lecture.data.model.CreateInputChannelResponse
import com.zalvario.module.lecture.data.model.CreateInputPrivateChannel
import com.zalvario.module.lecture.data.model.ForwardInputChannel
import com.zalvario.module.lecture.data.model.GenerateSignedUrl
import com.zalvario.module.lecture.data.model.GetProfileList
import com.zalvario.module.lecture.data.model.GetUsers
import com.zalvario.module.lecture.data.model.RecentChatChannelList
import com.zalvario.module.lecture.data.model.TotalMsgResponseList
import kotlinx.coroutines.flow.Flow

/**
 * Each method forwards its arguments unchanged, including nulls, to ChatApiManager and maps the
 * raw result with context. No validation happens here.
 */
class ChatRepository(private val apiManager: ChatApiManager, private val context: Context) {
    suspend fun getChannelList(channelRequest: ChannelRequestModel?): ChatChannelResponseList {
        val result = apiManager.getChatChannelGroups(channelRequest)
        return result.toChatChannelResponseList(context)
    }

    suspend fun getRecentChannelList(
        tab: String?,
        pageNo: Int?,
        limit: Int?,
        mode: String?,
        institutionCalendarId: String?,
        userId: String?,
        userName: String?,
        searchKey: String?
    ): RecentChatChannelList {
        // Arguments are passed by position and six of them are String?. Reordering them here or in
        // ChatApiManager would silently swap values without a compile error.
        val result = apiManager.getRecentChannelList(
            tab, pageNo, limit, mode, institutionCalendarId, userId, userName, searchKey
        )
        return result.toRecentChatChannelList(context)
    }

    suspend fun getTotalMsg(
        channelId: String?,
        page: Int?,
        limit: Int?
    ): Result<TotalMsgResponseList> {
        val result = apiManager.getTotalMsg(channelId, page, limit)
        val data = result.toTotalMsgResponseList(context)
        // This always returns Result.success. If the mapped value is null, all four fields are
        // null and the caller still gets a success, so callers must check statusCode or status to
        // detect a failure.
        return Result.success(
            TotalMsgResponseList(
                data?.statusCode,
                data?.status,
                data?.message,
                data?.data
            )
        )
    }

    suspend fun getUserList(type: String?, searchKey: String?, institutionCalendarId: String?): GetUsers {
        val result = apiManager.getUserList(type, searchKey, institutionCalendarId)
        return result.toGetUsers(context)
    }

    suspend fun getProfileList(
        channelId: String?,
        pageNo: Int?,
        limit: Int?,
        tab: String?,
        type: String?
    ): GetProfileList {
        // tab and type are both String? and passed by position, so their order must match
        // getProfileChat.
        val result = apiManager.getProfileChat(channelId, pageNo, limit, tab, type)
        return result.toGetProfileList(context)
    }

    suspend fun deleteChat(channelId: String?): ApiResponse {
        val result = apiManager.onDeleteChat(channelId)
        // Delete and forward share the generic ApiResponse mapping rather than a typed model.
        return ResponseMapper.mapToApiResponse(result, context)
    }

    suspend fun onForwardChannel(forwardInputChannel: ForwardInputChannel?): ApiResponse {
        val result = apiManager.onForwardList(forwardInputChannel)
        return ResponseMapper.mapToApiResponse(result, context)
    }

    suspend fun getSignedUrl(url: String?): GenerateSignedUrl {
        val result = apiManager.getSignedUrl(url)
        return result.toGenerateSignedUrl(context)
    }

    suspend fun createPrivateChannel(createInputPrivateChannel: CreateInputPrivateChannel?): CreateInputChannelResponse {
        val result = apiManager.createPrivateChannel(createInputPrivateChannel)
        return result.toCreateInputChannelResponse(context)
    }

    suspend fun uploadAttachment(
        path: String?,
        onStart: (() -> Unit)?,
        onComplete: (() -> Unit)?,
        onProgress: ((progress: Float) -> Unit)?,
        onError: ((error: String) -> Unit)?
    ): Flow<ChatAttachmentResponse> {
        // The flow is returned as is, and each callback may be null. Nothing is collected here, so
        // the upload runs only when the caller collects the flow.
        return apiManager.uploadFile(
            path,
            onStart,
            onComplete,
            onProgress,
            onError
        )
    }
}
