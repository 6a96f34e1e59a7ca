/*
 * Thin suspend layer over ScheduleApiManager: each method forwards its arguments unchanged to the
 * matching manager call, awaits it, and hands the result to a mapping function that yields the
 * model returned to the caller. Every mapper except toUnitResult also receives the Context held
 * here, which with the manager is the only state, and neither changes after construction. Methods
 * share nothing else, so they can be called in any order from a coroutine.
 */
package attendance2

import android.content.Context


import com.zalvario.module.core.data.model.ApiResponse
import com.zalvario.module.core.data.model.AttendanceQuizInputModel
import com.zalvario.module.core.data.model.AttendanceQuizResponseModel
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
 * Both dependencies come from the caller; the class builds no API client itself.
 */
class ScheduleRepository
constructor(
    private val apiManager: ScheduleApiManager,
    private val context: Context,
) {
    // A null rating is not filtered here and reaches the manager as is, so handling a missing
    // rating is left to it.
    suspend fun updateScheduleFeedBack(
        rating: Float?,
        scheduleId: String,
    ): ApiResponse =
        mapApiResponse(apiManager.updateScheduleFeedBack(rating, scheduleId), context)


    suspend fun updateSelfEvaluationData(
        submitSurveyRequest: FeedbackSurveyRequestModel
    ): ApiResponse =
        mapApiResponse(apiManager.updateSelfEvaluationData(submitSurveyRequest), context)

    // All eight filters pass through in the manager's order; sessionId is a list here, and a null
    // rotationCount is forwarded untouched.
    suspend fun getSelfEvaluationData(
        instCalendarId: String,
        programId: String,
        courseId: String,
        yearNo: String,
        levelNo: String,
        term: String,
        sessionId: ArrayList<String>,
        rotationCount: Int?,
    ): FeedbackSurveyModel =
        mapFeedbackSurveyResponse(
            apiManager.getSelfEvaluationData(
                instCalendarId,
                programId,
                courseId,
                yearNo,
                levelNo,
                term,
                sessionId,
                rotationCount
            ),
            context
        )

    // programId comes first here and in the manager call; swapping the two strings would compile
    // unnoticed.
    suspend fun getProgramReportSetting(
        programId: String,
        instCalendarId: String,
    ): ProgramSettingResponse =
        mapProgramSettingResponse(apiManager.getProgramReportSetting(programId, instCalendarId), context)

    suspend fun uploadSignedUrl(url: ActiveImageUrlInputModel): ActiveImageUrlResponseModel =
        mapActiveImageUrlResponse(apiManager.uploadSignedUrl(url), context)

    // Unlike the other methods this maps without Context and yields Unit, so the caller gets no
    // response data back.
    suspend fun updateBuzzEvent(socketPort: String, event: String): Unit =
        toUnitResult(apiManager.updateBuzzEvent(socketPort, event))

    // Goes to the manager's submitStudentQuiz with the model unchanged.
    suspend fun submitVallaLor(model: SubmitQuizInputModel): SubmitQuizResponseModel =
        mapSubmitQuizResponse(apiManager.submitStudentQuiz(model), context)

    suspend fun acceptAttendance(model: MarkAttendanceInputModel): MarkAttendanceResponseModel =
        mapMarkAttendanceResponse(apiManager.acceptAttendance(model), context)

    suspend fun getQuestionList(model: AttendanceQuizInputModel): AttendanceQuizResponseModel =
        mapAttendanceQuizResponse(apiManager.getQuestionList(model), context)



    // Same filters as getSelfEvaluationData, plus a single sessionId passed last beside the
    // sessionIds list.
    suspend fun getRatingSelfEvaluationData(
        instCalendarId: String,
        programId: String,
        courseId: String,
        yearNo: String,
        levelNo: String,
        term: String,
        sessionIds: ArrayList<String>,
        rotationCount: Int?,
        sessionId:String,
    ): RatingFeedbackSurveyResponse =
        mapRatingFeedbackResponse(
            apiManager.getRatingSelfEvaluationData(
                instCalendarId,
                programId,
                courseId,
                yearNo,
                levelNo,
                term,
                sessionIds,
                rotationCount,
                sessionId
            ),
            context
        )

    // Rating counterpart of updateSelfEvaluationData, with the same ApiResponse mapping.
    suspend fun updateRatingSelfSurveyDetails( submitSurveyRequest: RatingFeedbackSurveyRequest
    ): ApiResponse =
        mapApiResponse(apiManager.updateRatingSelfSurveyDetails(submitSurveyRequest), context)

}
