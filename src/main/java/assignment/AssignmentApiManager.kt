/*
 * Wraps the student's assignment endpoints so that callers pass only ids and request bodies and
 * get a typed result back. Each request method reads the access token and the student id from the
 * two preference stores at call time, hands them with a third id from the caller to
 * assignmentHeaders.toHeaders, and runs the service call inside handleResponse. Because nothing is
 * cached, a changed login or student is picked up on the next call without rebuilding the manager.
 * Attachment upload is the one path outside that pattern: it goes through dashboardService,
 * reports progress and failure through callbacks, and returns a cold Flow instead of an ApiResult.
 */
package assignment

import api.result.ApiResult
import app.announcement.DashboardService
import app.preferences.AppPreferences
import app.preferences.AuthPreferences
import app.files.ActivityFileUtils
import app.ui.util.FileUtils
import app.ui.util.orDefault
import app.ui.util.getErrorMessage
import app.ui.util.handleResponse
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentAttachmentupload.AssignmentAttachmentUploadResponseModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions.AssignmentPromptsResponseModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions.AssignmentQuestionListRequest
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentsubmit.AssignmentPromptSubmitRequestModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentsubmit.AssignmentSubmitResponseModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentsubmit.AssignmentWithPromptSubmitRequestModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.comment.CommentsResponse
import com.zalvario.elmeno.student.data.source.remote.model.assignment.comment.UpdateCommentRequest
import com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment.GetAssignmentResponse
import com.zalvario.elmeno.student.data.source.remote.model.assignment.instructions.CloSloRequestModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.instructions.CloSloResponseModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.overview.AssignmentCourseResponseModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.overview.AssignmentResponseModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.overview.CourseVersionResponseModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.overview.FenteTixReportResponseModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.rubrics.RubricsResponseModel
import com.zalvario.module.core.data.model.buzz.ActiveImageUrlResponseModel
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * Every constructor property is a val, and the manager holds no other state, so one instance can
 * be shared between callers.
 */
class AssignmentApiManager(
    private val assignmentService: AssignmentApi,
    private val dashboardService: DashboardService,
    private val preferenceManager: AppPreferences,
    private val authPreferenceManager: AuthPreferences,
    private val assignmentHeaders: SaamHeaders
) {

    /**
     * Sends the whole request model in one bulkCreatePromptAnswers call. Its counterpart below
     * goes through createAssignmentAnswer, and both return the same response type.
     */
    suspend fun assignmentBulkPromptSubmit(xId: String, model: AssignmentWithPromptSubmitRequestModel): ApiResult<AssignmentSubmitResponseModel> {
        // The ApiResult is produced by handleResponse around the service call; how a failed
        // response maps to it is decided there, not in this class.
        return handleResponse {
            assignmentService.bulkCreatePromptAnswers(
                assignmentHeaders.toHeaders(
                    authPreferenceManager.accessToken.orDefault(),
                    preferenceManager.studentId.orDefault(),
                    xId.orDefault()
                ),
                model
            )
        }
    }
    suspend fun assignmentPromptSubmit(xId: String, model: AssignmentPromptSubmitRequestModel): ApiResult<AssignmentSubmitResponseModel> {
        return handleResponse {
            assignmentService.createAssignmentAnswer(
                assignmentHeaders.toHeaders(
                    authPreferenceManager.accessToken.orDefault(),
                    preferenceManager.studentId.orDefault(),
                    xId.orDefault()
                ),
                model
            )
        }
    }

    suspend fun getAssignment(
        assignmentId: String,
        xId: String
    ): ApiResult<GetAssignmentResponse> {
        // The student id goes out twice, as the studentId argument and inside the headers, while
        // staffId is always sent as an empty string.
        return handleResponse {
            // All three data flags are set so that staff, student and settings data arrive in this
            // single response.
            assignmentService.getAssignment(
                assignmentId = assignmentId,
                staffData = true,
                studentData = true,
                settingsData = true,
                studentId = preferenceManager.studentId.orDefault(),
                staffId = "",
                assignmentHeaders.toHeaders(
                    authPreferenceManager.accessToken.orDefault(),
                    preferenceManager.studentId.orDefault(),
                    xId
                )
            )
        }
    }

    suspend fun getAssignmentComments(
        assignmentId: String,
        xId: String
    ): ApiResult<CommentsResponse> {
        return handleResponse {
            // The arguments after the headers are positional: assignmentId, then the student id.
            // They must stay in the order of listComments' parameters.
            assignmentService.listComments(
                assignmentHeaders.toHeaders(
                    authPreferenceManager.accessToken.orDefault(),
                    preferenceManager.studentId.orDefault(),
                    xId.orDefault()
                ),
                assignmentId,
                preferenceManager.studentId.orDefault()
            )
        }
    }

    suspend fun getAssignmentCourseList(xId: String): ApiResult<AssignmentCourseResponseModel> {
        return handleResponse {
            // The student id is passed both as the first argument and as a header value.
            assignmentService.listStudentCourses(
                preferenceManager.studentId.orDefault(),
                assignmentHeaders.toHeaders(
                    authPreferenceManager.accessToken.orDefault(),
                    preferenceManager.studentId.orDefault(),
                    xId
                )
            )
        }
    }

    suspend fun getAssignmentDetails(
        type: String,
        xId: String,
        date: String
    ): ApiResult<AssignmentResponseModel> {
        // Only one request is made, passing "1" as pageNo and "100" as limit. This method never
        // fetches further batches.
        val page = "1"
        // As a worked case, a student with 130 matching assignments receives only the first 100
        // from this call.
        val limit = "100"
        return handleResponse {
            assignmentService.listStudentAssignments(
                studentId = preferenceManager.studentId.orDefault(),
                status = type,
                courseId = date,
                pageNo = page,
                limit = limit,
                assignmentHeaders.toHeaders(
                    authPreferenceManager.accessToken.orDefault(),
                    preferenceManager.studentId.orDefault(),
                    xId
                )
            )
        }
    }

    suspend fun getAssignmentQuestionList(
        xId: String,
        payload: AssignmentQuestionListRequest
    ): ApiResult<AssignmentPromptsResponseModel> {
        return handleResponse {
            // The caller's payload is forwarded unchanged as the request body after the headers.
            assignmentService.listPromptsWithoutAnswer(
                assignmentHeaders.toHeaders(
                    authPreferenceManager.accessToken.orDefault(),
                    preferenceManager.studentId.orDefault(),
                    xId.orDefault()
                ),payload
            )
        }
    }

    suspend fun getAssignmentRubrics(ids: List<String>, xId: String): ApiResult<RubricsResponseModel> {
        return handleResponse {
            // The ids list goes ahead of the headers and is passed as given. An empty list is not
            // checked here and is sent as is.
            assignmentService.listAssignmentRubrics(ids, assignmentHeaders.toHeaders(
                authPreferenceManager.accessToken.orDefault(),
                preferenceManager.studentId.orDefault(),
                xId
            ))
        }
    }

    suspend fun getCloSlo(
        xId: String,
        payload: CloSloRequestModel
    ): ApiResult<CloSloResponseModel> {
        return handleResponse {
            // Same shape as getAssignmentQuestionList: headers first, then the caller's payload as
            // the body.
            assignmentService.getCloSlo(
                assignmentHeaders.toHeaders(
                    authPreferenceManager.accessToken.orDefault(),
                    preferenceManager.studentId.orDefault(),
                    xId.orDefault()
                ),payload
            )
        }
    }

    suspend fun getCourseVersionDetails(
        xId: String,
        courseVersionIds: List<String>
    ): ApiResult<CourseVersionResponseModel> {
        return handleResponse {
            // userType is always "student" and roleId always empty. The student id doubles as
            // userId and as a header value.
            assignmentService.getVersionedCourseDetails(
                assignmentHeaders.toHeaders(
                    authPreferenceManager.accessToken.orDefault(),
                    preferenceManager.studentId.orDefault(),
                    xId.orDefault()
                ),
                institutionCalendarIds = courseVersionIds,
                userId = preferenceManager.studentId.orDefault(),
                userType = "student",
                roleId = ""
            )
        }
    }

    suspend fun getFenteTixReportList(xId: String): ApiResult<FenteTixReportResponseModel> {
        return handleResponse {
            // Mirrors getAssignmentCourseList: the student id is both the first argument and part
            // of the headers.
            assignmentService.listStudentReports(
                preferenceManager.studentId.orDefault(),
                assignmentHeaders.toHeaders(
                    authPreferenceManager.accessToken.orDefault(),
                    preferenceManager.studentId.orDefault(),
                    xId
                )
            )
        }
    }

    suspend fun getSignedUrl(
        key: String,
        xId: String
    ): ApiResult<ActiveImageUrlResponseModel> {
        return handleResponse {
            // The key is passed to getActiveImageUrl unchanged. No result is kept here, so each
            // call makes a fresh request.
            assignmentService.getActiveImageUrl(
                assignmentHeaders.toHeaders(
                    authPreferenceManager.accessToken.orDefault(),
                    preferenceManager.studentId.orDefault(),
                    xId.orDefault()
                ),
                key
            )
        }
    }

    // Emits the uploaded attachment; a failed upload is reported through onError instead of being emitted.
    suspend fun onAssignmentUploadAttachment(
        filePath: String,
        onStart : () -> Unit,
        onComplete : () -> Unit,
        onProgress : (Float) -> Unit,
        onError : (String) -> Unit
    ): Flow<AssignmentAttachmentUploadResponseModel> {
        // The flow is cold, so nothing is read or uploaded until it is collected, and each new
        // collection uploads the file again. onStart and onCompletion sit before
        // flowOn(Dispatchers.IO), so the onStart and onComplete callbacks run on the IO dispatcher
        // rather than the collector's context. onComplete also runs when the flow ends by
        // exception or cancellation.
        return flow{
            val file = File(filePath)
            // The MIME type is derived from the path alone. If it is null or not a parseable media
            // type, toMediaTypeOrNull yields null, and that null is what createUploadBody
            // receives.
            val extension = ActivityFileUtils.getMimeTypeFromUrl(filePath)
            // onProgress is handed to the body builder, so progress is reported while the body is
            // written, not on a thread this code chooses.
            val fileUploadRequest = FileUtils.createUploadBody(
                file = file,
                extension?.toMediaTypeOrNull(),
                onProgress
            )
            // The multipart field is named "file", and the file's own name is sent as its
            // filename, e.g. "notes.pdf" for a path ending in /notes.pdf.
            val fileData = MultipartBody.Part.createFormData("file",file.name,fileUploadRequest)

            // This call is not wrapped in handleResponse or a try block. An exception it throws
            // ends the flow and reaches the collector, and onError is not called for it.
            val response = dashboardService.uploadAssignmentAttachment(fileData)
            // Success is decided only by whether body() is null; no status code is inspected here.
            if (response.body() != null) {
                emit(response.body()!!)
            } else {
                // On this branch nothing is emitted and the flow still completes normally. The
                // collector sees an empty flow, and onComplete runs after onError.
                onError(getErrorMessage(response).orDefault())
            }
        }.onStart { onStart() }
            .onCompletion { onComplete() }
            .flowOn(Dispatchers.IO)
    }

    /**
     * Takes no xId. The only id it receives, commentId, goes into toHeaders, and payload is sent
     * as the request body.
     */
    suspend fun updateAssignmentComments(commentId: String, payload: UpdateCommentRequest): ApiResult<CommentsResponse> {
        return handleResponse {
            assignmentService.updateComment(assignmentHeaders.toHeaders(
                authPreferenceManager.accessToken.orDefault(),
                preferenceManager.studentId.orDefault(),
                commentId.orDefault()
            ),
                payload
                )
        }
    }
}
