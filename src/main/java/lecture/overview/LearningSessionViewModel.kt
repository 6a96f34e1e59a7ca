package lecture.overview

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.liveData
import app.lecture.repository.DormeViaSesSessionListRepository
import app.text2.DashboardEvent
import app.ui.base.BaseViewModel
import app.ui.emitSignal
import attendance2.ScheduleRepository
import com.google.gson.Gson
import com.zalvario.module.core.data.model.courses.feedbackSurvey.programSettings.ProgramSettingResponse
import com.zalvario.module.core.data.model.surveycourses.Course
import com.zalvario.module.lecture.ui.dormeVia.model.DormeViaSesResponse

/**
 * The learning-outcome report of one survey course: the course comes from the intent, the
 * program report settings are fetched for its program and calendar, and the session outcomes (the
 * course's sessions with the student's and the class's ratings) with them.
 */
class LearningSessionViewModel(
    private val repository: ScheduleRepository,
    private val sesRepository: DormeViaSesSessionListRepository,
) : BaseViewModel() {

    var course: Course? = null

    private val programSettingsTrigger = MutableLiveData<DashboardEvent>()
    val programSettingsLiveData: LiveData<ProgramSettingResponse?> = programSettingsTrigger.switchMap {
        liveData<ProgramSettingResponse?> {
            emit(
                repository.getProgramReportSetting(
                    course?.courseDetails?._programId.orEmpty(),
                    course?.courseDetails?._institutionCalendarId.orEmpty(),
                )
            )
        }
    }

    val sesResponseLiveData: LiveData<DormeViaSesResponse?> = programSettingsTrigger.switchMap {
        liveData<DormeViaSesResponse?> { emit(sesRepository.getSessionRatingList(course)) }
    }

    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
        course = Gson().fromJson(intent.extras?.getString("key_course_item"), Course::class.java)
        refresh()
    }

    /** Fetches the program settings and the session outcomes again (each only while observed). */
    fun refresh() {
        programSettingsTrigger.emitSignal()
    }
}
