package app.elmeno.api

import app.api2.ApiBase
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
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/** The app's own chat backend: channels, their messages and members, users, forwarding and attachments. */
interface ChatService : ApiBase {

    @POST("v1/elmeno/chat/private-channel")
    suspend fun createPrivateChannel(@Body channel: CreateInputPrivateChannel): Response<CreateInputChannelResponse>

    @POST("v1/elmeno/chat/channels")
    suspend fun getChannels(@Body model: ChannelRequestModel): Response<ChatChannelResponseList>

    /** The participants or the attachments (status) of a channel, a page at a time. */
    @GET("v1/elmeno/chat/channel/{chatId}/profile")
    suspend fun getChatProfile(
        @Path("chatId") chatId: String,
        @Query("page") page: Int?,
        @Query("limit") limit: Int?,
        @Query("status") status: String,
        @Query("search") search: String,
    ): Response<GetProfileList>

    /** One page of the user's recent channels of a tab ("courseChat"/"allChat"), filtered by mode ("all", "unread", "staff", "student") and search. */
    @GET("v1/elmeno/chat/channels/recent")
    suspend fun getChannelsList(
        @Query("mode") mode: String,
        @Query("pageNo") pageNo: Int?,
        @Query("limit") limit: Int?,
        @Query("tab") tab: String,
        @Query("institutionCalendarId") institutionCalendarId: String,
        @Query("userId") userId: String,
        @Query("userName") userName: String,
        @Query("searchKey") searchKey: String,
    ): Response<RecentChatChannelList>

    @GET("v1/elmeno/chat/signed-url")
    suspend fun generateSignedUrl(@Query("key") key: String): Response<GenerateSignedUrl>

    @GET("v1/elmeno/chat/channel/{chatId}/messages")
    suspend fun getChannelMessages(
        @Path("chatId") chatId: String,
        @Query("page") page: Int?,
        @Query("limit") limit: Int?,
    ): Response<TotalMsgResponseList>

    /** The users the student can start a private chat with: of a role ("staff", "student" or all), by name or academic number. */
    @GET("v1/elmeno/chat/users")
    suspend fun getChatUserList(
        @Query("role") role: String,
        @Query("search") search: String,
        @Query("institutionCalendarId") institutionCalendarId: String,
    ): Response<GetUsers>

    @DELETE("v1/elmeno/chat/message/{messageId}")
    suspend fun deleteChat(@Path("messageId") messageId: String): Response<ApiResponse>

    @POST("v1/elmeno/chat/forward")
    suspend fun forwardMessage(@Body channel: ForwardInputChannel): Response<ApiResponse>

    @Multipart
    @POST("v1/elmeno/chat/attachment")
    suspend fun sendMessageWithAttachment(@Part file: MultipartBody.Part): Response<ChatAttachmentResponse>
}
