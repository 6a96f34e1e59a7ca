package app.lecture.repository

import android.content.Context
import api.result.ApiResult
import app.chat.api.SessionsApiManager
import attendance2.ScheduleRepository
import com.zalvario.module.core.data.model.courses.feedbackSurvey.programSettings.ProgramSettingResponse
import com.zalvario.module.core.data.model.surveycourses.Course
import com.zalvario.module.lecture.ui.dormeVia.model.DormeViaSesResponse
import com.zalvario.module.lecture.ui.dormeVia.rating.data.YetToRateResponse

/**
 * The learning-outcome report's session ratings of one survey course. A failed call gives null.
 */
class DormeViaSesSessionListRepository(
    private val apiManager: SessionsApiManager,
    private val scheduleRepository: ScheduleRepository,
    private val context: Context,
) {

    suspend fun getSessionRatingList(course: Course?): DormeViaSesResponse? =
        apiManager.getSessionRatings(
            course?.courseDetails?._courseId.orEmpty(),
            course?.courseDetails?._institutionCalendarId.orEmpty(),
        ).dataOrNull()

    suspend fun fetchYetToRateList(course: Course?, sessionId: String, programId: String, ratingKey: String): YetToRateResponse? =
        apiManager.getYetToRate(course?.courseDetails?._courseId.orEmpty(), sessionId, programId, ratingKey).dataOrNull()

    /** The program's settings for the course's calendar. */
    suspend fun getProgramReportSetting(course: Course?, programId: String?): ProgramSettingResponse? =
        scheduleRepository.getProgramReportSetting(programId.orEmpty(), course?.courseDetails?._institutionCalendarId.orEmpty())

    private fun <T> ApiResult<T>.dataOrNull(): T? = (this as? ApiResult.Success)?.data
}
