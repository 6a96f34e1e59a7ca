package app.elmeno.api

import app.api2.ApiBase
import com.zalvario.module.core.data.model.ApiResponse
import com.zalvario.module.lecture.data.model.CreateReplyChatResponse
import com.zalvario.module.lecture.data.model.CreateReplyRequest
import com.zalvario.module.lecture.data.model.GetChatReplyResponse
import com.zalvario.module.lecture.data.model.GetDiscussionList
import com.zalvario.module.lecture.data.model.ViewAttachmentResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The course discussion forum: discussions, their replies, likes and attachments. A null filter is left out. */
interface DiscussionService : ApiBase {

    @GET("v1/elmeno/discussion/student")
    suspend fun getStudentDiscussionList(
        @Query("institutionCalendarId") institutionCalendarId: String?,
        @Query("programId") programId: String?,
        @Query("year") year: String?,
        @Query("term") term: String?,
        @Query("level") level: String?,
        @Query("rotation") rotation: String?,
        @Query("rotationCount") rotationCount: Int?,
        @Query("courseId") courseId: String?,
    ): Response<GetDiscussionList>

    @POST("v1/elmeno/discussion/reply")
    suspend fun createReply(@Body request: CreateReplyRequest?): Response<CreateReplyChatResponse>

    @GET("v1/elmeno/discussion/reply")
    suspend fun getReplyList(@Query("discussionId") discussionId: String?): Response<GetChatReplyResponse>

    @POST("v1/elmeno/discussion/like")
    suspend fun likeDiscussion(@Query("discussionId") discussionId: String?): Response<ApiResponse>

    @POST("v1/elmeno/discussion/reply/like")
    suspend fun likeReply(@Query("replyId") replyId: String?): Response<ApiResponse>

    @DELETE("v1/elmeno/discussion/reply")
    suspend fun deleteReply(@Query("replyId") replyId: String?): Response<ApiResponse>

    @GET("v1/elmeno/discussion/attachment")
    suspend fun viewAttachment(
        @Query("commentId") commentId: String?,
        @Query("studentGuid") studentGuid: String?,
    ): Response<ViewAttachmentResponse>
}
