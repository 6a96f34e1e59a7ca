/*
 * Wraps discussion-forum calls as suspend functions: listing a course's discussions, creating and
 * listing replies, liking discussions and replies, deleting replies and viewing attachments. Each
 * method passes its arguments to the matching DiscussionService call inside handleResponse and
 * returns an ApiResult typed to that call's response. The class keeps no state of its own, so the
 * calls need no fixed order.
 */
package app.chat.api

import android.content.Context
import api.result.ApiResult
import app.elmeno.api.DiscussionService
import app.ui.util.handleResponse
import com.zalvario.module.core.data.model.ApiResponse
import com.zalvario.module.core.data.model.courses.course.CourseItem
import com.zalvario.module.lecture.data.model.CreateReplyChatResponse
import com.zalvario.module.lecture.data.model.CreateReplyRequest
import com.zalvario.module.lecture.data.model.GetChatReplyResponse
import com.zalvario.module.lecture.data.model.GetDiscussionList
import com.zalvario.module.lecture.data.model.ViewAttachmentResponse

class DiscussionForumApiManager(private val service: DiscussionService,private val context: Context) {

    /**
     * A null courseItem still sends the request, with all eight filter arguments null, because
     * each field is read through a safe call.
     */
    suspend fun getDiscussionForumList(courseItem: CourseItem?):ApiResult<GetDiscussionList> = handleResponse {
        service.getStudentDiscussionList(
            courseItem?.institutionCalendarId,
            courseItem?.programId,
             courseItem?.year,
            courseItem?.term,
            courseItem?.level,
            courseItem?.rotation,
             courseItem?.rotationCount,
             courseItem?.courseId
        )
    }

    suspend fun createReplyChat(requestBody: CreateReplyRequest?): ApiResult<CreateReplyChatResponse> = handleResponse {
        service.createReply(requestBody)
    }

    suspend fun getChatReplyList(courseContentId:String?): ApiResult<GetChatReplyResponse> = handleResponse {
        service.getReplyList(courseContentId)
    }

    suspend fun onLikeDiscussions(discussionId:String?,): ApiResult<ApiResponse> = handleResponse {
        service.likeDiscussion(discussionId)
    }

    /**
     * The id is sent to likeReply rather than likeDiscussion, so it targets a reply.
     */
    suspend fun onReplyLikeComment(discussionId:String?,): ApiResult<ApiResponse> = handleResponse {
        service.likeReply(discussionId)
    }

    /**
     * As in the other methods, a null id is not rejected here but passed on to the service.
     */
    suspend fun onDeleteComment(discussionId:String?,): ApiResult<ApiResponse> = handleResponse {
        service.deleteReply(discussionId)
    }
    /**
     * Both ids are forwarded in this order, and swapping them would change which comment and
     * student the request names.
     */
    suspend fun onViewAttachment(commentId: String?, studentGuid: String?,): ApiResult<ViewAttachmentResponse> = handleResponse {
        service.viewAttachment(commentId, studentGuid)
    }

}
