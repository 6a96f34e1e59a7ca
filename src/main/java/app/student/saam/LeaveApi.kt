/*
 * Declares the Retrofit HTTP endpoints for student leave management: settings, global session
 * settings, calendar lists, schedules, existing applications and signed attachment URLs are read,
 * and new applications and status updates are written. Each method is a suspend function that
 * takes a header map on every call. Each returns the raw Retrofit Response, so callers check the
 * status code and body themselves. The HTTP verbs and parameter annotations use import aliases:
 * f_2 is GET, o_2 POST, p PUT, t_2 Query, s_2 Path, a_2 Body and j_2 HeaderMap.
 */
package app.student.saam

import retrofit2.Response as D_2
import retrofit2.http.Body as a_2
import retrofit2.http.GET as f_2
import retrofit2.http.HeaderMap as j_2
import retrofit2.http.POST as o_2
import retrofit2.http.PUT as p
import retrofit2.http.Path as s_2
import retrofit2.http.Query as t_2
import app.api2.ApiBase
import com.zalvario.module.core.data.model.leaveManagement.saam.GlobalSettingResponse
import com.zalvario.module.core.data.model.leaveManagement.saam.LeaveApplicationResponse
import com.zalvario.module.core.data.model.leaveManagement.saam.LmsApplyRequest
import com.zalvario.module.core.data.model.leaveManagement.saam.LmsApplyResponse
import com.zalvario.module.core.data.model.leaveManagement.saam.LmsCalendarRangeResponse
import com.zalvario.module.core.data.model.leaveManagement.saam.LmsCancellationRequest
import com.zalvario.module.core.data.model.leaveManagement.saam.LmsCancellationResponse
import com.zalvario.module.core.data.model.leaveManagement.saam.LmsScheduleListResponse
import com.zalvario.module.core.data.model.leaveManagement.saam.LmsSettingResponse
import com.zalvario.module.core.data.model.leaveManagement.saam.LmsSignedUrlResponse

interface LeaveApi : ApiBase {
    @f_2("v1/lmsStudentSetting/getSetting")
    suspend fun getSetting(
        @t_2("classificationType") classificationType: String,
        @j_2 saamHeaders: Map<String, String>
    ): D_2<LmsSettingResponse>

    @f_2("v1/lmsStudent/getGlobalSessionSettings")
    suspend fun getGlobalSessionSettings(@j_2 saamHeaders: Map<String, String>): D_2<GlobalSettingResponse>

    @f_2("v1/lmsStudent/getAttachemntSignedUrl/{id}")
    suspend fun getAttachmentSignedUrl(
        @s_2("id") id: String,
        @j_2 saamHeaders: Map<String, String>
    ): D_2<LmsSignedUrlResponse>

    /**
     * Both dates go out as plain query strings, so callers must already have formatted them;
     * nothing here checks the format or that startDate comes before endDate.
     */
    @f_2("v1/lmsStudent/listSchedule")
    suspend fun listSchedule(
        @t_2("_institution_calendar_id") institutionCalendarId: String,
        @t_2("_student_id") studentId: String,
        @t_2("startDate") startDate: String,
        @t_2("endDate") endDate: String,
        @j_2 saamHeaders: Map<String, String>
    ): D_2<LmsScheduleListResponse>

    /**
     * Only {studentId} is substituted, filled from the parameter named userId; the trailing
     * "student/false" segments are fixed on every call.
     */
    @f_2("v1/lmsStudentSetting/getUserCalendarList/{studentId}/student/false")
    suspend fun getUserCalendarList(
        @s_2("studentId") userId: String,
        @j_2 saamHeaders: Map<String, String>
    ): D_2<LmsCalendarRangeResponse>

    @f_2("v1/lmsStudent/listData")
    suspend fun listData(
        @t_2("classificationType") classificationType: String,
        @t_2("studentId") studentId: String,
        @j_2 saamHeaders: Map<String, String>
    ): D_2<LeaveApplicationResponse>

    /**
     * Sent as PUT with the cancellation request serialized as the JSON body.
     */
    @p("v1/lmsStudent/statusUpdate")
    suspend fun updateStatus(
        @a_2 request: LmsCancellationRequest,
        @j_2 saamHeaders: Map<String, String>
    ): D_2<LmsCancellationResponse>

    /**
     * Sent as POST; the apply request becomes the body.
     */
    @o_2("v1/lmsStudent/apply")
    suspend fun applyLeave(
        @a_2 request: LmsApplyRequest,
        @j_2 saamHeaders: Map<String, String>
    ): D_2<LmsApplyResponse>
}
