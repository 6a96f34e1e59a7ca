package lecture.overview

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.liveData
import app.text2.DashboardEvent
import app.ui.base.BaseViewModel
import app.ui.emitSignal
import attendance2.ScheduleRepository
import com.google.gson.Gson
import com.zalvario.module.core.data.model.courses.feedbackSurvey.programSettings.ProgramSettingResponse
import com.zalvario.module.core.data.model.surveycourses.Course

/**
 * The learning-outcome report of one survey course: the course comes from the intent, the
 * program report settings are fetched for its program and calendar.
 */
class LearningSessionViewModel(private val repository: ScheduleRepository) : BaseViewModel() {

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

    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
        course = Gson().fromJson(intent.extras?.getString("key_course_item"), Course::class.java)
        refresh()
    }

    /** Fetches the program settings again (only while programSettingsLiveData is observed). */
    fun refresh() {
        programSettingsTrigger.emitSignal()
    }
}
