/*
 * Builds student-scoped document requests for the DocumentService from course, session and stored
 * preference data, and returns each reply as an ApiResult. Every method runs its service call
 * inside handleResponse and returns that ApiResult. Student id and, for the session list, the
 * fallback calendar id are read from AppPreferences on every call. The list requests all send role
 * "student", and missing filters are sent as null rather than empty or false values.
 */
package app.chat.api

import android.text.TextUtils
import api.result.ApiResult
import app.elmeno.api.DocumentService
import app.preferences.AppPreferences
import app.ui.util.handleResponse
import com.zalvario.module.core.data.model.courses.course.CourseItem
import com.zalvario.module.core.models.document.DocumentListResponse
import com.zalvario.module.core.models.document.SingleDocumentResponse
import com.zalvario.module.core.models.document.StarredDocumentResponse
import com.zalvario.module.lecture.ui.lecturedetail.data.SessionBundle

/**
 * Keeps no state of its own beyond the injected service and preferences.
 */
class DocumentApiManager(
    private val service: DocumentService,
    private val preferenceManager: AppPreferences
) {

    suspend fun getDocumentAttachment(
        pageNumber: Int?, size: Int?, search: String?,
        course: CourseItem?,
        sessionId: String?
    ): ApiResult<DocumentListResponse> {
        // TextUtils.isEmpty is true for null or "", so an empty year falls back to yearNo; for
        // example year "" and yearNo "2" gives "2". The same rule is used for level below.
        val year = if (TextUtils.isEmpty(course?.year)) course?.yearNo else course?.year
        val level = if (TextUtils.isEmpty(course?.level)) course?.levelNo else course?.level

        return handleResponse {
            // A null or empty sessionId picks the course-wide endpoint, and any other value picks
            // the session endpoint; both get the same course filters.
            if (TextUtils.isEmpty(sessionId)) service.getDocumentsForCourse(
                studentId = preferenceManager.getStudentId(),
                course?.courseId,
                role = "student",
                institutionCalendarId = course?.institutionCalendarId,
                programId = course?.programId,
                year = year,
                level = level,
                rotation = course?.rotation,
                term = course?.term,
                rotationCount = course?.rotationCount,
                search = if (TextUtils.isEmpty(search)) null else search,
                size = size,
                page = pageNumber
            )
            else
                service.getDocumentsForSession(
                    studentId = preferenceManager.getStudentId(),
                    course?.courseId, if (TextUtils.isEmpty(sessionId)) null else sessionId,
                    role = "student",
                    institutionCalendarId = course?.institutionCalendarId,
                    programId = course?.programId,
                    year = year,
                    level = level,
                    rotation = course?.rotation,
                    term = course?.term,
                    rotationCount = course?.rotationCount,
                    search = if (TextUtils.isEmpty(search)) null else search,
                    size = size,
                    page = pageNumber
                )
        }
    }

    /**
     * Session fields are optional, and a null sessionDetail sends every session filter as null.
     */
    suspend fun getDocumentList(
        pageNumber: Int?,
        starred: Boolean?,
        size: Int?,
        websearch: String?,
        pdf: String?,
        sessionDetail: SessionBundle?
    ): ApiResult<DocumentListResponse> {
        return handleResponse {
            // Starred collapses false and null into null, so the filter is either on or left out.
            // The calendar id falls back to the stored institution calendar when the session lacks
            // one. Unlike the attachment query, websearch is passed through even when empty.
            service.getSessionDocuments(
                preferenceManager.getStudentId(),
                search = websearch, pdf,
                starred = if (starred == true) true else null,
                role = "student",
                size = size,
                page = pageNumber,
                sessionDetail?.programId,
                sessionDetail?.yearNo,
                sessionDetail?.levelNo,
                sessionDetail?.term,
                sessionDetail?.rotation,
                sessionDetail?.rotationCount,
                sessionDetail?.instCalendarId ?: preferenceManager.getInstitutionCalendar()
            )
        }
    }

    suspend fun getDocumentListForCourse(
        pageNumber: Int?,
        size: Int?,
        courseId: String?,
        starred: Boolean?,
        courseItem: CourseItem?
    ): ApiResult<DocumentListResponse> {
        return handleResponse {
            // Uses the same year and level fallback as getDocumentAttachment, here computed inside
            // the handleResponse block.
            val year = if (TextUtils.isEmpty(courseItem?.year)) courseItem?.yearNo else courseItem?.year
            val level = if (TextUtils.isEmpty(courseItem?.level)) courseItem?.levelNo else courseItem?.level
            service.getCourseDocuments(
                preferenceManager.getStudentId(),
                courseId, if (starred == true) true else null,
                role = "student",
                courseItem?.institutionCalendarId,
                courseItem?.programId,
                year = year,
                level = level,
                rotation = courseItem?.rotation,
                term = courseItem?.term,
                rotationCount = courseItem?.rotationCount.let { if (it == 0) null else it },
                size = size,
                page = pageNumber
            )
        }
    }

    suspend fun getRecentDocumentList(
        pageNumber: Int?,
        starred: Boolean?,
        size: Int?
    ): ApiResult<DocumentListResponse> {
        return handleResponse {
            // Arguments after role are positional: starred filter, then size, then page.
            service.getUserDocuments(
                preferenceManager.getStudentId(),
                role = "student",
                if (starred == true) true else null,
                size,
                pageNumber
            )
        }
    }

    suspend fun getSingleDocumentDetail(
        documentId: String?
    ): ApiResult<SingleDocumentResponse> {
        return handleResponse {
            // Sends no student id or role, only the document id.
            service.getDocumentById(documentId)
        }
    }

    suspend fun starUnStarDocument(
        documentId: String?,
        name: String?,
        starred: Boolean?
    ): ApiResult<StarredDocumentResponse> {
        return handleResponse {
            // Unlike the list filters, starred is passed as given, so false and null reach the
            // service unchanged.
            service.starDocument(documentId, preferenceManager.getStudentId(), starred)
        }
    }
}
