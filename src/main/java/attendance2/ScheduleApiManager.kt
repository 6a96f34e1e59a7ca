/*
 * Each schedule, attendance, quiz, survey and buzz request is passed to handleResponse, so callers
 * get an ApiResult instead of the raw service output. Requests go to one of four injected
 * services: ScheduleApi handles image URLs, attendance, quizzes and lecture feedback; BuzzApi
 * starts a buzz; ScheduleSessionSurveyApi serves the session survey and program settings;
 * SessionSurveyApi serves the rating survey. AppPreferences is read only for the student id, which
 * the two survey fetches and the lecture feedback add themselves. The class keeps no state between
 * calls, and no method here depends on another having run first.
 */
package attendance2

import api.result.ApiResult
import app.preferences.AppPreferences
import app.ui.util.handleResponse
import com.zalvario.module.core.data.model.ApiResponse
import com.zalvario.module.core.data.model.AttendanceQuizInputModel
import com.zalvario.module.core.data.model.AttendanceQuizResponseModel
import com.zalvario.module.core.data.model.LectureFeedbackRequest
import com.zalvario.module.core.data.model.buzz.ActiveImageUrlInputModel
import com.zalvario.module.core.data.model.buzz.ActiveImageUrlResponseModel
import com.zalvario.module.core.data.model.buzz.MarkAttendanceInputModel
import com.zalvario.module.core.data.model.buzz.MarkAttendanceResponseModel
import com.zalvario.module.core.data.model.buzz.SubmitQuizInputModel
import com.zalvario.module.core.data.model.buzz.SubmitQuizResponseModel
import com.zalvario.module.core.data.model.courses.feedbackSurvey.FeedbackSurveyModel
import com.zalvario.module.core.data.model.courses.feedbackSurvey.programSettings.ProgramSettingResponse
import com.zalvario.module.core.data.model.courses.feedbackSurveyPut.FeedbackSurveyRequestModel
import com.zalvario.module.core.data.model.courses.feedbackSurveyPut.RatingFeedbackSurveyRequest
import com.zalvario.module.core.data.model.ratingFeedback.RatingFeedbackSurveyResponse

/**
 * Every method is a suspend function, so it must be called from a coroutine. Most methods forward
 * their arguments as given; the student id and the rating string are the only values added or
 * changed here.
 */
class ScheduleApiManager(
    private val service: ScheduleApi,
    private val socketService: BuzzApi,
    private val externalService: ScheduleSessionSurveyApi,
    private val ratingFeedbackExternalService: SessionSurveyApi,
    private val preferenceManager: AppPreferences
) {

    /**
     * Sends the input model to ScheduleApi.getActiveImageUrl and returns its
     * ActiveImageUrlResponseModel as produced by handleResponse.
     */
    suspend fun uploadSignedUrl(generateUrlInputModel: ActiveImageUrlInputModel): ApiResult<ActiveImageUrlResponseModel> {
        return handleResponse {
            service.getActiveImageUrl(generateUrlInputModel)
        }
    }

    /**
     * Passes the attendance input straight to ScheduleApi.acceptAttendance; nothing here checks
     * the model first.
     */
    suspend fun acceptAttendance(acceptAttendanceInputModel: MarkAttendanceInputModel): ApiResult<MarkAttendanceResponseModel> {
        return handleResponse {
            service.acceptAttendance(acceptAttendanceInputModel)
        }
    }

    suspend fun getSelfEvaluationData(
        instCalendarId: String,
        programId: String,
        courseId: String,
        yearNo: String,
        levelNo: String,
        term: String,
        sessionIds: ArrayList<String>,
        rotationCount: Int?
    ): ApiResult<FeedbackSurveyModel> {
        return handleResponse {
            // The student id is read from preferences on each call, and a null id is sent as an
            // empty string rather than stopping the request. The other arguments are passed by
            // position. Several of them are Strings, so if the endpoint's parameter order changed,
            // values would swap silently. A null rotationCount is passed through as null.
            externalService.fetchSessionScheduleSurvey(
                preferenceManager.studentId.orEmpty(),
                instCalendarId,
                programId,
                courseId,
                yearNo,
                levelNo,
                term,
                sessionIds,
                rotationCount
            )
        }
    }

    /**
     * Fetches the rating form of the self-evaluation from the separate SessionSurveyApi. It
     * returns a RatingFeedbackSurveyResponse rather than the FeedbackSurveyModel that
     * getSelfEvaluationData returns.
     */
    suspend fun getRatingSelfEvaluationData(
        instCalendarId: String,
        programId: String,
        courseId: String,
        yearNo: String,
        levelNo: String,
        term: String,
        sessionIds: ArrayList<String>,
        rotationCount: Int?,
        sessionId: String
    ): ApiResult<RatingFeedbackSurveyResponse> {
        return handleResponse {
            // Named arguments keep this call order-safe; the list of session ids is not sent to
            // this rating endpoint, only the single sessionId.
            ratingFeedbackExternalService.fetchRatingFeedbackSurvey(
                studentId = preferenceManager.studentId.orEmpty(),
                institutionCalendarId = instCalendarId,
                programId = programId,
                courseId = courseId,
                yearNo = yearNo,
                levelNo = levelNo,
                term = term,
                sessionId = sessionId,
                rotationCount = rotationCount
            )
        }
    }


    /**
     * Attendance quiz questions come from ScheduleApi, and submitStudentQuiz below sends the
     * answers back through the same service.
     */
    suspend fun getQuestionList(attendanceInputModel: AttendanceQuizInputModel): ApiResult<AttendanceQuizResponseModel> {
        return handleResponse {
            service.getQuestionList(attendanceInputModel)
        }
    }

    suspend fun submitStudentQuiz(quizInputModel: SubmitQuizInputModel): ApiResult<SubmitQuizResponseModel> {
        return handleResponse {
            service.submitQuiz(quizInputModel)
        }
    }

    /**
     * A null rating is sent as a null rating field. Otherwise Float.toString is used, so 4.5f is
     * sent as "4.5" and 4f as "4.0".
     */
    suspend fun updateScheduleFeedBack(
        feedBack: Float?, scheduleId: String
    ): ApiResult<ApiResponse> {
        return handleResponse {
            // The student id from preferences is passed alongside scheduleId, and only the rating
            // goes inside LectureFeedbackRequest.
            service.updateLectureFeedback(
                preferenceManager.studentId.orEmpty(), scheduleId, LectureFeedbackRequest(
                    rating = feedBack?.toString()
                )
            )
        }
    }

    /**
     * Program settings come from the schedule survey service, not from ScheduleApi, and are looked
     * up by programCode and termId.
     */
    suspend fun getProgramReportSetting(programCode: String, termId: String): ApiResult<ProgramSettingResponse> =
        handleResponse { externalService.fetchProgramSettings(programCode, termId) }

    suspend fun updateRatingSelfSurveyDetails(ratingFeedbackSurveyRequest: RatingFeedbackSurveyRequest): ApiResult<ApiResponse> {
        return handleResponse {
            // Submits through the same SessionSurveyApi that getRatingSelfEvaluationData reads
            // from. Unlike that fetch, no student id is added here.
            ratingFeedbackExternalService.submitRatingFeedback(ratingFeedbackSurveyRequest)
        }
    }

    suspend fun updateSelfEvaluationData(feedbackSurveyRequestModel: FeedbackSurveyRequestModel): ApiResult<ApiResponse> {
        return handleResponse {
            // Pairs with getSelfEvaluationData, which uses the same ScheduleSessionSurveyApi. The
            // request model is forwarded as given, without the student id.
            externalService.submitScheduleSurvey(feedbackSurveyRequestModel)
        }
    }

    /**
     * This is the only call through BuzzApi. Its result type is Unit, so a success carries no
     * data.
     */
    suspend fun updateBuzzEvent(buzzSessionId: String, roomId: String): ApiResult<Unit> {
        return handleResponse {
            socketService.startBuzz(buzzSessionId, roomId)
        }
    }
}
