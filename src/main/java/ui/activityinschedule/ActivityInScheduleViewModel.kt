/*
 * Loads a course's activities page by page from ActivitiesRepository, keeps them in activityList,
 * and builds the bundles that open activity and session screens. Callers set courseId, programId
 * and course first, then call reloadActivities to append the next page or
 * reloadRefreshedActivities to reload page one and replace the list. Each call emits a signal on a
 * request LiveData. The matching MediatorLiveData source then cancels its previous job and
 * launches a fetch in viewModelScope. Both paths share currentPage, totalPages, activityList,
 * activitiesResponse and the LivenessSessionState loading flags.
 */
package ui.activityinschedule

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.data.model.ContentStatus
import app.data.model.LivenessSessionState
import app.lecture.repository.ActivitiesRepository
import app.navigation.ActivityNavigation
import app.navigation.ActivityNavigationOptions
import app.text2.DashboardEvent
import app.ui.base.BaseViewModel
import app.ui.emitSignal
import app.ui.toJson2
import app.ui.util.DateUtils2
import app.ui.util.TextFormatter
import com.zalvario.module.core.data.model.activities.activitylist.ActivitiesListResponse
import com.zalvario.module.core.data.model.activities.activitylist.ActivityListItem
import com.zalvario.module.core.data.model.courses.course.CourseItem
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem
import com.zalvario.module.lecture.ui.lecturedetail.SessionDetailActivity
import com.zalvario.module.lecture.ui.lecturedetail.activityrevamp.answerquiz.NewActivityActivity
import com.zalvario.module.lecture.ui.lecturedetail.activityrevamp.viewresult.ViewResultActivity
import com.zalvario.module.lecture.ui.lecturedetail.data.SessionBundle
import com.zalvario.module.lecture.ui.lecturedetail.ui.activities.runquiz.RunQuizActivity
import com.google.gson.Gson
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class ActivityInScheduleViewModel(private val activitiesRepository: ActivitiesRepository) :
    BaseViewModel() {
    /**
     * Number of the last page fetched. Starting at 1 with totalPages 1 makes the first
     * reloadActivities request page 1, because 1 < 1 is false.
     */
    private var currentPage = 1
    /**
     * A null value, taken from a response without totalPages, is read as 0 at the page check, so
     * the page number stops advancing.
     */
    private var totalPages: Int? = 1
    private var courseTrigger = MutableLiveData<CourseItem>()
    private val activitiesRequest = MutableLiveData<DashboardEvent>()
    private val refreshRequest = MutableLiveData<DashboardEvent>()
    var selectedIds: List<String>? = arrayListOf()
    /**
     * The next-page path appends to this list, the refresh path clears and refills it, and
     * filterActivities reads it.
     */
    val activityList = arrayListOf<ActivityListItem>()
    /**
     * True when the response's currentPage differs from its totalPages, for example 2 of 3. It is
     * false for 3 of 3, and also when both are null.
     */
    var hasNextPage = false
    var searchKey: String? = TextFormatter.emptyText()
    var course: CourseItem? = null
    /**
     * Holds the most recent response from either loading path.
     */
    var activitiesResponse: ActivitiesListResponse? = null
    /**
     * Sent to the repository as its search argument, while programId is sent as mode.
     */
    var courseId = TextFormatter.emptyText()
    var programId = TextFormatter.emptyText()

    // LiveData for UI
    val activitiesLiveData: LiveData<ActivitiesListResponse>
    /**
     * Mirrors courseTrigger unchanged, so it emits whatever postCourse sets.
     */
    val courseLiveData: LiveData<CourseItem>

    val refreshedActivitiesLiveData: LiveData<ActivitiesListResponse>


    init {
        // Handle activities loading; every request cancels a running load and starts the next page
        val activitiesMediator = MediatorLiveData<ActivitiesListResponse>()
        // These catches only cover registering the source and launching the job, because the
        // repository call runs later inside the coroutine.
        try {
            var activitiesJob: Job? = null
            // MediatorLiveData only listens to its sources while it has an active observer, so
            // signals sent while nothing observes activitiesLiveData start no load.
            activitiesMediator.addSource(activitiesRequest) { _ ->
                try {
                    // The shared loading flag is raised before the previous job is cancelled, so
                    // it stays set across the hand-over.
                    LivenessSessionState.isLoading = true
                    LivenessSessionState.loadingStartedAt = DateUtils2.currentTime()
                    // Cancelling the running next-page job ensures that only the latest request
                    // can post a result.
                    if (activitiesJob?.isActive == true) {
                        activitiesJob?.cancel()
                    }
                    activitiesJob = viewModelScope.launch {
                        // Trace: with currentPage 1 and totalPages 3, page 2 is requested. With
                        // currentPage 3 and totalPages 3, nextPage stays 3.
                        var nextPage = currentPage
                        if(currentPage < (totalPages ?: 0)) {
                            nextPage += 1
                        }
                        activitiesResponse = activitiesRepository.getActivitiesForCourse(
                            search = courseId,
                            mode = programId,
                            pageNumber = nextPage,
                            size = 10,
                            courseItem = course,
                            sessionId = ""
                        )
                        // The page counter moves only after the call has returned.
                        currentPage = nextPage
                        totalPages = activitiesResponse?.totalPages
                        activitiesResponse?.activityList?.let { activityList.addAll(it) }
                        hasNextPage = activitiesResponse?.currentPage != activitiesResponse?.totalPages
                        // A local copy is taken because activitiesResponse is shared with the
                        // refresh path and may be replaced meanwhile.
                        val result = activitiesResponse
                        LivenessSessionState.isLoading = false
                        LivenessSessionState.loadingStartedAt = null
                        // A job cancelled by a newer request does not post its result.
                        if (isActive) {
                            activitiesMediator.postValue(result)
                        }
                    }
                } catch (e: Exception) {
                    LivenessSessionState.isLoading = false
                    LivenessSessionState.loadingStartedAt = null
                    Log.e("CoMap", "coMap: ", e)
                }
            }
        } catch (e: Exception) {
            LivenessSessionState.isLoading = false
            LivenessSessionState.loadingStartedAt = null
            Log.e("CoMap", "coMap: ", e)
        }
        activitiesLiveData = activitiesMediator

        // Identity map: it only exposes courseTrigger as read-only LiveData.
        courseLiveData = courseTrigger.map { it }

        // Reloads from the first page and replaces the loaded list
        val refreshMediator = MediatorLiveData<ActivitiesListResponse>()
        try {
            var refreshJob: Job? = null
            // Same flow as the next-page source, but it always reloads page one, and refreshJob
            // only cancels earlier refreshes.
            refreshMediator.addSource(refreshRequest) { _ ->
                try {
                    LivenessSessionState.isLoading = true
                    LivenessSessionState.loadingStartedAt = DateUtils2.currentTime()
                    if (refreshJob?.isActive == true) {
                        refreshJob?.cancel()
                    }
                    refreshJob = viewModelScope.launch {
                        // Resetting currentPage before the fetch means a later reloadActivities
                        // continues from page 1, moving to page 2 if totalPages allows.
                        currentPage = 1
                        activitiesResponse = activitiesRepository.getActivitiesForCourse(
                            search = courseId,
                            mode = programId,
                            pageNumber = currentPage,
                            size = 10,
                            courseItem = course,
                            sessionId = ""
                        )
                        totalPages = activitiesResponse?.totalPages
                        // The list is cleared only once the new page has arrived, so the old items
                        // stay readable during the request.
                        activityList.clear()
                        activitiesResponse?.activityList?.let { activityList.addAll(it) }
                        hasNextPage = activitiesResponse?.currentPage != activitiesResponse?.totalPages
                        val result = activitiesResponse
                        LivenessSessionState.isLoading = false
                        LivenessSessionState.loadingStartedAt = null
                        if (isActive) {
                            refreshMediator.postValue(result)
                        }
                    }
                } catch (e: Exception) {
                    LivenessSessionState.isLoading = false
                    LivenessSessionState.loadingStartedAt = null
                    Log.e("CoMap", "coMap: ", e)
                }
            }
        } catch (e: Exception) {
            LivenessSessionState.isLoading = false
            LivenessSessionState.loadingStartedAt = null
            Log.e("CoMap", "coMap: ", e)
        }
        refreshedActivitiesLiveData = refreshMediator


    }

    /**
     * Builds the extras the target screen reads, including the activity's sessions serialized with
     * toJson2. isNewActivity true opens ViewResultActivity, while false or null opens
     * RunQuizActivity.
     */
    fun openActivityDetails(activity: ActivityListItem) {
        val bundle = Bundle().apply {
            putString("key activity item", activity.id)
            putString("key_activity_type", activity.quizType)
            putString("key_program_id", activity.programId)
            putString("key_activity_name", activity.name)
            putString("key_activity_sessions", activity.sessionsInActivity.toJson2())
        }

        val navigation = if (activity.isNewActivity == true) {
            ActivityNavigation(ViewResultActivity::class.java, false, ActivityNavigationOptions().apply { extras = bundle })
        } else {
            ActivityNavigation(RunQuizActivity::class.java, false, ActivityNavigationOptions().apply { extras = bundle })
        }

        navigate(navigation)
    }


    /**
     * Passes a smaller bundle with the same first three keys as openActivityDetails. New
     * activities open NewActivityActivity and all others open RunQuizActivity.
     */
    fun openActivityEditor(activity: ActivityListItem) {
        val bundle = Bundle().apply {
            putString("key activity item", activity.id)
            putString("key_activity_type", activity.quizType)
            putString("key_program_id", activity.programId)
        }

        val navigation = if (activity.isNewActivity == true) {
            ActivityNavigation(NewActivityActivity::class.java, false, ActivityNavigationOptions().apply { extras = bundle })
        } else {
            ActivityNavigation(RunQuizActivity::class.java, false, ActivityNavigationOptions().apply { extras = bundle })
        }

        navigate(navigation)
    }

    /**
     * A null schedule gives a SessionBundle with every field null and mergeStatus false.
     * mergeStatus is true only when the schedule's value is exactly true.
     */
    fun openSessionDetail(currentSchedule: ScheduleItem?) {
        val sessionDetail = SessionBundle(
            sessionId = currentSchedule?.session?.sessionId,
            courseId = currentSchedule?.courseId,
            instCalendarId = currentSchedule?.instCalendarId,
            programId = currentSchedule?.programId,
            yearNo = currentSchedule?.yearNo,
            scheduleId = currentSchedule?.scheduleId,
            levelNo = currentSchedule?.levelNo,
            type = currentSchedule?.type,
            mergeStatus = currentSchedule?.mergeStatus == true,
            rotation = currentSchedule?.rotation,
            term = currentSchedule?.term,
            rotationCount = currentSchedule?.rotationCount
        )

        val bundle = Bundle().apply {
            // The whole SessionBundle travels as one Gson JSON string under "session_item".
            putString("session_item", Gson().toJson(sessionDetail))
        }
        navigate(
            ActivityNavigation(
                SessionDetailActivity::class.java,
                false,
                ActivityNavigationOptions().apply { extras = bundle }
            )
        )
    }

    /**
     * Appends the next page, delivered through activitiesLiveData.
     */
    fun reloadActivities() {
        activitiesRequest.emitSignal()
    }
    /**
     * Reloads from page one, delivered through refreshedActivitiesLiveData.
     */
    fun reloadRefreshedActivities() {
        refreshRequest.emitSignal()
    }

    /**
     * Position 0 keeps NOT_STARTED items, 1 keeps COMPLETED and 2 keeps STARTED, matched against
     * each item's status. Any other position, including null, returns a copy of the whole list.
     */
    fun filterActivities(position: Int?): ArrayList<ActivityListItem> {
        val list:ArrayList<ActivityListItem> = arrayListOf()
        activityList.forEach { item ->
            val status = item?.status
            when (position) {
                0->{
                    if (ContentStatus.NOT_STARTED.value == status) list.add(item)
                }
                1->{
                    if (ContentStatus.COMPLETED.value == status) list.add(item)
                }
                2->{
                    if (ContentStatus.STARTED.value == status) list.add(item)
                }
                else-> {
                    list.addAll(activityList)
                    return list
                }
            }
        }
        return list
    }
    fun postCourse(courseItem:CourseItem){
        // Setting value must happen on the main thread, and observers of courseLiveData receive
        // courseItem.
        courseTrigger.value = courseItem
    }
}
