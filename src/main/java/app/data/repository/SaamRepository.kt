/*
 * Wraps the leave-management calls of SaamApiManager so callers get typed responses. Each method
 * except the upload forwards its arguments to the manager method of the same name. It then hands
 * the raw result, together with the stored Context, to a matching ResponseMapper function. The
 * class keeps no state beyond its two constructor values, so its calls need no particular order.
 */
package app.data.repository

import android.content.Context
import app.leave.response.ResponseMapper
import app.student.saam.SaamApiManager
import com.zalvario.module.core.data.model.leaveManagement.saam.GlobalSettingResponse
import com.zalvario.module.core.data.model.leaveManagement.saam.LeaveApplicationResponse
import com.zalvario.module.core.data.model.leaveManagement.saam.LmsApplyRequest
import com.zalvario.module.core.data.model.leaveManagement.saam.LmsApplyResponse
import com.zalvario.module.core.data.model.leaveManagement.saam.LmsAttachmentResponseModel
import com.zalvario.module.core.data.model.leaveManagement.saam.LmsCalendarRangeResponse
import com.zalvario.module.core.data.model.leaveManagement.saam.LmsCancellationRequest
import com.zalvario.module.core.data.model.leaveManagement.saam.LmsCancellationResponse
import com.zalvario.module.core.data.model.leaveManagement.saam.LmsScheduleListResponse
import com.zalvario.module.core.data.model.leaveManagement.saam.LmsSettingResponse
import com.zalvario.module.core.data.model.leaveManagement.saam.LmsSignedUrlResponse
import kotlinx.coroutines.flow.Flow

/**
 * The Context is used only as an argument to the ResponseMapper calls; nothing else in the class
 * reads it.
 */
class SaamRepository(private val saamApiManager: SaamApiManager,private val context : Context) {

    /**
     * Unlike the other mapped calls, the declared result is nullable, so callers must handle a
     * null cancellation response.
     */
    suspend fun updateCancelConfirmationRequest(institutionCalendarId: String, lmsCancellationRequest: LmsCancellationRequest): LmsCancellationResponse? =
        ResponseMapper.mapToCancellation(saamApiManager.updateCancelConfirmationRequest(institutionCalendarId, lmsCancellationRequest), context)

    /**
     * This is the only method whose result skips ResponseMapper: the manager's Flow is returned
     * directly. The start, completion, progress and error callbacks go straight to uploadFile, and
     * are how callers learn of upload progress and failures.
     */
    suspend fun uploadAttachment(
        path: String,
        onStart: () -> Unit,
        onComplete: () -> Unit,
        onProgress: (Float) -> Unit,
        onError: (String) -> Unit
    ): Flow<LmsAttachmentResponseModel> = saamApiManager.uploadFile(path, onStart, onComplete, onProgress, onError)
    suspend fun getAttachmentsList(institutionCalendarId: String, lmsId: String): LmsSignedUrlResponse =
        ResponseMapper.mapToSignedUrl(saamApiManager.getAttachmentsList(institutionCalendarId, lmsId),context)

    /**
     * The request is this method's first parameter but the manager's second, because the manager
     * takes the institution calendar id first.
     */
    suspend fun applyLms(request: LmsApplyRequest, institutionCalendarId: String): LmsApplyResponse =
        ResponseMapper.mapToLmsApply(saamApiManager.applyLms(institutionCalendarId, request),context)

    suspend fun getLmsStudentSetting(classificationType: String, institutionCalendarId: String): LmsSettingResponse =
        ResponseMapper.mapToLmsSetting(saamApiManager.getLmsStudentSetting(classificationType, institutionCalendarId),context)

    suspend fun getCalendarRange(institutionCalendarId: String): LmsCalendarRangeResponse =
        ResponseMapper.mapToCalendarRange(saamApiManager.getCalendarRange(institutionCalendarId),context)

    suspend fun getWorkingDays(institutionCalendarId: String): GlobalSettingResponse =
        ResponseMapper.mapToGlobalSetting(saamApiManager.getWorkingDays(institutionCalendarId),context)

    suspend fun getLeaveApplicationList(classificationType: String, institutionCalendarId: String): LeaveApplicationResponse =
        ResponseMapper.mapToLeaveApplication(saamApiManager.getLeaveApplicationList(classificationType, institutionCalendarId),context)

    /**
     * The manager receives the calendar id first, then the start and end dates. All three are
     * plain strings, so passing them in the wrong order would not be caught at compile time.
     */
    suspend fun getDateAvailabilityAndSchedules(startDate: String, endDate: String, institutionCalendarId: String): LmsScheduleListResponse =
        ResponseMapper.mapToScheduleList(saamApiManager.getDateAvailabilityAndSchedules(institutionCalendarId, startDate, endDate),context)
}
