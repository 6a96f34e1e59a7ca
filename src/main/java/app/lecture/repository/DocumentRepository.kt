package app.lecture.repository

import android.content.Context
import api.result.ApiResult
import app.chat.api.DocumentApiManager
import com.zalvario.module.core.data.model.courses.course.CourseItem
import com.zalvario.module.core.models.document.DocumentListResponse
import com.zalvario.module.core.models.document.SingleDocumentResponse
import com.zalvario.module.core.models.document.StarredDocumentResponse
import com.zalvario.module.lecture.ui.lecturedetail.data.SessionBundle

/**
 * Turns each [DocumentApiManager] result into its response model. A failure becomes a response
 * with status_code 500, status false and the failure's message (or the message resource's text).
 */
class DocumentRepository(
    private val apiManager: DocumentApiManager,
    private val context: Context
) {

    suspend fun getDocumentList(
        pageNumber: Int?,
        starred: Boolean?,
        size: Int?,
        websearch: String?,
        pdf: String?,
        sessionDetail: SessionBundle?
    ): DocumentListResponse =
        apiManager.getDocumentList(pageNumber, starred, size, websearch, pdf, sessionDetail)
            .toResponse { DocumentListResponse(500, false, it, null, null, null, null) }

    suspend fun getDocumentListForCourse(
        pageNumber: Int?,
        size: Int?,
        courseId: String?,
        starred: Boolean?,
        courseItem: CourseItem?
    ): DocumentListResponse =
        apiManager.getDocumentListForCourse(pageNumber, size, courseId, starred, courseItem)
            .toResponse { DocumentListResponse(500, false, it, null, null, null, null) }

    /**
     * An empty or null sessionId lists the course's documents; any other value lists that
     * session's documents.
     */
    suspend fun getDocumentAttachment(
        pageNumber: Int?,
        size: Int?,
        sessionId: String?,
        course: CourseItem?,
        search: String?
    ): DocumentListResponse =
        apiManager.getDocumentAttachment(pageNumber, size, search, course, sessionId)
            .toResponse { DocumentListResponse(500, false, it, null, null, null, null) }

    internal suspend fun getSingleDocumentDetail(documentId: String?): SingleDocumentResponse =
        apiManager.getSingleDocumentDetail(documentId)
            .toResponse { SingleDocumentResponse(500, false, it, null) }

    internal suspend fun starUnStarDocument(
        documentId: String?,
        name: String?,
        starred: Boolean?
    ): StarredDocumentResponse =
        apiManager.starUnStarDocument(documentId, name, starred)
            .toResponse { StarredDocumentResponse(500, false, it, null) }

    private inline fun <T> ApiResult<T>.toResponse(onFailure: (String?) -> T): T = when (this) {
        is ApiResult.Success -> data
        is ApiResult.ApiError -> onFailure(error.message)
        is ApiResult.MessageError -> onFailure(context.getString(messageId))
    }
}
