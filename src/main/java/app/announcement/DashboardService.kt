/*
 * Declares the Retrofit endpoints for announcements, dashboard sessions, chat counts, schedules,
 * attendance status, logout, uploads, LMS warnings and app version. Each method is a suspend call
 * that returns the raw Response<T>. Callers such as DashboardApiManager pass these through
 * handleResponse. The query key names follow the server exactly and mix styles, such as userId,
 * user_Id and studentId, so a renamed key silently changes what the server receives. List
 * parameters ending in [] are sent as one repeated query key per element.
 */
package app.announcement

import app.api2.ApiBase
import com.zalvario.elmeno.parent.data.source.remote.model.announcement.AnnouncementViewedResponse
import com.zalvario.elmeno.student.data.source.remote.model.announcement.AnnouncementFilterTypeListResponse
import com.zalvario.elmeno.student.data.source.remote.model.announcement.AnnouncementResponse
import com.zalvario.elmeno.student.data.source.remote.model.announcement.NewAnnouncementsCountResponse
import com.zalvario.elmeno.student.data.source.remote.model.announcement.NewRecentChatCountResponse
import com.zalvario.elmeno.student.data.source.remote.model.announcement.SingleAnnouncementResponse
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentAttachmentupload.AssignmentAttachmentUploadResponseModel
import com.zalvario.elmeno.student.data.source.remote.model.calendar.CalendarEventsResponse
import com.zalvario.elmeno.student.data.source.remote.model.logout.LogoutRequest
import com.zalvario.elmeno.student.ui.dashboard.data.model.DashboardResponse
import com.zalvario.module.core.data.model.ApiResponse
import com.zalvario.module.core.data.model.appupdate.AppUpdateResponse
import com.zalvario.module.core.data.model.buzz.MarkAttendanceInputModel
import com.zalvario.module.core.data.model.buzz.MarkAttendanceResponseModel
import com.zalvario.module.core.data.model.leaveManagement.LeaveStudentWarningResponse
import com.zalvario.module.core.data.model.leaveManagement.saam.LmsAttachmentResponseModel
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Extends ApiBase. Retrofit builds the implementation from the annotations, so each path is
 * relative to the base URL the Retrofit instance was built with.
 */
interface DashboardService : ApiBase {

    //Announcement type list
    @GET("v1/digiclass/announcement/typeList")
    suspend fun getAnnouncementTypeList(@Query(value = "user_Id") userId: String): Response<AnnouncementFilterTypeListResponse>

    //Announcement List
    @GET("v1/digiclass/announcement/userViewNotification")
    suspend fun getUserViewNotifications(
        @Query(value = "userId") userId: String,
        @Query(value = "page") page: Int?,
        @Query(value = "limit") limit: Int?,
        @Query(value = "announcementType[]") announcementType: List<String>,
        @Query(value = "priorityType[]") priorityType: List<String>,
    ): Response<AnnouncementResponse>

    /**
     * Marks several announcements viewed in one PUT. Each id becomes its own announcementId[]
     * query pair, for example two ids give two pairs.
     */
    @PUT("v1/digiclass/announcement/updateViewedNotification")
    suspend fun updateViewedNotification(@Query(value = "announcementId[]") announcementId: List<String>, @Query(value = "userId") userId: String): Response<AnnouncementViewedResponse>

    /**
     * Fetches one announcement by its id, sent as a query parameter.
     */
    @GET("v1/digiclass/announcement/singleListAnnouncement")
    suspend fun getSingleAnnouncement(@Query(value = "announcementId") announcementId: String): Response<SingleAnnouncementResponse>

    /**
     * The Kotlin name moduleType does not match the key. The value is sent as
     * institutionCalendarId, and the dashboard manager passes the stored calendar id here.
     */
    @GET("v1/digiclass/dashboard/getSessions")
    suspend fun getDashboardSessions(@Query(value = "type") type: String,
                                     @Query(value = "userId") userId: String,
                                     @Query(value = "institutionCalendarId") moduleType: String,
                                     @Query(value = "dateTime") dateTime: String,
                                     @Query(value = "timeZone") timeZone: String): Response<DashboardResponse>

    /**
     * This endpoint sits under the elmeno prefix, not digiclass, and needs both the calendar id
     * and the user id.
     */
    @GET("v1/elmeno/digichat_v2/getNewChatCount")
    suspend fun getNewChatCount(@Query(value = "institutionCalendarId") institutionCalendarId: String,
                                     @Query(value = "userId") userId: String): Response<NewRecentChatCountResponse>

    /**
     * The user id and date are path segments, not query keys, so Retrofit URL-encodes them into
     * the path. Only timeZone stays in the query.
     */
    @GET("v1/elmeno/course_session/get-schedule-by-date/{userId}/{date}")
    suspend fun getScheduleByDate(@Path(value = "userId") userId: String,
                                  @Path(value = "date") date: String,
                                  @Query(value = "timeZone") timeZone: String): Response<CalendarEventsResponse>

    /**
     * The attendance input model is sent as the POST body through the configured converter, not as
     * query keys.
     */
    @POST("v1/elmeno/schedule-attendance/get_student_status")
    suspend fun getStudentStatus(@Body request: MarkAttendanceInputModel): Response<MarkAttendanceResponseModel>

    /**
     * The logout request object is serialized as the JSON body.
     */
    @POST("v1/elmeno/user/logout")
    suspend fun logout(@Body request: LogoutRequest): Response<ApiResponse>

    /**
     * Only the user id is needed for the unread announcement count.
     */
    @GET("v1/digiclass/announcement/receiveNotificationCount")
    suspend fun getNewAnnouncementsCount(
        @Query(value = "userId") userId: String,
    ):Response<NewAnnouncementsCountResponse>

    @Multipart
    @POST("v1/lmsStudentSetting/upload")
    suspend fun uploadLmsAttachment(@Part file: MultipartBody.Part): Response<LmsAttachmentResponseModel>

    /**
     * Has the same single-part contract as the LMS upload, but posts to the assignment attachment
     * path.
     */
    @Multipart
    @POST("v1/assignment-settings/upload-attachment")
    suspend fun uploadAssignmentAttachment(@Part file: MultipartBody.Part): Response<AssignmentAttachmentUploadResponseModel>

    @PUT("v1/lmsWarning/studentAcknowledge")
    suspend fun studentAcknowledge(
        @Query("id") id:String?,
        @Query("user_Id") userId:String,
        @Query("currentDate") currentDate:String,
    ) : Response<MarkAttendanceResponseModel>

    /**
     * This endpoint and getCourseWarningForCalendar take the same keys and return the same type.
     * The manager picks one of them with isDashboard.
     */
    @GET("v1/lmsWarning/courseWarning")
    suspend fun getCourseWarning(@Query(value = "institutionCalendarId") institutionCalendarId: String,
                                 @Query(value = "studentId") userId: String): Response<LeaveStudentWarningResponse>

    /**
     * This is the calendar-side warning path. The student id is sent under studentId, not userId.
     */
    @GET("v1/lmsWarning/courseWarningForCalendar")
    suspend fun getCourseWarningForCalendar(@Query(value = "institutionCalendarId") institutionCalendarId: String,
                                            @Query(value = "studentId") userId: String): Response<LeaveStudentWarningResponse>

    /**
     * Returns the latest version record for the given app type and OS type. The dashboard manager
     * always sends "android" as the OS type.
     */
    @GET("v1/digiclass/appVersion/latest")
    suspend fun getAppVersion(
        @Query(value = "appType") appType: String,
        @Query(value = "osType") osType: String,
    ): Response<AppUpdateResponse>
}
