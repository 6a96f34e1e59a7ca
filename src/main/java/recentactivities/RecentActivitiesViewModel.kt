/*
 * Loads a session's recent activities page by page into one shared list, and turns taps on
 * activities, results and schedules into screen navigations that carry string extras. Emitting
 * either private trigger reruns its coMap block. The initial block resets to page 1, then clears
 * and refills the list, while the paged block moves on a page when more remain and appends. Both
 * blocks refresh totalPages and hasMorePages from each response, and filterActivities reads the
 * same list. courseId and sessionId should be set before either trigger fires, because each
 * request reads them.
 */
package recentactivities

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.model.ContentStatus
import app.text2.DashboardEvent
import app.lecture.repository.ActivitiesRepository
import app.navigation.ActivityNavigation
import app.navigation.ActivityNavigationOptions
import app.preferences.AppPreferences
import app.ui.base.BaseViewModel
import app.ui.coMap
import app.ui.emitSignal
import app.ui.toJson
import app.ui.util.TextFormatter
import com.zalvario.module.core.data.model.activities.activitylist.ActivitiesListResponse
import com.zalvario.module.core.data.model.activities.activitylist.ActivityListItem
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem
import com.zalvario.module.lecture.ui.lecturedetail.SessionDetailActivity
import com.zalvario.module.lecture.ui.lecturedetail.activityrevamp.answerquiz.NewActivityActivity
import com.zalvario.module.lecture.ui.lecturedetail.activityrevamp.viewresult.ViewResultActivity
import com.zalvario.module.lecture.ui.lecturedetail.data.SessionBundle
import com.zalvario.module.lecture.ui.lecturedetail.ui.activities.runquiz.RunQuizActivity
import com.google.gson.Gson

class RecentActivitiesViewModel(
   private val activitiesRepository: ActivitiesRepository,
   private val preferenceManager: AppPreferences
) : BaseViewModel() {

    /**
     * Only responses whose status is true add items here. A failed paged load leaves the items
     * already gathered in place.
     */
    val activities = ArrayList<ActivityListItem?>()
    private val initialTrigger = MutableLiveData<DashboardEvent>()
    private val pagedTrigger = MutableLiveData<DashboardEvent>()
    private var currentPage = 1
    /**
     * Nullable because it is copied from the response. A null value counts as 0 in the page checks
     * below.
     */
    private var totalPages: Int? = 1
    /**
     * Set from the response's own page numbers. For example, page 2 of 3 gives true and page 3 of
     * 3 gives false. A null response compares 0 < 0, which gives false.
     */
    var hasMorePages = false

    var courseId = TextFormatter.emptyText()
    var sessionId = TextFormatter.emptyText()

    val initialActivities: LiveData<ActivitiesListResponse?> =
        initialTrigger.coMap { event ->
            currentPage = 1
            val response = activitiesRepository.getRecentActivitiesList(
                courseId,
                sessionId,
                currentPage
            )
            totalPages = response?.totalPages
            hasMorePages = (response?.currentPage ?: 0) < (response?.totalPages ?: 0)
            // Runs before the status check, so a reload whose response fails or is null leaves the
            // list empty.
            activities.clear()
            if (response?.status == true) {
                response.activityList?.let { activities.addAll(it) }
            }
            return@coMap response
        }
    val pagedActivities: LiveData<ActivitiesListResponse?> =
        pagedTrigger.coMap { event ->
            //in order to fetch next data, we increment the current page
            if (currentPage < (totalPages ?: 0))
                // The page only advances while it is below totalPages. Otherwise, for example at
                // page 3 of 3 or with a null total, the same page is requested again and its items
                // are appended again.
                currentPage += 1
            val response = activitiesRepository.getRecentActivitiesList(
                courseId,
                sessionId,
                currentPage
            )
            totalPages = response?.totalPages
            hasMorePages = (response?.currentPage ?: 0) < (response?.totalPages ?: 0)
            if (response?.status == true) {
                response.activityList?.let { activities.addAll(it) }
            }
            return@coMap response
        }


    /**
     * New activities open NewActivityActivity. An isNewActivity value of false or null opens
     * RunQuizActivity. Both get the same id, quiz type and program id extras.
     */
    fun onActivityClick(activity: ActivityListItem) {
        val bundle = Bundle().apply {
            putString("key activity item", activity.id)
            putString(
                "key_activity_type",
                activity.quizType
            )
            putString("key_program_id", activity.programId)
        }
        if (activity.isNewActivity == true) {
            navigate(ActivityNavigation(NewActivityActivity::class.java, false, ActivityNavigationOptions().apply { extras = bundle }))
        } else {
            navigate(ActivityNavigation(RunQuizActivity::class.java, false, ActivityNavigationOptions().apply { extras = bundle }))
        }
    }

    /**
     * A null schedule still navigates. Every field is then null except instCalendarId, which falls
     * back to the stored institution calendar, and mergeStatus, which becomes false.
     */
    fun onScheduleClick(currentSchedule: ScheduleItem?) {
        val sessionBundle = SessionBundle(
            scheduleId = currentSchedule?.session?.sessionId,
            courseId = currentSchedule?.courseId,
            instCalendarId = currentSchedule?.instCalendarId
                ?: preferenceManager.getInstitutionCalendar(),
            programId = currentSchedule?.programId,
            yearNo = currentSchedule?.yearNo,
            sessionId = currentSchedule?.scheduleId,
            levelNo = currentSchedule?.levelNo,
            type = currentSchedule?.type,
            mergeStatus = currentSchedule?.mergeStatus == true,
            rotation = currentSchedule?.rotation,
            term = currentSchedule?.term,
            rotationCount = currentSchedule?.rotationCount
        )

        // The whole SessionBundle travels as one JSON string under a single key, not as separate
        // extras.
        val bundle = Bundle().apply {
            putString("session_item", Gson().toJson(
                sessionBundle
            ))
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
     * Reruns the paged block, which loads the next page and appends it.
     */
    fun invalidatePagedSource() {
        pagedTrigger.emitSignal()
    }

    /**
     * Reruns the initial block, which restarts from page 1 and replaces the list.
     */
    fun invalidateInitialSource() {
        initialTrigger.emitSignal()
    }

    /**
     * Position 0 keeps NOT_STARTED, 1 keeps COMPLETED and 2 keeps STARTED, compared by their
     * status values. Any other position, including null, copies the whole list. With four items
     * and position 5, the first pass adds all four and then breaks. An empty list gives an empty
     * result for every position.
     */
    fun filterActivities(position: Int?) : ArrayList<ActivityListItem?> {
        val result = ArrayList<ActivityListItem?>()
        val filterList = activities
        for (activity in filterList) {
            if (position == 0) {
                if (activity?.status == ContentStatus.NOT_STARTED.value) result.add(activity)
            } else if (position == 1) {
                if (activity?.status == ContentStatus.COMPLETED.value) result.add(activity)
            } else if (position == 2) {
                if (activity?.status == ContentStatus.STARTED.value) result.add(activity)
            } else {
                result.addAll(filterList)
                break
            }
        }
        return result
    }

    /**
     * Sends the same extras as onActivityClick plus the name and the sessions as JSON. New
     * activities open ViewResultActivity, and the others open RunQuizActivity.
     */
    fun onViewResultClick(activity: ActivityListItem) {
        val bundle = Bundle().apply {
            putString("key activity item", activity.id)
            putString(
                "key_activity_type",
                activity.quizType
            )
            putString("key_program_id", activity.programId)
            putString("key_activity_name", activity.name)
            putString("key_activity_sessions", activity.sessionsInActivity.toJson())
        }
        if (activity.isNewActivity == true) {
            navigate(ActivityNavigation(ViewResultActivity::class.java, false, ActivityNavigationOptions().apply { extras = bundle }))
        } else {
            navigate(ActivityNavigation(RunQuizActivity::class.java, false, ActivityNavigationOptions().apply { extras = bundle }))
        }
    }
}
