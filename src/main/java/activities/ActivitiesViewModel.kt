/*
 * Loads the activities of one schedule session page by page and exposes them to the screen, along
 * with status filtering and navigation into quiz and result screens. loadSessionBundle copies the
 * session's query fields from the intent extras and fires the first-page trigger, while
 * loadNextPage fires the next-page trigger. Each trigger feeds a MediatorLiveData that launches a
 * repository call in viewModelScope. That call updates currentPage, totalPages, hasMorePages and
 * the shared activities list, then posts the raw response. A MediatorLiveData only listens to its
 * sources while it has an active observer, so the screen must observe firstPageResponse and
 * nextPageResponse for the triggers to do anything.
 */
package activities

import android.os.Bundle
import android.util.Log
import app.ui.base.BaseViewModel
import app.data.model.ContentStatus
import app.data.model.LivenessSessionState
import app.text2.DashboardEvent
import livedata.emitSignal
import app.navigation.ActivityNavigation
import app.navigation.ActivityNavigationOptions
import app.lecture.repository.ActivitiesRepository
import app.ui.util.DateUtils2
import app.ui.util.emptyText
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.zalvario.module.core.data.model.activities.activitylist.ActivitiesListResponse
import com.zalvario.module.core.data.model.activities.activitylist.ActivityListItem
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem
import com.zalvario.module.core.data.model.courses.sessionlist.SessionItem
import com.zalvario.module.lecture.ui.lecturedetail.activityrevamp.answerquiz.NewActivityActivity
import com.zalvario.module.lecture.ui.lecturedetail.activityrevamp.viewresult.ViewResultActivity
import com.zalvario.module.lecture.ui.lecturedetail.data.SessionBundle
import com.zalvario.module.lecture.ui.lecturedetail.ui.activities.runquiz.RunQuizActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class ActivitiesViewModel(
    private val activitiesRepository: ActivitiesRepository
) : BaseViewModel() {
    /**
     * Pure signals: loadFirstPage and loadNextPage fire them through emitSignal, and the observers
     * below ignore the emitted value.
     */
    private val sessionTrigger = MutableLiveData<DashboardEvent>()
    private val nextPageTrigger = MutableLiveData<DashboardEvent>()
    private var sessionItemData = MutableLiveData<SessionItem>()
    /**
     * Every loaded page accumulates here: a first-page load clears it, a next-page load appends to
     * it, and filterActivities reads it.
     */
    val activities = arrayListOf<ActivityListItem>()
    /**
     * Computed from the response's own page fields, so page 2 of 5 gives true, and a null response
     * gives 0 < 0, which is false.
     */
    var hasMorePages = false
    /**
     * Page number of the last applied response; a first-page load resets it to 1 before its
     * request.
     */
    private var currentPage = 1
    /**
     * Taken from the last response; when it is null it counts as 0, so the next-page load asks for
     * currentPage again instead of advancing.
     */
    private var totalPages: Int? = 1
    /**
     * Lets a first-page load cancel a next-page request still in flight, so an old page cannot be
     * appended to a freshly cleared list.
     */
    private var nextPageJob: Job? = null
    /**
     * These query fields are written only by loadSessionBundle; if the extras hold no session JSON
     * they all become null.
     */
    var sessionId: String? = emptyText()
        private set
    var courseId: String? = emptyText()
        private set
    var programId: String? = emptyText()
        private set
    var yearNo: String? = emptyText()
        private set
    var levelNo: String? = emptyText()
        private set
    var rotation: String? = emptyText()
        private set
    var rotationCount: Int? = null
        private set
    var term: String? = emptyText()
        private set
    var scheduleId: String? = emptyText()
        private set
    var instCalendarId: String? = emptyText()
        private set
    var mergeStatus: Boolean? = false
        private set
    /**
     * Public so the screen can set them before calling loadFirstPage; they are sent as the search
     * and mode parameters of every page request.
     */
    var searchText: String = emptyText()
    var sortBy: String = emptyText()

    /**
     * Exposes the mutable holder as a read-only LiveData.
     */
    val sessionItemLiveData: LiveData<SessionItem> = sessionItemData.map { it }

    // Each trigger cancels a still running request and reloads the first page.
    val firstPageResponse: LiveData<ActivitiesListResponse> =
        MediatorLiveData<ActivitiesListResponse>().also { mediator ->
            try {
                // Captured by the lambda below, so each trigger cancels only the previous request
                // of this same mediator.
                var job: Job? = null
                mediator.addSource(sessionTrigger) {
                    try {
                        // The liveness flag stays true, with a start time, while the request runs;
                        // it is reset once the response is handled or if launching throws.
                        LivenessSessionState.livenessPassed = true
                        LivenessSessionState.startTime = DateUtils2.getCurrentDate()
                        // Must run before the list is cleared below, or a late next page could be
                        // appended to the new first page.
                        nextPageJob?.cancel()
                        if (job?.isActive == true) {
                            job?.cancel()
                        }
                        job = viewModelScope.launch {
                            // Set inside the coroutine so the counter only resets once this load
                            // actually starts.
                            currentPage = 1

                            val response = activitiesRepository.getActivitiesForSchedule(
                                instCalendarId = instCalendarId,
                                courseId = courseId,
                                programId = programId,
                                yearNo = yearNo,
                                levelNo = levelNo,
                                rotation = rotation,
                                rotationCount = rotationCount,
                                term = term,
                                sessionId = sessionId,
                                scheduleId = scheduleId,
                                mergeStatus = mergeStatus,
                                search = searchText,
                                mode = sortBy,
                                pageNumber = currentPage
                            )

                            totalPages = response?.totalPages
                            hasMorePages = (response?.currentPage ?: 0) < (response?.totalPages ?: 0)

                            // Clears the list even when status is false, so a failed reload leaves
                            // the list empty rather than showing stale items.
                            activities.clear()
                            if (response?.status == true) {
                                response.activityList?.let { activities.addAll(it) }
                            }

                            LivenessSessionState.livenessPassed = false
                            LivenessSessionState.startTime = null

                            // A request superseded by a newer trigger is cancelled, and this check
                            // keeps it from posting its response.
                            if (isActive) {
                                mediator.postValue(response)
                            }
                        }
                    } catch (e: Exception) {
                        LivenessSessionState.livenessPassed = false
                        LivenessSessionState.startTime = null
                        Log.e("CoMap", "coMap: ", e)
                    }
                }
            } catch (e: Exception) {
                LivenessSessionState.livenessPassed = false
                LivenessSessionState.startTime = null
                Log.e("CoMap", "coMap: ", e)
            }
        }

    // Each trigger cancels a still running request and appends the next page.
    val nextPageResponse: LiveData<ActivitiesListResponse> =
        MediatorLiveData<ActivitiesListResponse>().also { mediator ->
            try {
                var job: Job? = null
                mediator.addSource(nextPageTrigger) {
                    try {
                        LivenessSessionState.livenessPassed = true
                        LivenessSessionState.startTime = DateUtils2.getCurrentDate()
                        if (job?.isActive == true) {
                            job?.cancel()
                        }
                        job = viewModelScope.launch {
                            // Publishes this coroutine's Job so a first-page load can cancel it.
                            nextPageJob = coroutineContext[Job]
                            // With currentPage 2 and totalPages 5 this requests page 3; with 5 and
                            // 5, or with totalPages null, it requests the current page again.
                            val nextPage = if (currentPage < (totalPages ?: 0)) currentPage + 1 else currentPage

                            val response = activitiesRepository.getActivitiesForSchedule(
                                instCalendarId = instCalendarId,
                                courseId = courseId,
                                programId = programId,
                                yearNo = yearNo,
                                levelNo = levelNo,
                                rotation = rotation,
                                rotationCount = rotationCount,
                                term = term,
                                sessionId = sessionId,
                                scheduleId = scheduleId,
                                mergeStatus = mergeStatus,
                                search = searchText,
                                mode = sortBy,
                                pageNumber = nextPage
                            )
                            // A superseded request leaves currentPage, totalPages and the list
                            // untouched.
                            if (!isActive) return@launch
                            currentPage = nextPage

                            totalPages = response?.totalPages
                            hasMorePages = (response?.currentPage ?: 0) < (response?.totalPages ?: 0)

                            // Appends without clearing, so the list grows by one page for each
                            // successful response.
                            if (response?.status == true) {
                                response.activityList?.let { activities.addAll(it) }
                            }

                            LivenessSessionState.livenessPassed = false
                            LivenessSessionState.startTime = null

                            if (isActive) {
                                mediator.postValue(response)
                            }
                        }
                    } catch (e: Exception) {
                        LivenessSessionState.livenessPassed = false
                        LivenessSessionState.startTime = null
                        Log.e("CoMap", "coMap: ", e)
                    }
                }
            } catch (e: Exception) {
                LivenessSessionState.livenessPassed = false
                LivenessSessionState.startTime = null
                Log.e("CoMap", "coMap: ", e)
            }
        }

    /**
     * Emits into nextPageTrigger; it has no effect until nextPageResponse is being observed.
     */
    fun loadNextPage() = emitSignal(nextPageTrigger)

    /**
     * Reads the "session_item" extra as a SessionBundle JSON string, copies its fields into the
     * query properties and then starts a first-page load; null extras or a missing key leave every
     * field null.
     */
    fun loadSessionBundle(extras: Bundle?) {
        val gson = Gson()
        val type = object : TypeToken<SessionBundle>() {}.type
        val bundle = extras?.getString("session_item")
        val sessionItem: SessionBundle? = if (bundle == null) null else gson.fromJson(bundle, type)

        sessionId = sessionItem?.sessionId
        scheduleId = sessionItem?.scheduleId
        courseId = sessionItem?.courseId
        programId = sessionItem?.programId
        yearNo = sessionItem?.yearNo
        levelNo = sessionItem?.levelNo
        rotationCount = sessionItem?.rotationCount
        rotation = sessionItem?.rotation
        term = sessionItem?.term
        mergeStatus = sessionItem?.mergeStatus
        instCalendarId = sessionItem?.instCalendarId

        loadFirstPage()
    }

    fun loadFirstPage() = emitSignal(sessionTrigger)

    /**
     * Uses setValue, so LiveData requires this call to come from the main thread.
     */
    fun setSessionItem(sessionData: SessionItem?) {
        sessionItemData.value = sessionData
    }

    /**
     * Returns a new list and leaves activities unchanged: position 0 keeps NOT_STARTED, 1 keeps
     * COMPLETED and 2 keeps STARTED; any other position, including null, returns a copy of the
     * whole list.
     */
    fun filterActivities(position: Int?): ArrayList<ActivityListItem> {
        val updatedList = arrayListOf<ActivityListItem>()
        for (activity in activities) {
            val status = activity?.status

            val check = when (position) {
                0 -> ContentStatus.NOT_STARTED.value == status
                1 -> ContentStatus.COMPLETED.value == status
                2 -> ContentStatus.STARTED.value == status
                else -> {
                    // Returns on the first item for an unknown position; with an empty list the
                    // loop never runs and the result is also empty.
                    updatedList.addAll(activities)
                    return updatedList
                }
            }

            if (check) {
                updatedList.add(activity)
            }
        }

        return updatedList
    }

    /**
     * Opens the result screen: new-style activities go to ViewResultActivity and others go to
     * RunQuizActivity, with the id, quiz type, program id and name as extras.
     */
    fun openActivityResult(activity: ActivityListItem) {
        val navigationTarget = if (activity.isNewActivity == true){
            ViewResultActivity::class.java
        } else {
            RunQuizActivity::class.java
        }

        val extras = Bundle().apply {
            // The receiving screens must read these exact key strings, including the space in the
            // first one.
            putString("key activity item", activity.id)
            putString("key_activity_type", activity.quizType)
            putString("key_program_id", activity.programId)
            putString("key_activity_name", activity.name)
        }

        val navigation = ActivityNavigation(
            clazz = navigationTarget,
            finish = false,
            options = ActivityNavigationOptions().apply { this.extras = extras }
        )

        navigate(navigation)
    }

    /**
     * Opens the attempt screen: new-style activities go to NewActivityActivity and others go to
     * RunQuizActivity; unlike openActivityResult it sends no name extra.
     */
    fun openActivityQuiz(activity: ActivityListItem) {
        val navigationTarget = if (activity.isNewActivity == true){
            NewActivityActivity::class.java
        } else {
            RunQuizActivity::class.java
        }

        val extras = Bundle().apply {
            putString("key activity item", activity.id)
            putString("key_activity_type", activity.quizType)
            putString("key_program_id", activity.programId)
        }

        val navigation = ActivityNavigation(
            clazz = navigationTarget,
            finish = false,
            options = ActivityNavigationOptions().apply { this.extras = extras }
        )

        navigate(navigation)
    }

    /**
     * Builds the session JSON payload that loadSessionBundle later reads; sessionId comes from the
     * nested session, and a null schedule yields null fields with mergeStatus false.
     */
    fun buildSessionBundle(currentSchedule: ScheduleItem?): SessionBundle {
        return SessionBundle(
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
            rotationCount = currentSchedule?.rotationCount,
        )
    }
}
