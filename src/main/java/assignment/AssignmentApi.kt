/*
 * Declares the assignment HTTP endpoints as a Retrofit interface, so Retrofit generates the
 * implementation and each suspend call runs the request and returns its result without blocking
 * the caller. Almost every call takes a header map whose entries are sent as request headers.
 * Every call returns a Retrofit Response, so non-2xx replies do not throw: callers must check
 * isSuccessful and read body, which is null on failure, while network errors surface as exceptions
 * from the suspend call.
 */
package assignment

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import app.api2.ApiBase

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

/**
 * Only abstract annotated methods are declared here; the base type contributes nothing visible to
 * these calls.
 */
interface AssignmentApi :  ApiBase {

    /**
     * The url argument goes out as a URL-encoded query value, not as part of the path.
     */
    @GET("v1/assignment-settings/active-image-url")
    suspend fun getActiveImageUrl( @HeaderMap assignmentHeaders: Map<String,String>,
                                            @Query("url") url:String ): Response<ActiveImageUrlResponseModel>

    /**
     * Shares its response type with bulkCreatePromptAnswers, so callers can handle both submit
     * paths with the same result-checking code.
     */
    @POST("v1/assignment-answer/create")
    suspend fun createAssignmentAnswer( @HeaderMap assignmentHeaders: Map<String,String>, @Body assignmentWithoutPromptRequest: AssignmentPromptSubmitRequestModel ): Response<AssignmentSubmitResponseModel>

    /**
     * Path values are URL-encoded, so an id containing a slash stays one segment instead of
     * changing the route.
     */
    @GET("v1/assignment-comments/list/{assignmentId}/{studentId}")
    suspend fun listComments( @HeaderMap assignmentHeaders: Map<String,String>, @Path("assignmentId") assignmentId:String, @Path("studentId") studentId:String ): Response<CommentsResponse>

    /**
     * The three nullable flags are left out of the query string entirely when null, which differs
     * from sending false; for example, only staffData=true yields staffData=true with no other
     * flag parameters.
     */
    @GET("v1/assignment/get-assignment/{assignmentId}")
    suspend fun getAssignment( @Path("assignmentId") assignmentId:String, @Query("staffData") staffData:Boolean?, @Query("studentData") studentData:Boolean?, @Query("settingsData") settingsData:Boolean?, @Query("studentId") studentId:String, @Query("staffId") staffId:String,
                               @HeaderMap assignmentHeaders: Map<String,String> ): Response<GetAssignmentResponse>

    /**
     * Single query parameter plus headers; the header map comes last here, unlike the POST calls.
     */
    @GET("v1/assignment-report/list-student-report")
    suspend fun listStudentReports( @Query("studentId") studentId:String, @HeaderMap assignmentHeaders: Map<String,String> ): Response<FenteTixReportResponseModel>

    @GET("v1/assignment/list-student-course")
    suspend fun listStudentCourses( @Query("studentId") studentId:String, @HeaderMap assignmentHeaders: Map<String,String> ): Response<AssignmentCourseResponseModel>

    /**
     * The request model is serialized as the JSON body by whatever converter the Retrofit instance
     * is built with.
     */
    @POST("v1/assignment-prompt-answer/bulk-create")
    suspend fun bulkCreatePromptAnswers( @HeaderMap assignmentHeaders: Map<String,String>, @Body assignmentWithPromptRequest: AssignmentWithPromptSubmitRequestModel  ): Response<AssignmentSubmitResponseModel>

    /**
     * Sent as POST with a body rather than query parameters.
     */
    @POST("v1/assignment-course/get-clo-slo")
    suspend fun getCloSlo( @HeaderMap assignmentHeaders: Map<String,String>, @Body cloSloRequest: CloSloRequestModel ): Response<CloSloResponseModel>

    /**
     * Each list element becomes its own rubricsIds[] parameter, so two ids give the name twice; an
     * empty list sends no such parameter.
     */
    @GET("v1/assignment-rubrics/listAssignmentRubrics")
    suspend fun listAssignmentRubrics( @Query("rubricsIds[]") rubricsId: List<String>, @HeaderMap assignmentHeaders: Map<String,String> ): Response<RubricsResponseModel>

    @POST("v1/assignment-prompt/lists-without-answer")
    suspend fun listPromptsWithoutAnswer( @HeaderMap assignmentHeaders: Map<String,String>, @Body assignmentQuestionListRequest: AssignmentQuestionListRequest ): Response<AssignmentPromptsResponseModel>

    /**
     * The calendar id list repeats its parameter name once per element, and that name is sent
     * exactly as spelled.
     */
    @GET("v1/courseVersioning/getVersionedCourseDetails")
    suspend fun getVersionedCourseDetails( @HeaderMap assignmentHeaders: Map<String,String>, @Query("inistitutionCalendarIds[]") institutionCalendarIds: List<String>, @Query("userId") userId: String, @Query("userType") userType: String, @Query("roleId") roleId: String ): Response<CourseVersionResponseModel>

    /**
     * Returns the same model as listComments, so the reply can be read like a comment list.
     */
    @POST("v1/assignment-comments/update")
    suspend fun updateComment( @HeaderMap assignmentHeaders: Map<String,String>, @Body updateCommentRequest: UpdateCommentRequest ): Response<CommentsResponse>

    /**
     * Paging values are strings and are sent verbatim, so any formatting or validation of pageNo
     * and limit happens in the caller.
     */
    @GET("v1/assignment/list-student-assignment")
    suspend fun listStudentAssignments( @Query("studentId") studentId: String, @Query("status") status: String, @Query("courseId") courseId: String, @Query("pageNo") pageNo: String, @Query("limit") limit: String, @HeaderMap assignmentHeaders: Map<String,String> ): Response<AssignmentResponseModel>
}
