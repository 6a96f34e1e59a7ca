/*
 * Builds leave-management requests for the signed-in student. Each suspend call sends the access
 * token, the student id stored in preferences and a school code through the same header builder,
 * and hands the call to handleResponse. uploadFile uses a separate dashboard upload endpoint
 * instead. It wraps a local file in a multipart part that reports progress, and returns a cold
 * Flow that runs on the IO dispatcher and emits the parsed response.
 */
package app.student.saam

import app.announcement.DashboardService
import app.preferences.AppPreferences
import app.preferences.AuthPreferences
import app.ui.util.getErrorMessage
import app.ui.util.handleResponse
import app.ui.util.orEmpty
import app.files.ActivityFileUtils
import app.ui.util.FileUtils
import assignment.SaamHeaders
import com.zalvario.module.core.data.model.leaveManagement.saam.LmsApplyRequest
import com.zalvario.module.core.data.model.leaveManagement.saam.LmsAttachmentResponseModel
import com.zalvario.module.core.data.model.leaveManagement.saam.LmsCancellationRequest
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody

/**
 * Holds no mutable state of its own. The token and student id are read again on every call, so a
 * new login or student switch affects the next request.
 */
class SaamApiManager(
    private val service: LeaveApi,
    private val dashboardService: DashboardService,
    private val preferenceManager: AppPreferences,
    private val saamHeaders: SaamHeaders,
    private val authPreferenceManager: AuthPreferences,
) {

    /**
     * userId goes to the endpoint as its own argument, while the header student id always comes
     * from preferences, so the two can differ.
     */
    suspend fun getLmsStudentSetting(userId: String, schoolCode: String) = handleResponse {
        service.getSetting(
            userId,
            saamHeaders.buildHeaders(
                authPreferenceManager.accessToken.orEmpty(),
                preferenceManager.getStudentId().orEmpty(),
                schoolCode.orEmpty()
            )
        )
    }

    suspend fun applyLms(
        schoolCode: String,
        applyLmsRequest: LmsApplyRequest,
    ) = handleResponse {
        service.applyLeave(
            applyLmsRequest,
            saamHeaders.buildHeaders(
                authPreferenceManager.accessToken.orEmpty(),
                preferenceManager.getStudentId().orEmpty(),
                schoolCode.orEmpty()
            )
        )
    }

    suspend fun getCalendarRange(
        schoolCode: String
    ) = handleResponse {
        // The stored student id serves both as the calendar owner argument and in the headers.
        service.getUserCalendarList(
            preferenceManager.getStudentId().orEmpty(),
            saamHeaders.buildHeaders(
                authPreferenceManager.accessToken.orEmpty(),
                preferenceManager.getStudentId().orEmpty(),
                schoolCode.orEmpty()
            )
        )
    }

    // The id is also passed as the school code of the headers.
    suspend fun getDateAvailabilityAndSchedules(
        id: String,
        fromDate: String,
        toDate: String
    ) = handleResponse {
        // fromDate and toDate are forwarded unchanged, with no format or ordering check here.
        service.listSchedule(
            id,
            preferenceManager.getStudentId().orEmpty(),
            fromDate,
            toDate,
            saamHeaders.buildHeaders(
                authPreferenceManager.accessToken.orEmpty(),
                preferenceManager.getStudentId().orEmpty(),
                id.orEmpty()
            )
        )
    }

    suspend fun getLeaveApplicationList(
        id: String,
        schoolCode: String
    ) = handleResponse {
        // id is the first endpoint argument and is separate from schoolCode, which goes only into
        // the headers.
        service.listData(
            id,
            preferenceManager.getStudentId().orEmpty(),
            saamHeaders.buildHeaders(
                authPreferenceManager.accessToken.orEmpty(),
                preferenceManager.getStudentId().orEmpty(),
                schoolCode.orEmpty()
            )
        )
    }

    suspend fun getAttachmentsList(
        schoolCode: String,
        fileKey: String
    ) = handleResponse {
        // fileKey is forwarded as given to request a signed URL for one attachment.
        service.getAttachmentSignedUrl(
            fileKey,
            saamHeaders.buildHeaders(
                authPreferenceManager.accessToken.orEmpty(),
                preferenceManager.getStudentId().orEmpty(),
                schoolCode.orEmpty()
            )
        )
    }

    suspend fun updateCancelConfirmationRequest(
        schoolCode: String,
        request: LmsCancellationRequest
    ) = handleResponse {
        service.updateStatus(
            request,
            saamHeaders.buildHeaders(
                authPreferenceManager.accessToken.orEmpty(),
                preferenceManager.getStudentId().orEmpty(),
                schoolCode.orEmpty()
            )
        )
    }

    suspend fun getWorkingDays(schoolCode: String) = handleResponse {
        // The endpoint takes nothing but headers, so the result depends only on the school code
        // and the stored identity.
        service.getGlobalSessionSettings(
            saamHeaders.buildHeaders(
                authPreferenceManager.accessToken.orEmpty(),
                preferenceManager.getStudentId().orEmpty(),
                schoolCode.orEmpty()
            )
        )
    }

    suspend fun uploadFile(
        filePath: String,
        onStart: () -> Unit,
        onCompleted: () -> Unit,
        onProgress: (Float) -> Unit,
        onError: (String) -> Unit,
    ): Flow<LmsAttachmentResponseModel> {
        // The flow is cold. The file is read and uploaded only when it is collected, and again on
        // each collection.
        return flow {
            val file = File(filePath.orEmpty())
            // If no MIME type is found, the null passes through toMediaTypeOrNull and the body has
            // no media type.
            val mimeType = ActivityFileUtils.getMimeTypeFromUrl(filePath)
            val requestBody = FileUtils.createUploadBody(
                file,
                mimeType?.toMediaTypeOrNull(),
                onProgress
            )

            // The server receives the part under the form field name "file", with the file's own
            // name.
            val multipartBody = MultipartBody.Part.createFormData(
                "file",
                file.name,
                requestBody
            )

            val response = dashboardService.uploadLmsAttachment(
                file = multipartBody
            )

            val result = response.body()
            // A value is emitted only when the body's data is present. Otherwise onError gets the
            // extracted message, and the flow completes without emitting anything.
            if (result?.data != null) {
                emit(result)
            } else {
                val errorMessage = getErrorMessage(response).orEmpty()
                onError(errorMessage)
            }
        }.onStart {
            // onStart runs before the upload begins, on each collection.
            onStart()
        }.onCompletion {
            // onCompletion runs after success, after an exception or on cancellation. Because
            // flowOn sits after it, these callbacks and onStart run on an IO thread, so UI callers
            // must switch threads themselves.
            onCompleted()
        }.flowOn(Dispatchers.IO)
    }
}
