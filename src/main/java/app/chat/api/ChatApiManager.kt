/*
 * Wraps a chat service so that callers get an ApiResult instead of a raw response. Each suspend
 * method except the upload passes its arguments straight to one service call inside
 * handleResponse, which produces the ApiResult. The upload builds a multipart request from a file
 * path and returns a cold Flow that emits the parsed attachment. It reports start, progress,
 * completion and errors through callbacks the caller supplies. The only state is the injected
 * service.
 */
package app.chat.api

import app.elmeno.api.ChatService
import app.files.ActivityFileUtils
import app.ui.util.FileUtils
import app.ui.util.getErrorMessage
import app.ui.util.handleResponse
import api.result.ApiResult
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody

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

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class ChatApiManager(
    private val service: ChatService,
) {
    suspend fun createPrivateChannel(
        channel: CreateInputPrivateChannel,
    ): ApiResult<CreateInputChannelResponse> =
        handleResponse { service.createPrivateChannel(channel) }

    suspend fun getChatChannelGroups(
        model: ChannelRequestModel,
    ): ApiResult<ChatChannelResponseList> =
        handleResponse { service.getChannels(model) }

    suspend fun getProfileChat(
        chatId: String,
        page: Int?,
        limit: Int?,
        status: String,
        search: String,
    ): ApiResult<GetProfileList> =
        handleResponse {
            service.getChatProfile(
                chatId, page, limit, status, search
            )
        }

    /**
     * All eight arguments are positional and most are Strings, so their order here must match
     * getChannelsList exactly or values silently swap.
     */
    suspend fun getRecentChannelList(
        chatId: String,
        page: Int?,
        limit: Int?,
        status: String,
        search: String,
        from: String,
        to: String,
        type: String
    ): ApiResult<RecentChatChannelList> =
        handleResponse {
            service.getChannelsList(
                chatId, page, limit, status, search, from, to, type
            )
        }

    suspend fun getSignedUrl(key: String): ApiResult<GenerateSignedUrl> =
        handleResponse { service.generateSignedUrl(key) }

    suspend fun getTotalMsg(
        chatId: String,
        page: Int?,
        limit: Int?,
    ): ApiResult<TotalMsgResponseList> =
        handleResponse {
            service.getChannelMessages(
                chatId, page, limit
            )
        }

    suspend fun getUserList(
        name: String,
        role: String,
        status: String
    ): ApiResult<GetUsers> =
        handleResponse {
            service.getChatUserList(
                name, role, status
            )
        }
  suspend fun onDeleteChat(
        messageId: String,
    ): ApiResult<ApiResponse> =
        handleResponse {
            service.deleteChat(
                messageId
            )
        }

    suspend fun onForwardList(
        channel: ForwardInputChannel,
    ): ApiResult<ApiResponse> =
        handleResponse { service.forwardMessage(channel) }

    /**
     * Unlike the other methods this returns a Flow rather than an ApiResult, and failures reach
     * the caller through onError instead of a result value.
     */
    suspend fun uploadFile(
        filePath: String,
        onStart: () -> Unit,
        onComplete: () -> Unit,
        onProgress: (Float) -> Unit,
        onError: (String) -> Unit
    ): Flow<ChatAttachmentResponse> {
        // Nothing runs until the flow is collected, and each collection uploads again; because
        // onStart and onCompletion sit upstream of flowOn, all callbacks run on the IO dispatcher,
        // and onComplete fires after success, error or cancellation alike.
        return flow {
            val file = File(filePath)
            // If no MIME type is found for the path or it fails to parse, mimeType is null and the
            // body is built with that null type.
            val extension = ActivityFileUtils.getMimeTypeFromUrl(filePath)
            val mimeType = extension?.toMediaTypeOrNull()
            // onProgress is handed to the body builder, so progress reports come from it as the
            // request writes the file.
            val requestBody = FileUtils.createUploadBody(file, mimeType, onProgress)
            // The file is sent under the form field name "file" with the file's own name.
            val part = MultipartBody.Part.createFormData("file", file.name, requestBody)
            val response = service.sendMessageWithAttachment(part)
            // A null body emits nothing; onError gets the extracted message, or an empty string,
            // and the flow still completes normally.
            response.body()?.let {
                emit(it)
            } ?: onError(getErrorMessage(response).orEmpty())
        }.onStart { onStart() }
            .onCompletion { onComplete() }
            .flowOn(Dispatchers.IO)
    }

}
