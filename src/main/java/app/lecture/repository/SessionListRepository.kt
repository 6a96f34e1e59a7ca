/*
 * Wraps a SessionsApiManager so callers get typed course, session, schedule, attendance, warning,
 * outcome and chat-attachment models. Each suspend method forwards its arguments to the API call
 * of the same name, then passes the raw result through a responsemapper extension together with
 * the stored Context. Some nullable identifiers are turned into empty strings with orEmpty()
 * before the call, while others go through as null, so the API's parameter types decide which. No
 * state is kept between calls beyond the two constructor references, and the methods need no
 * particular call order.
 */
package app.lecture.repository

import android.content.Context
import app.chat.api.SessionsApiManager
import com.zalvario.module.core.data.model.StudentAttendanceReportResponseModel
import com.zalvario.module.core.data.model.comprehensiveWarning.ComprehensiveAttendanceResponse
import com.zalvario.module.core.data.model.comprehensiveWarning.ComprehensiveWarningResponseModel
import com.zalvario.module.core.data.model.courses.course.CourseItem
import com.zalvario.module.core.data.model.courses.course.CourseListResponseModel
import com.zalvario.module.core.data.model.courses.course.MyCourseListResponseModel
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleListResponse
import com.zalvario.module.core.data.model.courses.schedulelist.learningdatamodel.CloResponse
import com.zalvario.module.core.data.model.courses.schedulelist.learningdatamodel.PloResponse
import com.zalvario.module.core.data.model.courses.schedulelist.learningdatamodel.SloResponse
import com.zalvario.module.core.data.model.courses.sessionlist.SessionListResponse
import com.zalvario.module.core.data.model.courses.sessionlist.SessionTabListResponse
import com.zalvario.module.core.data.model.institutionCalendar.InstitutionCalendarResponse
import com.zalvario.module.core.data.model.surveycourses.SurveyCourseResponse
import com.zalvario.module.lecture.data.model.ChatAttachmentAccessRequest
import com.zalvario.module.lecture.data.model.ChatAttachmentAccessResponse
import com.zalvario.module.lecture.ui.chat.mention.data.MentionSessionResponse
import com.zalvario.module.lecture.ui.lecturedetail.data.SessionBundle
import responsemapper.toChatAttachmentAccessResponse
import responsemapper.toComprehensiveAttendanceResponse
import responsemapper.toComprehensiveWarningResponseModel
import responsemapper.toCloResponse
import responsemapper.toCourseListResponseModel
import responsemapper.toInstitutionCalendarResponse
import responsemapper.toMentionSessionResponse
import responsemapper.toMyCourseListResponseModel
import responsemapper.toPloResponse
import responsemapper.toScheduleListResponse
import responsemapper.toSessionListResponse
import responsemapper.toSessionTabListResponse
import responsemapper.toSloResponse
import responsemapper.toStudentAttendanceReportResponseModel
import responsemapper.toSurveyCourseResponse

/**
 * The Context is held for the repository's lifetime and its only use here is being handed to every
 * mapper.
 */
class SessionListRepository(private val apiManager: SessionsApiManager, private val context: Context) {

    /**
     * The request goes through unchanged; only the response is converted.
     */
    suspend fun checkChatAttachmentAccess(
        request: ChatAttachmentAccessRequest
    ): ChatAttachmentAccessResponse =
        apiManager.checkChatAttachmentAccess(request).toChatAttachmentAccessResponse(context)

    /**
     * Only courseId is defaulted with orEmpty(); programId, yearNo, levelNo, mergedStatus,
     * rotation, term and rotationCount reach the API as given, null included. For example a null
     * courseId is sent as "" while a null term stays null.
     */
    suspend fun fetchSessionsForChat(
        courseId: String?,
        programId: String?,
        yearNo: String?,
        levelNo: String?,
        mergedStatus: Boolean?,
        rotation: String?,
        term: String?,
        rotationCount: Int?
    ): MentionSessionResponse =
        apiManager.fetchSessionsForChat(courseId.orEmpty(), programId, yearNo, levelNo, mergedStatus, rotation, term, rotationCount)
            .toMentionSessionResponse(context)

    /**
     * Takes no arguments; the API result goes straight through the calendar mapper.
     */
    suspend fun getInstitutionList(): InstitutionCalendarResponse =
        apiManager.getInstitutionList().toInstitutionCalendarResponse(context)

    /**
     * A null institutionCalendarId is sent as an empty string.
     */
    suspend fun getCourseLists(institutionCalendarId: String?): CourseListResponseModel =
        apiManager.getCourseLists(institutionCalendarId.orEmpty()).toCourseListResponseModel(context)

    /**
     * Same null handling as getCourseLists, but the result is mapped into a survey course
     * response.
     */
    suspend fun getSurveyCourseList(institutionCalendarId: String?): SurveyCourseResponse =
        apiManager.getSurveyCourseList(institutionCalendarId.orEmpty()).toSurveyCourseResponse(context)

    /**
     * The argument order differs from the API call: the repository takes courseItem first, but the
     * API receives institutionCalendarId first, and both stay nullable. Keep this swap in mind
     * when changing either signature.
     */
    suspend fun getCourseItem(courseItem: CourseItem?, institutionCalendarId: String?): MyCourseListResponseModel =
        apiManager.getCourseItem(institutionCalendarId, courseItem).toMyCourseListResponseModel(context)

    /**
     * courseItem may be null and is forwarded without a check.
     */
    suspend fun getSessionTabList(courseItem: CourseItem?): SessionTabListResponse =
        apiManager.getSessionTabList(courseItem).toSessionTabListResponse(context)

    /**
     * type is defaulted to an empty string when null, but courseItem is passed as is.
     */
    suspend fun getScheduledSessionList(courseItem: CourseItem?,type:String?): SessionListResponse =
        apiManager.getScheduledSessionList(courseItem,type.orEmpty()).toSessionListResponse(context)

    /**
     * The whole SessionBundle, possibly null, is handed to the API.
     */
    suspend fun getScheduleList(bundle: SessionBundle?): ScheduleListResponse =
        apiManager.getScheduleList(bundle).toScheduleListResponse(context)

    /**
     * Both ids become empty strings when null.
     */
    suspend fun getBuzzAttendanceReports(id: String?, studentId: String?): StudentAttendanceReportResponseModel =
        apiManager.getBuzzAttendanceReports(id.orEmpty(),studentId.orEmpty()).toStudentAttendanceReportResponseModel(context)

    /**
     * Only institutionCalendarId is defaulted; userId, levelNo, programId and term may reach the
     * API as null.
     */
    suspend fun getComprehensiveWarning(institutionCalendarId: String?,userId: String?,levelNo: String?,programId: String?,term: String?): ComprehensiveWarningResponseModel {
        val response= apiManager.getComprehensiveWarning(institutionCalendarId.orEmpty(),userId,levelNo,programId,term).toComprehensiveWarningResponseModel(context)
        return response
    }

    /**
     * Same argument handling as getComprehensiveWarning, but the result is mapped into an
     * attendance response.
     */
    suspend fun getComprehensiveAttendance(institutionCalendarId: String?,userId: String?,levelNo: String?,programId: String?,term: String?): ComprehensiveAttendanceResponse {
        val response= apiManager.getComprehensiveAttendance(institutionCalendarId.orEmpty(),userId,levelNo,programId,term).toComprehensiveAttendanceResponse(context)
        return response
    }

    /**
     * Both courseId and sessionId are sent as empty strings when null.
     */
    suspend fun getSessionsSlo(courseId: String?, sessionId: String?): SloResponse =
        apiManager.getSessionsSlo(courseId.orEmpty(),sessionId.orEmpty()).toSloResponse(context)

    /**
     * Needs only the course id, which is sent as an empty string when null.
     */
    suspend fun getSessionsPlo(courseId: String?): PloResponse =
        apiManager.getSessionsPlo(courseId.orEmpty()).toPloResponse(context)

    /**
     * Keyed by courseId and sloId rather than by session; both become empty strings when null.
     */
    suspend fun getSessionsClo(courseId: String?, sloId: String?): CloResponse =
        apiManager.getSessionsClo(courseId.orEmpty(),sloId.orEmpty()).toCloResponse(context)
}
