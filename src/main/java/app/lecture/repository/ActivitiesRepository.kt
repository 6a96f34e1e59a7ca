/*
 * Wraps an ActivitiesApiManager so that callers get typed activity, session, quiz and result
 * responses. Each suspending method forwards its arguments to the matching manager call and passes
 * the returned value through a mapper from app.api together with the stored Context. The
 * repository keeps no state beyond these two references, so the calls need no set order.
 * Attachment downloading is the exception: it bypasses the manager and hands its callbacks
 * straight to downloadQuizAttachment.
 */
package app.lecture.repository

import android.content.Context
import app.api.downloadQuizAttachment
import app.api.toActivitiesListResponse
import app.api.toAllQuizListResponse
import app.api.toSessionsForUserResponse
import app.api.toSubmitQuizResponse
import app.api.toViewResultResponse
import app.chat.api.ActivitiesApiManager
import com.zalvario.module.core.data.model.activities.activitylist.ActivitiesListResponse
import com.zalvario.module.core.data.model.activities.quizlist.AllQuizListResponse
import com.zalvario.module.core.data.model.activities.quizlist.QuizAttachmentItem
import com.zalvario.module.core.data.model.activities.submitquiz.SubmitQuizRequest
import com.zalvario.module.core.data.model.activities.submitquiz.SubmitQuizResponse
import com.zalvario.module.core.data.model.activities.viewresult.ViewResultResponse
import com.zalvario.module.core.data.model.courses.course.CourseItem
import com.zalvario.module.core.data.model.sessions.SessionsForUserResponse
import java.io.File

/**
 * Holds the API manager and the Context that every response mapper here receives; both are fixed
 * at construction.
 */
class ActivitiesRepository(
    private val apiManager: ActivitiesApiManager,
    private val context: Context
) {
    suspend fun getActivitiesForCourse(
        search: String?,
        mode: String?,
        pageNumber: Int?,
        size: Int?,
        courseItem: CourseItem?,
        sessionId: String?
    ): ActivitiesListResponse {
        // Arguments go out in a different order from this method's parameters, with sessionId
        // second and mode last, so changing either signature must keep these positions matched.
        return apiManager.getActivitiesForCourse(
            search,
            sessionId,
            pageNumber,
            size,
            courseItem,
            mode
        ).toActivitiesListResponse(context)
    }

    suspend fun getActivitiesForSchedule(
        instCalendarId: String?,
        courseId: String?,
        programId: String?,
        yearNo: String?,
        levelNo: String?,
        rotation: String?,
        rotationCount: Int?,
        term: String?,
        sessionId: String?,
        scheduleId: String?,
        mergeStatus: Boolean?,
        search: String?,
        mode: String?,
        pageNumber: Int?,
    ): ActivitiesListResponse {
        // Forwards all fourteen values in declaration order, with nulls passed through unchanged;
        // unlike the course and recent lists, no page size is sent.
        return apiManager.getActivitiesForSchedule(
            instCalendarId,
            courseId,
            programId,
            yearNo,
            levelNo,
            rotation,
            rotationCount,
            term,
            sessionId,
            scheduleId,
            mergeStatus,
            search,
            mode,
            pageNumber
        ).toActivitiesListResponse(context)
    }

    suspend fun getSessionListForActivity(
        courseId: String?,
        institutionCalendarId: String?,
        programId: String?,
        yearNo: String?,
        levelNo: String?,
        rotation: String?,
        rotationCount: Int?,
        term: String?
    ): SessionsForUserResponse {
        return apiManager.getSessionListForActivity(
            courseId,
            institutionCalendarId,
            programId,
            yearNo,
            levelNo,
            rotation,
            rotationCount,
            term
        ).toSessionsForUserResponse(context)
    }

    suspend fun getQuestionList(
        actId: String?
    ): AllQuizListResponse {
        // actId is not checked here, so a null id is forwarded to the manager as is.
        return apiManager.getQuestionList(actId).toAllQuizListResponse(context)
    }

    suspend fun submitQuestionResponse(request: SubmitQuizRequest): SubmitQuizResponse {
        return apiManager.submitQuestionResponse(request).toSubmitQuizResponse(context)
    }

    suspend fun getViewResult(
        actId: String?
    ): ViewResultResponse {
        return apiManager.getViewResult(actId).toViewResultResponse(context)
    }

    /**
     * size becomes 10 only when the argument is omitted; an explicit null still reaches the
     * manager as null, because a Kotlin default applies only to missing arguments.
     */
    suspend fun getRecentActivitiesList(
        search: String?,
        mode: String?,
        pageNumber: Int?,
        size: Int? = 10
    ): ActivitiesListResponse {
        return apiManager.getRecentActivitiesList(search, mode, pageNumber, size)
            .toActivitiesListResponse(context)
    }

    /**
     * Not suspending and uses neither apiManager nor context; the outcome arrives only through the
     * callbacks, and onUpdateProgress receives two Int values.
     */
    fun downloadAttachment(
        attachmentItem: QuizAttachmentItem?,
        encryptedFile: File,
        onDownloaded: () -> Unit,
        onUpdateProgress: (Int, Int) -> Unit,
        onFailed: () -> Unit
    ) {
        downloadQuizAttachment(
            attachmentItem,
            encryptedFile,
            onDownloaded,
            onUpdateProgress,
            onFailed
        )
    }
}
