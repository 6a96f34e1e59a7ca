/*
 * Holds the course, session and search filters for an activity list, and runs the repository calls
 * through three trigger LiveData fields mapped with coMap. loadActivities moves the page counter
 * forward and appends the results to activities. loadNextPage fetches page 1 again and replaces
 * the list. Both paths share currentPage, totalPages, activitiesResponse and isHasNextPage, so
 * when they interleave they act on the same state. triggerSessionsLoad rebuilds sessions from the
 * selected course.
 */
package activitylist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.lecture.repository.ActivitiesRepository
import app.text2.DashboardEvent
import app.ui.base.BaseViewModel
import app.ui.coMap
import app.ui.emitSignal
import app.ui.util.TextFormatter
import app.ui.util.filterRegularSessions
import com.zalvario.module.core.data.model.activities.activitylist.ActivitiesListResponse
import com.zalvario.module.core.data.model.activities.activitylist.ActivityListItem
import com.zalvario.module.core.data.model.courses.course.CourseItem
import com.zalvario.module.core.data.model.courses.sessionlist.SessionForUser
import com.zalvario.module.core.data.model.sessions.SessionsForUserResponse

class ActivityListViewModel(
    private val activitiesRepository: ActivitiesRepository,
    ) : BaseViewModel() {
    var selectedCourse: CourseItem? = null
    var sessionId: String? = null
    var activitiesResponse : ActivitiesListResponse? = null
    private val fetchTrigger = MutableLiveData<DashboardEvent>()
    private val pageTrigger = MutableLiveData<DashboardEvent>()
    private val courseIdTrigger = MutableLiveData<String>()
    private var currentPage = 1
    private var totalPages: Int? = 1
    val activities = ArrayList<ActivityListItem?>()
    val sessions = ArrayList<SessionForUser>()
    private var dateRange: String = TextFormatter.emptyText()
    var searchText: String = TextFormatter.emptyText()
    var isHasNextPage = false
    val status: String = "not_draft"

    // ActivitiesRepository Calls
    val activitiesLiveData: LiveData<ActivitiesListResponse> = fetchTrigger.coMap(this) {
        // The page advances only while it is below totalPages, and a null totalPages counts as 0,
        // so the page stays where it is. For example, currentPage 1 and totalPages 3 requests page
        // 2. On the first call both values start at 1, so page 1 is requested.
        currentPage = if (currentPage < (totalPages ?: 0)){
            currentPage +1
        }else{
            currentPage
        }
        activitiesResponse = activitiesRepository.getActivitiesForCourse(
            searchText, status, currentPage, 10,
            selectedCourse, sessionId)
        totalPages = activitiesResponse?.totalPages
        activitiesResponse?.activityList?.let { activities.addAll(it) }
        // Compares the page fields of the response itself, and a null response makes both sides
        // null, which leaves this false.
        isHasNextPage = activitiesResponse?.currentPage != activitiesResponse?.totalPages
        return@coMap activitiesResponse
    }

    val pagedActivitiesLiveData: LiveData<ActivitiesListResponse> = pageTrigger.coMap(this) {
        // Resets paging, and the list is cleared below so that this result replaces earlier items
        // instead of adding to them.
        currentPage = 1
        activitiesResponse = activitiesRepository.getActivitiesForCourse(
            searchText, status, currentPage, 10,
            selectedCourse, sessionId)
        totalPages = activitiesResponse?.totalPages
        activities.clear()
        activitiesResponse?.activityList?.let { activities.addAll(it) }
        isHasNextPage = activitiesResponse?.currentPage != activitiesResponse?.totalPages
        return@coMap activitiesResponse
    }

    val sessionsLiveData: LiveData<SessionsForUserResponse> = courseIdTrigger.coMap(this) {
        val response = activitiesRepository.getSessionListForActivity(
            courseId = selectedCourse?.courseId, institutionCalendarId = selectedCourse?.institutionCalendarId,
            programId = selectedCourse?.programId, yearNo = selectedCourse?.yearNo, levelNo = selectedCourse?.levelNo,
            rotation = selectedCourse?.rotation, rotationCount = selectedCourse?.rotationCount, term = selectedCourse?.term,
        )
        sessions.clear()
        // adding items to first enable the all session when the screen is initially rendered
        sessions.add(SessionForUser(null, null, null, null, null, "ALL", null, null, null))
        // A null response or session list leaves only the placeholder, and entries still null
        // after filterRegularSessions are dropped.
        sessions.addAll(ArrayList<SessionForUser?>(response?.sessionList.orEmpty()).filterRegularSessions().filterNotNull())
        return@coMap response
    }

    fun triggerSessionsLoad() {
        // Setting value must happen on the main thread. The mapping reads selectedCourse directly
        // rather than the emitted id.
        courseIdTrigger.value = selectedCourse?.courseId
    }

    fun loadActivities() {
        fetchTrigger.emitSignal()
    }

    fun loadNextPage() {
        pageTrigger.emitSignal()
    }
}
