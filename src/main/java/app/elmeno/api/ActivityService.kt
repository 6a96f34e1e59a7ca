package app.elmeno.api

import app.api2.ApiBase
import com.zalvario.module.core.data.model.activities.activitylist.ActivitiesListResponse
import com.zalvario.module.core.data.model.activities.quizlist.AllQuizListResponse
import com.zalvario.module.core.data.model.activities.submitquiz.SubmitQuizRequest
import com.zalvario.module.core.data.model.activities.submitquiz.SubmitQuizResponse
import com.zalvario.module.core.data.model.activities.viewresult.ViewResultResponse
import com.zalvario.module.core.data.model.sessions.SessionsForUserResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The activities (quizzes) of a student. Every filter is a query parameter; a null one is left out of the
 * request.
 */
interface ActivityService : ApiBase {

    @GET("v1/elmeno/activities/course")
    suspend fun getActivitiesForCourse(
        @Query("studentId") studentId: String?,
        @Query("userRole") userRole: String?,
        @Query("courseId") courseId: String?,
        @Query("institutionCalendarId") institutionCalendarId: String?,
        @Query("programId") programId: String?,
        @Query("yearNo") yearNo: String?,
        @Query("levelNo") levelNo: String?,
        @Query("rotation") rotation: String?,
        @Query("term") term: String?,
        @Query("rotationCount") rotationCount: Int?,
        @Query("search") search: String?,
        @Query("sessionId") sessionId: String?,
        @Query("sort") sort: String?,
        @Query("pageNo") pageNumber: Int?,
    ): Response<ActivitiesListResponse>

    @GET("v1/elmeno/activities/schedule")
    suspend fun getActivitiesForSchedule(
        @Query("studentId") studentId: String?,
        @Query("userRole") userRole: String?,
        @Query("courseId") courseId: String?,
        @Query("sessionId") sessionId: String?,
        @Query("scheduleId") scheduleId: String?,
        @Query("institutionCalendarId") institutionCalendarId: String?,
        @Query("programId") programId: String?,
        @Query("yearNo") yearNo: String?,
        @Query("levelNo") levelNo: String?,
        @Query("rotation") rotation: String?,
        @Query("rotationCount") rotationCount: Int?,
        @Query("term") term: String?,
        @Query("mergeStatus") mergeStatus: Boolean?,
        @Query("search") search: String?,
        @Query("sort") sort: String?,
        @Query("pageNo") pageNumber: Int?,
    ): Response<ActivitiesListResponse>

    @GET("v1/elmeno/activities/questions")
    suspend fun getAllQuizList(
        @Query("activityId") activityId: String?,
        @Query("studentId") studentId: String?,
    ): Response<AllQuizListResponse>

    /** The recent list's screen hands its search text on as courseId and its tab's status as sessionId. */
    @GET("v1/elmeno/activities/recent")
    suspend fun getRecentActivitiesList(
        @Query("userId") userId: String?,
        @Query("userRole") userRole: String?,
        @Query("search") courseId: String?,
        @Query("sort") sessionId: String?,
        @Query("pageNo") pageNumber: Int?,
        @Query("institutionCalendarId") institutionCalendarId: String?,
    ): Response<ActivitiesListResponse>

    /** The sessions of a course: its callers hand the course's id on as activityId. */
    @GET("v1/elmeno/activities/sessions")
    suspend fun getSelectSessions(
        @Query("courseId") activityId: String?,
        @Query("studentId") studentId: String?,
        @Query("institutionCalendarId") institutionCalendarId: String?,
        @Query("programId") programId: String?,
        @Query("yearNo") yearNo: String?,
        @Query("levelNo") levelNo: String?,
        @Query("rotation") rotation: String?,
        @Query("term") term: String?,
        @Query("rotationCount") rotationCount: Int?,
    ): Response<SessionsForUserResponse>

    @GET("v1/elmeno/activities/result")
    suspend fun getActivityResult(
        @Query("activityId") activityId: String?,
        @Query("userRole") userRole: String?,
        @Query("studentId") studentId: String?,
    ): Response<ViewResultResponse>

    @POST("v1/elmeno/activities/submit")
    suspend fun submitQuiz(
        @Query("studentId") studentId: String?,
        @Body request: SubmitQuizRequest?,
    ): Response<SubmitQuizResponse>
}
