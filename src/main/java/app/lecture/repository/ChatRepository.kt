/*
 * Serves chat data to callers by turning each request into one ChatApiManager call and converting
 * the raw reply into a model from the lecture data package. Data flows one way: caller arguments
 * go in, the API result comes back, and a mapping step that uses the Android context produces the
 * returned object. The only shared state is the API manager and context passed to the constructor,
 * and no method depends on another having run first. Most methods return the mapped model
 * directly; getMoreRecentChannelList and getTotalMsg wrap it in a Result, and uploadAttachment
 * hands back a Flow.
 */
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
 * Each method forwards its arguments to ChatApiManager, a null String as "" and a null callback
 * as a no-op, and maps the raw result with context. No validation happens here.
 */
class ChatRepository(private val apiManager: ChatApiManager, private val context: Context) {
    /**
     * The request model is passed through untouched, so any defaults or checks must be applied by
     * the caller or the API layer.
     */
    suspend fun getChannelList(channelRequest: ChannelRequestModel): ChatChannelResponseList {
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
        // Only the String arguments are defaulted; a null pageNo or limit reaches the API manager
        // as null. For example, tab = null and pageNo = null arrive as "" and null.
        val result = apiManager.getRecentChannelList(
            tab.orEmpty(), pageNo, limit, mode.orEmpty(), institutionCalendarId.orEmpty(), userId.orEmpty(),
            userName.orEmpty(), searchKey.orEmpty()
        )
        return result.toRecentChatChannelList(context)
    }

    /**
     * The paging form of getRecentChannelList, with no search key: a response whose status is not
     * true becomes a failure carrying its message.
     */
    suspend fun getMoreRecentChannelList(
        tab: String?,
        pageNo: Int?,
        limit: Int?,
        mode: String?,
        institutionCalendarId: String?,
        userId: String?,
        userName: String?
    ): Result<RecentChatChannelList> {
        // Passing null for the search key sends "" to the API, because getRecentChannelList
        // replaces null Strings with "".
        val data = getRecentChannelList(tab, pageNo, limit, mode, institutionCalendarId, userId, userName, null)
        // Because the check is == true, a null status also counts as a failure. A null message
        // gives an Exception whose message is null.
        return if (data.status == true) Result.success(data) else Result.failure(Exception(data.message))
    }

    suspend fun getTotalMsg(
        channelId: String?,
        page: Int?,
        limit: Int?
    ): Result<TotalMsgResponseList> {
        val result = apiManager.getTotalMsg(channelId.orEmpty(), page, limit)
        // The mapped value is read through safe calls, so the code allows it to be null.
        val data = result.toTotalMsgResponseList(context)
        // On every path that returns, this gives success, even when the status is false. If the
        // mapped value is null, all four fields of the rebuilt object are null.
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
        val result = apiManager.getUserList(type.orEmpty(), searchKey.orEmpty(), institutionCalendarId.orEmpty())
        return result.toGetUsers(context)
    }

    suspend fun getProfileList(
        channelId: String?,
        pageNo: Int?,
        limit: Int?,
        tab: String?,
        type: String?
    ): GetProfileList {
        val result = apiManager.getProfileChat(channelId.orEmpty(), pageNo, limit, tab.orEmpty(), type.orEmpty())
        return result.toGetProfileList(context)
    }

    suspend fun deleteChat(channelId: String?): ApiResponse {
        val result = apiManager.onDeleteChat(channelId.orEmpty())
        // Delete and forward both use the shared ResponseMapper rather than a type-specific
        // extension, so both return the generic ApiResponse.
        return ResponseMapper.mapToApiResponse(result, context)
    }

    suspend fun onForwardChannel(forwardInputChannel: ForwardInputChannel): ApiResponse {
        val result = apiManager.onForwardList(forwardInputChannel)
        return ResponseMapper.mapToApiResponse(result, context)
    }

    suspend fun getSignedUrl(url: String?): GenerateSignedUrl {
        val result = apiManager.getSignedUrl(url.orEmpty())
        return result.toGenerateSignedUrl(context)
    }

    /**
     * The input model is forwarded as is, and the reply is mapped into the channel-creation
     * response type.
     */
    suspend fun createPrivateChannel(createInputPrivateChannel: CreateInputPrivateChannel): CreateInputChannelResponse {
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
        // The flow is returned as is, and each callback may be null (then nothing is called). Nothing is collected here, so
        // the upload runs only when the caller collects the flow.
        return apiManager.uploadFile(
            path.orEmpty(),
            onStart ?: {},
            onComplete ?: {},
            onProgress ?: {},
            onError ?: {}
        )
    }
}
