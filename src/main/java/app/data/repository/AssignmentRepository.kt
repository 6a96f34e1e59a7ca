package app.data.repository

import android.content.Context
import assignment.AssignmentApiManager
import assignment.asIModel
import assignment.mapAssignmentDetailsResponse
import assignment.mapBulkPromptSubmitResponse
import assignment.mapCloSloResponse
import assignment.mapCommentsResponse
import assignment.mapCourseListResponse
import assignment.mapGetAssignmentResponse
import assignment.mapFenteTixReportResponse
import assignment.mapPromptSubmitResponse
import assignment.mapQuestionListResponse
import assignment.mapRubricsResponse
import attendance2.mapActiveImageUrlResponse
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
import kotlinx.coroutines.flow.Flow

/**
 * This class holds no state beyond its two constructor values. Each call goes straight to the
 * manager, so nothing is cached between calls. The context is used only as an argument to the
 * mapping functions. Nothing here catches errors, so any exception from the manager or a mapper
 * reaches the caller.
 */
class AssignmentRepository(private val assignmentManager: AssignmentApiManager, private val context: Context) {

    /**Repository function that calls the getAssignmentDetails method of AssignmentApiManager and maps the
     * response to the app defined AssignmentResponseModel using the mapAssignmentDetailsResponse method
     * of AssignmentResponseMapper*/
    suspend fun getAssignmentDetails(status: String, institutionCalendarId: String, courseId: String): AssignmentResponseModel {
        return assignmentManager.getAssignmentDetails(status, institutionCalendarId, courseId).mapAssignmentDetailsResponse(context)
    }

    /**Repository function that calls the getFenteTixReportList method of AssignmentApiManager and maps the
     * response to the app defined FenteTixReportResponseModel using the mapFenteTixReportResponse
     * method of AssignmentResponseMapper*/
    suspend fun getFenteTixReportList(institutionCalendarId: String): FenteTixReportResponseModel {
        return assignmentManager.getFenteTixReportList(institutionCalendarId).mapFenteTixReportResponse(context)
    }
    /**Repository function that calls the getAssignmentCourseList method of AssignmentApiManager and maps the
     * response to the app defined AssignmentCourseResponseModel using the mapCourseListResponse method
     * of AssignmentResponseMapper*/
    suspend fun getAssignmentCourseList(institutionCalendarId: String): AssignmentCourseResponseModel {
        return assignmentManager.getAssignmentCourseList(institutionCalendarId).mapCourseListResponse(context)
    }

    /**Repository function that calls the getCourseVersionDetails method of AssignmentApiManager and maps the
     * response to the app defined CourseVersionResponseModel*/
    suspend fun getCourseVersionDetails(institutionCalendarId: String?, institutionCalendarIds: List<String?>?): CourseVersionResponseModel {
        // This is the only method in this class that converts with asIModel on the context instead
        // of a map...Response extension. A null id goes out as "", and null list entries are dropped.
        return context.asIModel(assignmentManager.getCourseVersionDetails(institutionCalendarId.orEmpty(), institutionCalendarIds.orEmpty().filterNotNull()))
    }

    /**Repository function that calls the getAssignment method of AssignmentApiManager and maps the
     * response to the app defined GetAssignmentResponse using the mapGetAssignmentResponse method
     * of AssignmentResponseMapper*/
    suspend fun getAssignment(assignmentId: String, institutionCalendarId: String): GetAssignmentResponse {
        return assignmentManager.getAssignment(assignmentId, institutionCalendarId).mapGetAssignmentResponse(context)
    }

    /**Repository function that calls the getAssignmentRubrics method of AssignmentApiManager and maps the
     * response to the app defined RubricsResponseModel using the mapRubricsResponse method
     * of AssignmentResponseMapper*/
    suspend fun getAssignmentRubrics(rubricsId: List<String?>, institutionCalendarId: String): RubricsResponseModel {
        // The rubric id list (null ids dropped) is forwarded as one argument, so a single request
        // carries all the ids.
        return assignmentManager.getAssignmentRubrics(rubricsId.filterNotNull(), institutionCalendarId).mapRubricsResponse(context)
    }

    /**Repository function that calls the getSignedUrl method of AssignmentApiManager and maps the
     * response to the app defined ActiveImageUrlResponseModel using the mapActiveImageUrlResponse method*/
    suspend fun getSignedUrl(url: String, institutionCalendarId: String): ActiveImageUrlResponseModel {
            // The mapper comes from the attendance2 package, not from the assignment mappers used
            // elsewhere in this class.
            return mapActiveImageUrlResponse(assignmentManager.getSignedUrl(url, institutionCalendarId), context)
    }

    /**Repository function that calls the onAssignmentUploadAttachment method of AssignmentApiManager and returns
     * the flow of AssignmentAttachmentUploadResponseModel*/
    suspend fun uploadAssignmentAttachment(filePath: String, onStart: () -> Unit,
                                           onComplete: () -> Unit,
                                           onProgress: (progress: Float) -> Unit,
                                           onError: (message: String) -> Unit): Flow<AssignmentAttachmentUploadResponseModel>{
        // This is the only result passed on without mapping. The four callbacks reach the manager
        // as given and in the same order, so changing their order here changes which callback
        // fires for which event.
        return assignmentManager.onAssignmentUploadAttachment(filePath, onStart, onComplete, onProgress, onError)
    }

    /**Repository function that calls the getAssignmentQuestionList method of AssignmentApiManager and maps the
     * response to the app defined AssignmentPromptsResponseModel using the mapQuestionListResponse method
     * of AssignmentResponseMapper*/
    suspend fun getAssignmentQuestionList(institutionCalendarId: String, assignmentQuestionListRequest: AssignmentQuestionListRequest): AssignmentPromptsResponseModel {
        // The calendar id and request model go to the manager in the same order as they arrive
        // here.
        return assignmentManager.getAssignmentQuestionList(institutionCalendarId, assignmentQuestionListRequest).mapQuestionListResponse(context)
    }

    /**Repository function that calls the bulkPromptSubmit method of AssignmentApiManager and maps the
     * response to the app defined AssignmentSubmitResponseModel using the mapBulkPromptSubmitResponse
     * method of AssignmentResponseMapper*/
    suspend fun assignmentBulkPromptSubmit(institutionCalendarId: String, assignmentWithPromptSubmitRequestModel: AssignmentWithPromptSubmitRequestModel): AssignmentSubmitResponseModel{
        // Bulk and single prompt submits return the same model type but use different mappers.
        // Swapping the mapper would still compile, so keep each paired with its own call.
        return assignmentManager.assignmentBulkPromptSubmit(institutionCalendarId,assignmentWithPromptSubmitRequestModel).mapBulkPromptSubmitResponse(context)
    }

    /**Repository function that calls the promptSubmit method of AssignmentApiManager and maps the
     * response to the app defined AssignmentSubmitResponseModel using the mapPromptSubmitResponse
     * method of AssignmentResponseMapper*/
    suspend fun assignmentPromptSubmit(institutionCalendarId: String, assignmentSubmitRequestModel: AssignmentPromptSubmitRequestModel): AssignmentSubmitResponseModel{
        // This is the single-prompt counterpart of assignmentBulkPromptSubmit. It takes a
        // different request type and goes to promptSubmit, not bulkPromptSubmit.
        return assignmentManager.assignmentPromptSubmit(institutionCalendarId,assignmentSubmitRequestModel).mapPromptSubmitResponse(context)
    }

    /**Repository function that calls the getCloSlo method of AssignmentApiManager and maps the
     * response to the app defined CloSloResponseModel using the mapCloSloResponse
     * method of AssignmentResponseMapper*/
    suspend fun getCloSlo(institutionCalendarId: String, cloSloRequestModel: CloSloRequestModel): CloSloResponseModel{
        // The calendar id and request model are forwarded in the same order as this method's
        // parameters.
        return assignmentManager.getCloSlo(institutionCalendarId, cloSloRequestModel).mapCloSloResponse(context)
    }

    /**Repository function that calls the getAssignmentComments method of AssignmentApiManager and maps the
     * response to the app defined CommentsResponse using the mapCommentsResponse
     * method of AssignmentResponseMapper*/
    suspend fun getAssignmentComments(assignmentId: String, institutionCalendarId: String): CommentsResponse{
        // This uses the same mapper as updateAssignmentComments, so fetching and updating comments
        // return the same CommentsResponse type.
        return assignmentManager.getAssignmentComments(assignmentId, institutionCalendarId).mapCommentsResponse(context)
    }

    /**Repository function that calls the updateAssignmentComments method of AssignmentApiManager and maps the
     * response to the app defined CommentsResponse using the mapCommentsResponse method of AssignmentResponseMapper*/
    suspend fun updateAssignmentComments(updateCommentRequest: UpdateCommentRequest, institutionCalendarId: String): CommentsResponse{
        // The manager takes the calendar id first, which is the reverse of this method's parameter
        // order, so the two arguments are deliberately swapped here. Both are non-null types of
        // different kinds, so mixing them up would not compile.
        return assignmentManager.updateAssignmentComments(institutionCalendarId, updateCommentRequest).mapCommentsResponse(context)
    }
}
