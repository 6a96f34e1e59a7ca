package app.elmeno.api

import app.api2.ApiBase
import com.zalvario.module.core.models.document.DocumentListResponse
import com.zalvario.module.core.models.document.SingleDocumentResponse
import com.zalvario.module.core.models.document.StarredDocumentResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The documents (course and session materials) of a student. Every filter is a query parameter; a null
 * one is left out of the request.
 */
interface DocumentService : ApiBase {

    @GET("v1/elmeno/document/course")
    suspend fun getDocumentsForCourse(
        @Query("studentId") studentId: String?,
        @Query("courseId") courseId: String?,
        @Query("userRole") role: String?,
        @Query("institutionCalendarId") institutionCalendarId: String?,
        @Query("programId") programId: String?,
        @Query("yearNo") year: String?,
        @Query("levelNo") level: String?,
        @Query("rotation") rotation: String?,
        @Query("term") term: String?,
        @Query("rotationCount") rotationCount: Int?,
        @Query("search") search: String?,
        @Query("limit") size: Int?,
        @Query("pageNo") page: Int?,
    ): Response<DocumentListResponse>

    @GET("v1/elmeno/document/session")
    suspend fun getDocumentsForSession(
        @Query("studentId") studentId: String?,
        @Query("courseId") courseId: String?,
        @Query("sessionId") sessionId: String?,
        @Query("userRole") role: String?,
        @Query("institutionCalendarId") institutionCalendarId: String?,
        @Query("programId") programId: String?,
        @Query("yearNo") year: String?,
        @Query("levelNo") level: String?,
        @Query("rotation") rotation: String?,
        @Query("term") term: String?,
        @Query("rotationCount") rotationCount: Int?,
        @Query("search") search: String?,
        @Query("limit") size: Int?,
        @Query("pageNo") page: Int?,
    ): Response<DocumentListResponse>

    /** The session screen's tab hands its course's id on as search and its session's id as pdf; the recent list neither. */
    @GET("v1/elmeno/document/sessions")
    suspend fun getSessionDocuments(
        @Query("studentId") studentId: String?,
        @Query("courseId") search: String?,
        @Query("sessionId") pdf: String?,
        @Query("starred") starred: Boolean?,
        @Query("userRole") role: String?,
        @Query("limit") size: Int?,
        @Query("pageNo") page: Int?,
        @Query("programId") programId: String?,
        @Query("yearNo") yearNo: String?,
        @Query("levelNo") levelNo: String?,
        @Query("term") term: String?,
        @Query("rotation") rotation: String?,
        @Query("rotationCount") rotationCount: Int?,
        @Query("institutionCalendarId") institutionCalendarId: String?,
    ): Response<DocumentListResponse>

    @GET("v1/elmeno/document/course-documents")
    suspend fun getCourseDocuments(
        @Query("studentId") studentId: String?,
        @Query("courseId") courseId: String?,
        @Query("starred") starred: Boolean?,
        @Query("userRole") role: String?,
        @Query("institutionCalendarId") institutionCalendarId: String?,
        @Query("programId") programId: String?,
        @Query("yearNo") year: String?,
        @Query("levelNo") level: String?,
        @Query("rotation") rotation: String?,
        @Query("term") term: String?,
        @Query("rotationCount") rotationCount: Int?,
        @Query("limit") size: Int?,
        @Query("pageNo") page: Int?,
    ): Response<DocumentListResponse>

    @GET("v1/elmeno/document/user")
    suspend fun getUserDocuments(
        @Query("studentId") studentId: String?,
        @Query("userRole") role: String?,
        @Query("starred") starred: Boolean?,
        @Query("limit") size: Int?,
        @Query("pageNo") page: Int?,
    ): Response<DocumentListResponse>

    @GET("v1/elmeno/document/{documentId}")
    suspend fun getDocumentById(
        @Path("documentId") documentId: String?,
    ): Response<SingleDocumentResponse>

    @PUT("v1/elmeno/document/{documentId}/star")
    suspend fun starDocument(
        @Path("documentId") documentId: String?,
        @Query("studentId") studentId: String?,
        @Query("starred") starred: Boolean?,
    ): Response<StarredDocumentResponse>
}
