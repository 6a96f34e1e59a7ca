/*
 * Wraps ActivityService calls for the student-facing activity, quiz and session screens and runs
 * each one inside handleResponse. The class holds only the service and AppPreferences, and every
 * call takes its student id from the stored preferences rather than from the caller. Several calls
 * also send the fixed role "student" and turn empty search, session or sort strings into null.
 * There is no mutable state, so the methods can be called in any order.
 */
package app.chat.api

import android.text.TextUtils
import app.elmeno.api.ActivityService
import app.preferences.AppPreferences
import app.ui.isFalse
import app.ui.util.handleResponse
import com.zalvario.module.core.data.model.activities.activitylist.ActivitiesListResponse
import com.zalvario.module.core.data.model.activities.quizlist.AllQuizListResponse
import com.zalvario.module.core.data.model.activities.submitquiz.SubmitQuizRequest
import com.zalvario.module.core.data.model.activities.submitquiz.SubmitQuizResponse
import com.zalvario.module.core.data.model.activities.viewresult.ViewResultResponse
import com.zalvario.module.core.data.model.courses.course.CourseItem
import com.zalvario.module.core.data.model.sessions.SessionsForUserResponse

class ActivitiesApiManager(
    private val service: ActivityService,
    private val preferenceManager: AppPreferences) {

    /**
     * The size argument is accepted but never forwarded. If course is null, every course-derived
     * value sent to the service is null.
     */
    suspend fun getActivitiesForCourse(search:String?, sessionId:String?, pageNumber:Int?, size:Int?,
                                       course:CourseItem?, sort:String?) =
        handleResponse {
            // Prefers the text year and falls back to yearNo only when year is null or empty. For
            // example, year "" and yearNo "2" sends "2", while year "Y1" sends "Y1". The level on
            // the next line is chosen the same way.
            val yearNo = if(TextUtils.isEmpty(course?.year)) course?.yearNo else course?.year
            val levelNo = if(TextUtils.isEmpty(course?.level)) course?.levelNo else course?.level
            // The unnamed arguments after studentId and userRole only compile because those two
            // named arguments sit in their own positions. This means the order of the remaining
            // arguments must match ActivityService's parameter order exactly.
            service.getActivitiesForCourse(
                studentId = preferenceManager.studentId,
                userRole = "student",
                //we will ignore the size param
                course?.courseId,
                course?.institutionCalendarId,
                course?.programId,
                yearNo,//we check if the year cycle is defined from the api
                levelNo,//we check if the level is defined from the api
                course?.rotation,
                course?.term,
                course?.rotationCount,
                if(TextUtils.isEmpty(search))null else search,
                if(TextUtils.isEmpty(sessionId))null else sessionId,
                if(TextUtils.isEmpty(sort)) null else sort,
                pageNumber = pageNumber)
        }

    /**
     * The mode argument is sent to the service as sort, and there is no size parameter at all.
     */
    suspend fun getActivitiesForSchedule(instCalendarId:String?, courseId: String?,
                                         programId:String?, yearNo:String?, levelNo:String?,
                                         rotation: String?, rotationCount:Int?,
                                         term:String?, sessionId:String?, scheduleId:String?,
                                         mergeStatus: Boolean?, search:String?, mode:String?, pageNumber: Int?) =
        handleResponse {
            // Only one of sessionId or scheduleId is sent, and the other is forced to null. This
            // branch sends sessionId when isFalse holds for TextUtils.isEmpty(sessionId).
            if(TextUtils.isEmpty(sessionId).isFalse()){
                service.getActivitiesForSchedule(
                    studentId = preferenceManager.studentId,
                    userRole = "student",
                    //we will ignore the size param
                    courseId,
                    sessionId = sessionId,
                    scheduleId = null,
                    institutionCalendarId = instCalendarId,
                    programId = programId,
                    yearNo = yearNo,
                    levelNo = levelNo,
                    rotation = rotation,
                    rotationCount = rotationCount,
                    term = term,
                    mergeStatus = mergeStatus,
                    search = if(TextUtils.isEmpty(search)) null else search,
                    sort = if(TextUtils.isEmpty(mode)) null else mode,
                    pageNumber = pageNumber)
            }else{
                // Sends scheduleId as given, even if it is null or empty, while dropping
                // sessionId.
                service.getActivitiesForSchedule(
                    studentId = preferenceManager.studentId,
                    userRole = "student",
                    //we will ignore the size param
                    courseId,
                    sessionId = null,
                    scheduleId = scheduleId,
                    institutionCalendarId = instCalendarId,
                    programId = programId,
                    yearNo = yearNo,
                    levelNo = levelNo,
                    rotation = rotation,
                    rotationCount = rotationCount,
                    term = term,
                    mergeStatus = mergeStatus,
                    search = if(TextUtils.isEmpty(search)) null else search,
                    sort = if(TextUtils.isEmpty(mode)) null else mode,
                    pageNumber = pageNumber)
            }
        }
    /**
     * quizId is passed through without the empty-to-null conversion used elsewhere.
     */
    suspend fun getQuestionList(quizId:String?) = handleResponse { service.getAllQuizList(quizId, preferenceManager.studentId)}

    /**
     * size is ignored here too. The institution calendar comes from preferences, not from the
     * caller.
     */
    suspend fun getRecentActivitiesList(courseId:String?, sessionId:String?, pageNumber: Int?,
                                        size: Int?) =
        handleResponse {
            service.getRecentActivitiesList(
                userId = preferenceManager.studentId,
                userRole = "student",
                courseId = if(TextUtils.isEmpty(courseId)) null else courseId,
                sessionId = if(TextUtils.isEmpty(sessionId)) null else sessionId,
                pageNumber = pageNumber, institutionCalendarId = preferenceManager.institutionCalendar )
        }

    /**
     * rotationCount is passed after term, unlike the caller's parameter order, so the arguments
     * follow getSelectSessions' order rather than this method's.
     */
    suspend fun getSessionListForActivity(activityId:String?, instCalendarId:String?, programId:String?, yearNo:String?, levelNo:String?,
                                          rotation:String?, rotationCount: Int?, term:String?) =
        handleResponse {
            service.getSelectSessions(activityId, preferenceManager.studentId,
                instCalendarId, programId, yearNo, levelNo, rotation, term, rotationCount)
        }

    /**
     * Sends the fixed role "student" along with the stored student id.
     */
    suspend fun getViewResult(activityId:String?) = handleResponse {service
        .getActivityResult(activityId, "student", preferenceManager.studentId)}

    /**
     * The request is forwarded unchanged, with the student id sent beside it rather than inside
     * it.
     */
    suspend fun submitQuestionResponse(request: SubmitQuizRequest) = handleResponse {service.submitQuiz(preferenceManager.studentId, request)}

}
