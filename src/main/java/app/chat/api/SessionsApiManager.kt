/*
 * Wraps the remote calls behind the student-facing course, session, rating, survey and chat
 * screens in suspend functions that each return an ApiResult. Every function makes one service
 * call inside handleResponse's block, so callers get the wrapped result rather than the raw
 * service response. The student id and calendar settings are read from AppPreferences inside each
 * call rather than stored here, so a change to preferences applies to the next call. Where a role
 * argument is sent, it is always the literal "student".
 */
package app.chat.api

import android.text.TextUtils
import api.result.ApiResult
import app.data.model.LivenessSessionState
import app.elmeno.api.CourseSessionApi
import app.elmeno.api.SpareService
import app.elmeno.api.SurveyCourseService
import app.preferences.AppPreferences
import app.ui.util.handleResponse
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
import com.zalvario.module.lecture.ui.dormeVia.model.DormeViaSesResponse
import com.zalvario.module.lecture.ui.dormeVia.rating.data.YetToRateResponse
import com.zalvario.module.lecture.ui.lecturedetail.data.SessionBundle

/**
 * Holds no state of its own beyond the injected services and preferences, so one instance can
 * serve any number of calls in any order.
 */
class SessionsApiManager constructor(
    private val service: CourseSessionApi,
    private val dormeViaService: SpareService,
    private val externalService: SurveyCourseService,
    private val preferenceManager: AppPreferences,
) {

    /**
     * Chooses between two endpoints on each call: with multiCalendar equal to "true", the
     * student's own calendars are fetched by studentId; otherwise the institution-wide calendar
     * list is fetched with no arguments.
     */
    suspend fun getInstitutionList(): ApiResult<InstitutionCalendarResponse> {
        return handleResponse {
            // This is an exact, case-sensitive string match, so "True", an empty string or null
            // all fall through to the institution-wide call.
            if (preferenceManager.multiCalendar == "true")
                service.getUserCalendars(
                    preferenceManager.studentId,
                    "student"
                )
            else
                service.getInstitutionCalendars()
        }
    }

    /**
     * The caller's data string is passed through unchanged as the second argument, between the
     * student id and the role.
     */
    suspend fun getCourseLists(data: String): ApiResult<CourseListResponseModel> {
        return handleResponse {
            service.getUserCourses(
                preferenceManager.studentId,
                data,
                "student"
            )
        }
    }
    suspend fun getSessionRatings(courseId: String, institutionCalendarId: String): ApiResult<DormeViaSesResponse> {
        return handleResponse {
            // orEmpty turns a null student id into an empty string, so the rating service always
            // receives a non-null first argument.
            dormeViaService.getSessionRatings(preferenceManager.studentId.orEmpty(), courseId, institutionCalendarId)
        }
    }

    /**
     * Same student-id handling as getSessionRatings, with four caller-supplied keys forwarded in
     * order.
     */
    suspend fun getYetToRate(courseId: String, sessionId: String, programId: String, ratingKey: String): ApiResult<YetToRateResponse> {
        return handleResponse {
            dormeViaService.getYetToRate(preferenceManager.studentId.orEmpty(), courseId, sessionId, programId, ratingKey)
        }
    }

    suspend fun getSurveyCourseList(data: String): ApiResult<SurveyCourseResponse> {
        return handleResponse {
            // Argument order here differs from getCourseLists: the role comes first, then the
            // student id, then the data string.
            externalService.getSurveyCourses("student", preferenceManager.studentId,data)
        }
    }


    /**
     * Shares its argument list with getComprehensiveWarning; the nullable quiz, program, year and
     * level values are forwarded as they are, and the role is slotted in third.
     */
    suspend fun getComprehensiveAttendance(sessionID:String,quizId:String?,programId:String?, yearNo:String?,levelNo:String?) : ApiResult<ComprehensiveAttendanceResponse>{
        return handleResponse {
            service.getLevelComprehensiveAttendance(
                sessionID,
                quizId,
                "student",
               programId,yearNo,levelNo
            )
        }
    }
    suspend fun getComprehensiveWarning(sessionID:String,quizId:String?,programId:String?, yearNo:String?,levelNo:String?) : ApiResult<ComprehensiveWarningResponseModel>{
        return handleResponse {
            service.getLevelComprehensiveWarning(
                sessionID,
                quizId,
                "student",
                programId,yearNo,levelNo
            )
        }
    }

    /**
     * A null CourseItem is allowed: every safe call on it then yields null, so only the student
     * id, userId and role reach the service with values. userId is sent separately from the
     * student id taken from preferences.
     */
    suspend fun getCourseItem(
        userId: String?,
        data: CourseItem?
    ): ApiResult<MyCourseListResponseModel> {
        return handleResponse {
            service.getUserCourseSessionDetails(
                preferenceManager.studentId,
                data?.courseId,
                userId,
                "student",
                data?.level,
                data?.term,
                data?.rotationCount
            )
        }
    }

    /**
     * Forwards eight CourseItem fields in a fixed order after the student id; a null item sends
     * all eight as null.
     */
    suspend fun getSessionTabList(data: CourseItem?): ApiResult<SessionTabListResponse> {
        return handleResponse {
            service.getCourseSessionTabs(
                preferenceManager.studentId,
                data?.courseId,
                data?.institutionCalendarId,
                data?.programId,
                data?.year,
                data?.level,
                data?.rotation,
                data?.term,
                data?.rotationCount
            )
        }
    }

    /**
     * Forwards thirteen SessionBundle fields after the student id, with the role appended last; a
     * null bundle sends all thirteen as null.
     */
    suspend fun getScheduleList(data: SessionBundle?): ApiResult<ScheduleListResponse> {
        return handleResponse {
            service.getScheduleDetailsWithSession(
                preferenceManager.studentId,
                data?.sessionId,
                data?.instCalendarId,
                data?.programId,
                data?.yearNo,
                data?.levelNo,
                data?.type,
                data?.scheduleId,
                data?.courseId,
                data?.mergeStatus,
                data?.rotation,
                data?.term,
                data?.rotationCount,
                "student"
            )
        }
    }
    /**
     * Uses the same eight CourseItem fields as getSessionTabList, plus a non-null scheduleId at
     * the end, so a null item still sends a real schedule id.
     */
    suspend fun getScheduledSessionList(data: CourseItem?, scheduleId: String): ApiResult<SessionListResponse>  {
        return handleResponse {
            service.getCourseSessionList(
                preferenceManager.studentId,
                data?.courseId,
                data?.institutionCalendarId,
                data?.programId,
                data?.year,
                data?.level,
                data?.rotation,
                data?.term,
                data?.rotationCount,
                scheduleId
            )
        }
    }


    /**
     * getSessionsSlo takes the same two ids but calls a different endpoint, so swapping the two
     * methods would return a different response type.
     */
    suspend fun getSessionsClo(
        sessionId: String,
        cloId: String
    ): ApiResult<CloResponse>  {
        return handleResponse {
            service.getCloById(
                sessionId,
                cloId
            )
        }
    }


    /**
     * Only the plo id is sent; no session or student id is attached.
     */
    suspend fun getSessionsPlo(
        ploId: String
    ): ApiResult<PloResponse>  {
        return handleResponse {
            service.getPloById(
                ploId
            )
        }
    }


    suspend fun getSessionsSlo(
        sessionId: String,
        cloId: String
    ): ApiResult<SloResponse>  {
        return handleResponse {
            service.getSloBySession(
                sessionId,
                cloId
            )
        }
    }


    /**
     * The second parameter is a plain String despite its name and is passed as the second argument
     * to the attendance report call.
     */
    suspend fun getBuzzAttendanceReports(
        sessionId: String,
        courseItem: String
    ): ApiResult<StudentAttendanceReportResponseModel> {
        return handleResponse {
            service.getStudentAttendanceReport(
                sessionId,
                courseItem,
            )
        }
    }

    /**
     * The request object is forwarded untouched, paired with the student id from preferences.
     */
    suspend fun checkChatAttachmentAccess(
        request: ChatAttachmentAccessRequest
    ): ApiResult<ChatAttachmentAccessResponse> {
        return handleResponse {
            service.postChatAttachmentAccess(
                preferenceManager.studentId,
                request
            )
        }
    }

    /**
     * Get sessions of the course for mentions
     */

    suspend fun fetchSessionsForChat(
        courseId: String,
        programId: String?,
        year: String?,
        level: String?,
        mergeStatus: Boolean?,
        rotation: String?,
        term: String?,
        rotationCount: Int?
    ): ApiResult<MentionSessionResponse> {
        return handleResponse {
            // TextUtils.isEmpty is true for both null and a zero-length string, so the preference
            // value is used in either case. For example, with LivenessSessionState.sessionId null
            // and institutionCalendar set, the preference value is what the service receives.
            val activeSessionId = if (!TextUtils.isEmpty(LivenessSessionState.sessionId))
                LivenessSessionState.sessionId
            else
                preferenceManager.institutionCalendar
            // The student id from preferences is passed in the userId slot and the active session id
            // in the institutionCalendarId slot. Every other argument goes through unchanged,
            // including nulls.
            service.getSessionsOfCourse(
                userId = preferenceManager.studentId,
                courseId = courseId,
                institutionCalendarId = activeSessionId,
                programId = programId,
                yearNo = year,
                levelNo = level,
                mergeStatus = mergeStatus,
                rotation = rotation,
                term = term,
                rotationCount = rotationCount
            )
        }
    }

}
