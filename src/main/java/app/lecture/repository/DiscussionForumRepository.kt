/*
 * Wraps the lecture discussion-forum API calls: each suspend method forwards its arguments to
 * DiscussionForumApiManager and converts the raw response into a module model, handing the stored
 * Context to the mapper. The methods share no state beyond the two constructor dependencies, so
 * they can be called in any order, but only from a coroutine.
 */
package app.lecture.repository

import android.content.Context
import app.api.toCreateReplyChatResponse
import app.api.toGetChatReplyResponse
import app.api.toGetDiscussionList
import app.api.toViewAttachmentResponse
import app.chat.api.DiscussionForumApiManager
import app.leave.response.ResponseMapper
import com.zalvario.module.core.data.model.ApiResponse
import com.zalvario.module.core.data.model.courses.course.CourseItem
import com.zalvario.module.lecture.data.model.CreateReplyChatResponse
import com.zalvario.module.lecture.data.model.CreateReplyRequest
import com.zalvario.module.lecture.data.model.GetChatReplyResponse
import com.zalvario.module.lecture.data.model.GetDiscussionList
import com.zalvario.module.lecture.data.model.ViewAttachmentResponse

/**
 * The Context is used only as an argument to the response mappers; nothing else in the repository
 * reads it.
 */
class DiscussionForumRepository(
    private val apiManager: DiscussionForumApiManager,
    private val context: Context
) {
    /**
     * No exception is caught here, so errors from the API call or the mapping reach the caller.
     */
    suspend fun createReplyChat(request: CreateReplyRequest): CreateReplyChatResponse {
        val response = apiManager.createReplyChat(requestBody = request)
        return response.toCreateReplyChatResponse(context = context)
    }

    suspend fun getChatReplyList(discussionId: String): GetChatReplyResponse {
        val response = apiManager.getChatReplyList(courseContentId = discussionId)
        return response.toGetChatReplyResponse(context = context)
    }

    suspend fun getDiscussionForumList(courseItem: CourseItem): GetDiscussionList {
        val response = apiManager.getDiscussionForumList(courseItem = courseItem)
        return response.toGetDiscussionList(context = context)
    }

    /**
     * The delete and like actions all go through ResponseMapper.mapToApiResponse, so they return
     * the same generic ApiResponse instead of a typed model.
     */
    suspend fun onDeleteComment(replyId: String): ApiResponse {
        val response = apiManager.onDeleteComment(discussionId = replyId)
        return ResponseMapper.mapToApiResponse(response = response, context = context)
    }

    suspend fun onLikeDiscussions(discussionId: String): ApiResponse {
        val response = apiManager.onLikeDiscussions(discussionId = discussionId)
        return ResponseMapper.mapToApiResponse(response = response, context = context)
    }

    suspend fun onReplyLikeComment(replyId: String): ApiResponse {
        val response = apiManager.onReplyLikeComment(discussionId = replyId)
        return ResponseMapper.mapToApiResponse(response = response, context = context)
    }

    /**
     * The attachment reply is typed by toViewAttachmentResponse, which gets the same Context as
     * the other mappers.
     */
    suspend fun onViewAttachment(discussionId: String, attachmentId: String): ViewAttachmentResponse {
        val response = apiManager.onViewAttachment(
            commentId = discussionId,
            studentGuid = attachmentId
        )
        return response.toViewAttachmentResponse(context = context)
    }
}
