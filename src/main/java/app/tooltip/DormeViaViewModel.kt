package app.tooltip

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.lecture.repository.SessionListRepository
import app.navigation.ActivityNavigation
import app.navigation.ActivityNavigationOptions
import app.preferences.AppPreferences
import app.ui.base.BaseViewModel
import com.google.gson.Gson
import com.zalvario.module.core.data.model.surveycourses.Course
import com.zalvario.module.lecture.ui.dormeVia.report.DormeViaReportActivity
import kotlinx.coroutines.launch

/**
 * Learning outcomes: the survey courses of the stored institution calendar, each opening its
 * report.
 */
class DormeViaViewModel(
    private val sessionListRepository: SessionListRepository,
    private val preferences: AppPreferences,
) : BaseViewModel() {

    private val coursesData = MutableLiveData<ArrayList<Course>?>()
    val courses: LiveData<ArrayList<Course>?> = coursesData

    fun loadCourses() {
        viewModelScope.launch {
            val response = sessionListRepository.getSurveyCourseList(preferences.getInstitutionCalendar())
            coursesData.value = response.courseList?.courses ?: arrayListOf()
        }
    }

    fun openCourseReport(course: Course?) {
        course ?: return
        val extras = Bundle().apply { putString("key_course_item", Gson().toJson(course)) }
        navigate(ActivityNavigation(DormeViaReportActivity::class.java, false, ActivityNavigationOptions().apply { this.extras = extras }))
    }
}
