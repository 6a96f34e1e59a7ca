/*
 * Declares the Retrofit endpoints called for course sessions, schedules, attendance, comprehensive
 * warnings, calendars, chat attachment access and learning outcomes. Each method is a suspend call
 * returning a Retrofit Response, so HTTP error codes come back as a Response whose isSuccessful is
 * false rather than as an exception, while network failures are thrown into the calling coroutine.
 * Nullable @Query arguments are left out of the URL when null, but @Path arguments must be
 * non-null at call time or Retrofit rejects the request before sending it.
 */
package app.elmeno.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import app.api2.ApiBase

import com.zalvario.module.core.data.model.StudentAttendanceReportResponseModel
import com.zalvario.module.core.data.model.comprehensiveWarning.ComprehensiveAttendanceResponse
import com.zalvario.module.core.data.model.comprehensiveWarning.ComprehensiveWarningResponseModel
import com.zalvario.module.core.data.model.courses.course.CourseListResponseModel
import com.zalvario.module.core.data.model.courses.course.MyCourseListResponseModel
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleListResponse
import com.zalvario.module.core.data.model.courses.schedulelist.learningdatamodel.CloResponse
import com.zalvario.module.core.data.model.courses.schedulelist.learningdatamodel.PloResponse
import com.zalvario.module.core.data.model.courses.schedulelist.learningdatamodel.SloResponse
import com.zalvario.module.core.data.model.courses.sessionlist.SessionListResponse
import com.zalvario.module.core.data.model.courses.sessionlist.SessionTabListResponse
import com.zalvario.module.core.data.model.institutionCalendar.InstitutionCalendarResponse
import com.zalvario.module.lecture.data.model.ChatAttachmentAccessRequest
import com.zalvario.module.lecture.data.model.ChatAttachmentAccessResponse
import com.zalvario.module.lecture.ui.chat.mention.data.MentionSessionResponse

interface CourseSessionApi : ApiBase {

    /**
     * Student id and course id fill the path, and every later filter is optional except type,
     * which is non-null and always sent. A null rotationCount is dropped, so the server gets no
     * rotationCount key at all rather than an empty one.
     */
    @GET("v1/elmeno/course_session/course/{studentId}/{courseId}")
    suspend fun getCourseSessionList(
        @Path("studentId") studentId: String?,
        @Path("courseId") courseId: String?,
        @Query("institutionCalendarId") institutionCalendarId: String?,
        @Query("programId") programId: String?,
        @Query("yearNo") yearNo: String?,
        @Query("levelNo") levelNo: String?,
        @Query("rotation") rotation: String?,
        @Query("term") term: String?,
        @Query("rotationCount") rotationCount: Int?,
        @Query("type") type: String
    ): Response<SessionListResponse>

    /**
     * Both ids are required path segments; the second fills the snake-case placeholder student_id,
     * and the annotation value must match that template exactly.
     */
    @GET("v1/elmeno/schedule-attendance/student-wise-attendance/{id}/{student_id}")
    suspend fun getStudentAttendanceReport(
        @Path("id") id: String,
        @Path("student_id") studentId: String
    ): Response<StudentAttendanceReportResponseModel>

    /**
     * The Kotlin parameter is userId but it fills the {studentId} placeholder, because Retrofit
     * matches by annotation value, not parameter name. Omitting type leaves it null, so no type
     * query is sent.
     */
    @GET("v1/elmeno/course_session/userCourses/{studentId}")

    suspend fun getUserCourses(
        @Path("studentId") userId: String?,
        @Query("institutionCalendarId") institutionCalendarId: String,
        @Query("type") type: String? = null
    ): Response<CourseListResponseModel>

    /**
     * Unlike the session-list calls, this one filters by level instead of levelNo and sends no
     * programId or yearNo.
     */
    @GET("v1/elmeno/course_session/userCourseSessionDetails/{studentId}/{courseId}")

    suspend fun getUserCourseSessionDetails(
        @Path("studentId") userId: String?,
        @Path("courseId") courseId: String?,
        @Query("institutionCalendarId") institutionCalendarId: String?,
        @Query("type") type: String? = null,
        @Query("level") level: String?,
        @Query("term") term: String?,
        @Query("rotationCount") rotationCount: Int?
    ): Response<MyCourseListResponseModel>

    @GET("v1/elmeno/course_session/get-course-session-tab/{studentId}/{courseId}")
    suspend fun getCourseSessionTabs(
        @Path("studentId") studentId: String?,
        @Path("courseId") courseId: String?,
        @Query("institutionCalendarId") institutionCalendarId: String?,
        @Query("programId") programId: String?,
        @Query("yearNo") yearNo: String?,
        @Query("levelNo") levelNo: String?,
        @Query("rotation") rotation: String?,
        @Query("term") term: String?,
        @Query("rotationCount") rotationCount: Int?
    ): Response<SessionTabListResponse>

    /**
     * Here type is a path segment, so it is always required, and a null userId makes Retrofit fail
     * the call before it is sent.
     */
    @GET("v1/elmeno/course_session/userCalendars/{userId}/{type}")
    suspend fun getUserCalendars(
        @Path("userId") userId: String?,
        @Path("type") type: String
    ): Response<InstitutionCalendarResponse>

    /**
     * The Kotlin argument mergeStatus is sent under the query key mergedStatus; a null Boolean
     * omits it, otherwise it is written as true or false.
     */
    @GET("v1/elmeno/course_session/getSessionsOfCourse/{userId}/{courseId}")
    suspend fun getSessionsOfCourse(
        @Path("userId") userId: String?,
        @Path("courseId") courseId: String,
        @Query("institutionCalendarId") institutionCalendarId: String?,
        @Query("programId") programId: String?,
        @Query("yearNo") yearNo: String?,
        @Query("levelNo") levelNo: String?,
        @Query("mergedStatus") mergeStatus: Boolean?,
        @Query("rotation") rotation: String?,
        @Query("term") term: String?,
        @Query("rotationCount") rotationCount: Int?
    ): Response<MentionSessionResponse>


    /**
     * Everything except userId travels as a query parameter, including sessionId, scheduleId and
     * courseId, so any of them left null is simply omitted; userType is the only non-null filter.
     */
    @GET("v1/elmeno/course_session/scheduleDetailsWithSession/{userId}")
    suspend fun getScheduleDetailsWithSession(
        @Path("userId") userId: String?,
        @Query("sessionId") sessionId: String?,
        @Query("institutionCalendarId") institutionCalendarId: String?,
        @Query("programId") programId: String?,
        @Query("yearNo") yearNo: String?,
        @Query("levelNo") levelNo: String?,
        @Query("type") type: String?,
        @Query("scheduleId") scheduleId: String?,
        @Query("courseId") courseId: String?,
        @Query("mergedStatus") mergeStatus: Boolean?,
        @Query("rotation") rotation: String?,
        @Query("term") term: String?,
        @Query("rotationCount") rotationCount: Int?,
        @Query("userType") userType: String
    ): Response<ScheduleListResponse>

    /**
     * The request object is serialized by the converter the Retrofit instance was built with and
     * sent as the POST body.
     */
    @POST("v1/elmeno/document/chat-api/{userId}")
    suspend fun postChatAttachmentAccess(
        @Path("userId") userId: String?,
        @Body requestBody: ChatAttachmentAccessRequest
    ): Response<ChatAttachmentAccessResponse>

    /**
     * institutionCalendarId and type are always sent, while the other filters drop out when null;
     * the warning call below takes the identical parameter list.
     */
    @GET("v1/elmeno/course_session/userLevelComprehensiveAttendance")
    suspend fun getLevelComprehensiveAttendance(
        @Query("institutionCalendarId") institutionCalendarId: String,
        @Query("userId") userId: String?,
        @Query("type") type: String,
        @Query("levelNo") levelNo: String?,
        @Query("programId") programId: String?,
        @Query("term") term: String?
    ): Response<ComprehensiveAttendanceResponse>

    @GET("v1/elmeno/course_session/userLevelComprehensiveWarning")
    suspend fun getLevelComprehensiveWarning(
        @Query("institutionCalendarId") institutionCalendarId: String,
        @Query("userId") userId: String?,
        @Query("type") type: String,
        @Query("levelNo") levelNo: String?,
        @Query("programId") programId: String?,
        @Query("term") term: String?
    ): Response<ComprehensiveWarningResponseModel>

    @GET("v1/institution_calendar/calendars")
    suspend fun getInstitutionCalendars(): Response<InstitutionCalendarResponse>

    /**
     * The three learning-outcome calls take ids only as path segments: this one by course and
     * session, the next by course and a slo id, the last by a single cloid.
     */
    @GET("v1/reports_analytics/learning-outcomes/session/slos/{courseId}/{sessionId}")
    suspend fun getSloBySession(@Path("courseId") courseId: String, @Path("sessionId") sessionId: String): Response<SloResponse>

    @GET("v1/reports_analytics/learning-outcomes/clo/{courseId}/{sloId}")
    suspend fun getCloById(@Path("courseId") courseId: String, @Path("sloId") sloId:String): Response<CloResponse>

    @GET("v1/reports_analytics/learning-outcomes/plo/{cloid}")
    suspend fun getPloById(@Path("cloid") cloid: String): Response<PloResponse>
}
