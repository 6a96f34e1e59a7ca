/*
 * Loads a course's session tabs and the scheduled sessions of the selected tab, and turns them
 * into UI state that the screen observes. Setting courseItem starts the tab fetch, which picks a
 * tab and then calls getSessionDetails; refresh and changeTabPosition call getSessionDetails again
 * for the current or chosen tab. The private fields selectedSessionTab, testType and scheduleList
 * carry the selection and the session list from one step to the next, and _uiState is changed only
 * through copy updates. The two navigation methods pack a SessionBundle as JSON and open the
 * session detail screen.
 */
package app.sessions

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.data.model.AttendanceStatus
import app.data.model.SessionType
import app.data.model.TaskStatus
import app.lecture.repository.SessionListRepository
import app.navigation.ActivityNavigation
import app.navigation.ActivityNavigationOptions
import app.preferences.AppPreferences
import app.ui.base.BaseViewModel
import app.ui.util.TextFormatter
import app.ui.util.UiText
import com.zalvario.module.core.data.model.courses.course.CourseItem
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem
import com.zalvario.module.core.data.model.courses.sessionlist.SessionTabItem
import com.zalvario.module.lecture.ui.lecturedetail.SessionDetailActivity
import com.zalvario.module.lecture.ui.lecturedetail.data.SessionBundle
import com.google.gson.Gson
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Every change to the screen goes through _uiState, and events maps each state to a UI model, so
 * observers always see the latest copy.
 */
class MySessionsViewModel(
    private val sessionListRepository: SessionListRepository,
    private val preferenceManager: AppPreferences,

    ) : BaseViewModel() {

    // Internal UI state
    private val _uiState =
        MutableStateFlow(CourseDetailsViewModelState(isLoading = true))

    // Public UI model
    val events: StateFlow<CourseDetailsUiModel> =
        _uiState.map { it.toUiModel() }
            .stateIn(
                viewModelScope,
                SharingStarted.Eagerly,
                _uiState.value.toUiModel()
            )

    /**
     * Becomes null when a successful response has no tab list, and changeTabPosition indexes into
     * it.
     */
    private var sessionTabList: ArrayList<SessionTabItem>? = ArrayList()
    /**
     * Holds the selected tab index, not a session type value; getSessionDetails writes it into
     * state as tabPosition.
     */
    private var testType = 0
    /**
     * Keeps the running detail fetch so that a new request cancels it, and only the latest request
     * goes on to update state.
     */
    private var sessionDetailsJob: Job? = null
    /**
     * Its type is sent with the session list request; it stays null until the first tab scan runs.
     */
    private var selectedSessionTab: SessionTabItem? = null
    /**
     * The tab scan always sets this to the last tab index, not to the selected one: with 4 tabs it
     * becomes 3.
     */
    var currentTabPosition = -1
    /**
     * Any assignment, including the same course or null, starts a new tab fetch.
     */
    var courseItem: CourseItem? = null
        set(courseItem) {
            field = courseItem
            fetchSessionTabList()
        }
    /**
     * A shared list: each successful response clears it, then mapTo appends every schedule to it,
     * so state holds this same list object.
     */
    private val scheduleList: MutableList<CourseItemUiModel> = ArrayList()

    // ---------------- Helpers ----------------

    private fun handleErrorMessage( message: String) {

        // Clears the spinner before the message is posted, so an error never leaves the screen
        // loading.
        _uiState.update {
            it.copy(isLoading = false)
        }
        postStringType(
            UiText.Raw(message)
        )
    }

    // ---------------- Session details ----------------

    private fun getSessionDetails() {

        // Empties the list before the request, so sessions of the previously selected tab do not
        // stay on screen while loading.
        _uiState.update {
            it.copy(
                isLoading = true,
                courseItemList = ArrayList()
            )
        }

        sessionDetailsJob?.cancel()
        sessionDetailsJob = viewModelScope.launch {

            // Passes a null type when no tab has been selected yet.
            val sessionListResponse =
                sessionListRepository.getScheduledSessionList(
                    courseItem,
                    selectedSessionTab?.type
                )

            // A response counts as success only with a true status and at least one course;
            // anything else goes to the error branch.
            if (sessionListResponse?.status == true &&
                !sessionListResponse.courseList.isNullOrEmpty()
            ) {

                // Cleared here so that the append in buildCourseItemUiModelFromCourseList starts
                // from empty.
                scheduleList.clear()
                // The counts and summary fields below come only from the first course.
                val courseItem =
                    sessionListResponse.courseList?.get(0)

                // Completed regular sessions where the student had permission, merged sessions counted individually
                var permission = 0
                // Only the first schedule of each session is checked; for example, a completed
                // regular schedule merged with 2 others, where the student had permission, adds 3.
                courseItem?.sessions?.forEach { session ->
                    val schedule = session?.schedules?.get(0)

                    if (schedule?.status == TaskStatus.COMPLETED.value &&
                        schedule.type == SessionType.REGULAR.value
                    ) {
                        // The student is found by the stored studentId; if they are not listed,
                        // status is null and nothing is counted.
                        val status = schedule.students
                            ?.firstOrNull { it?.id == preferenceManager.studentId }
                            ?.status

                        if (status == AttendanceStatus.PERMISSION.value) {
                            permission += (schedule.mergeWith?.size ?: 0) + 1
                        }
                    }
                }

                // Completed regular sessions where the student was on duty, merged sessions counted individually
                var onDuty = 0
                // A separate pass with the same rule; since each student has one status, a
                // schedule adds to at most one of the two counts.
                courseItem?.sessions?.forEach { session ->
                    val schedule = session?.schedules?.get(0)

                    if (schedule?.status == TaskStatus.COMPLETED.value &&
                        schedule.type == SessionType.REGULAR.value
                    ) {
                        val status = schedule.students
                            ?.firstOrNull { it?.id == preferenceManager.studentId }
                            ?.status

                        if (status == AttendanceStatus.ON_DUTY.value) {
                            onDuty += (schedule.mergeWith?.size ?: 0) + 1
                        }
                    }
                }

                // tabPosition here is the index chosen by the last tab scan or tab change.
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        isRefreshing = false,
                        completedSession = courseItem?.completedSessions,
                        presentSessionCount = courseItem?.presentCount ?: 0,
                        permissionCount = permission,
                        onDutyCount = onDuty,
                        absentPercentage = courseItem?.absentPercentage,
                        warningData = courseItem?.warningData,
                        isCourseRestrict = courseItem?.isCourseRestriction,
                        tabPosition = testType,
                        studentLateAbsent = courseItem?.studentLateAbsent,
                        lateConfigUiModel =
                            courseItem?.lateConfig
                                ?.map {
                                    // Each late config entry maps one to one; a missing list gives
                                    // an empty one.
                                    LateConfigUiModel(
                                        it?.labelName,
                                        it?.noOfLate,
                                        it?.noOfAbsent,
                                        it?.studentLate,
                                        it?.studentAbsent

                                    )
                                }?.toMutableList() ?: ArrayList()
                    )
                }
                // Gets the whole course list, so sessions of every course are listed, even though
                // the counts above use only the first course.
                buildCourseItemUiModelFromCourseList(sessionListResponse.courseList)
            } else {
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        isRefreshing = false,
                        courseItemList = ArrayList()
                    )
                }

                // A null response passes a null message to TextFormatter.
                handleErrorMessage(TextFormatter.errorMessage(sessionListResponse?.message))
            }
        }
    }

    // ---------------- Tabs ----------------

    private fun fetchSessionTabList() {
        viewModelScope.launch {
            // The course is read when the coroutine runs, so a later assignment in between changes
            // what is fetched.
            val response = sessionListRepository.getSessionTabList(courseItem)
            if (response?.status == true) {
                sessionTabList = response.sessionTabItem
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        lastUpdated = System.currentTimeMillis(),
                        tabTitles = sessionTabList ?: ArrayList()
                    )

                }
                // Skips leading tabs whose count is 0: counts [0, 0, 5] give position 2; [0, 0]
                // gives 1, the last tab; a null count stops the scan at once.
                var position = 0

                // Skip leading tabs that have no sessions
                for (i in 0 until (sessionTabList?.size ?: 0)) {
                    // When the scan stops, position equals i, so the selected tab and position
                    // always match; an empty list leaves the selection unchanged and position 0.
                    selectedSessionTab = sessionTabList?.get(i)
                    currentTabPosition = sessionTabList?.size?.minus(1) ?: -1
                    _uiState.update {
                        it.copy(tabPosition = position)
                    }
                    if (selectedSessionTab?.count == 0) {
                        position++
                        if (sessionTabList?.size == position) {
                            position--
                            break
                        }
                        _uiState.update {
                            it.copy(tabPosition = position)
                        }
                    } else break
                }
                testType = position
                // Session details are loaded only after a tab has been chosen.
                getSessionDetails()
            }else{
                // On failure the view model does not fetch details and posts no error message.
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        isRefreshing = false,
                        tabTitles = ArrayList(),
                        tabPosition = testType
                    )
                }

            }
        }
    }

    /**
     * For each non-null course with sessions, every schedule of every session becomes one
     * CourseItemUiModel appended to scheduleList; a session with null schedules sets
     * courseItemList to null until a later session sets it again.
     */
    private fun buildCourseItemUiModelFromCourseList(courseList: ArrayList<CourseItem?>?) {
        if (courseList != null) {
            for (i in courseList) {
                if (i != null) {
                    val sessions = i.sessions
                    if (!sessions.isNullOrEmpty()) {
                        // The inner lambda parameter i shadows the course loop variable and refers
                        // to a schedule.
                        for (sessionItem in sessions) {
                            _uiState.update {
                                it.copy(
                            courseItemList = sessionItem?.schedules?.mapTo(scheduleList) { i ->
                                        CourseItemUiModel(
                                            courseTopic = sessionItem.sessionTopic,
                                            startTimings = i?.scheduleStartDateAndTime,
                                            endTimings = i?.scheduleEndDateAndTime,
                                            deliverySymbol = i?.session?.deliverySymbol,
                                            deliveryNumber = i?.session?.deliveryNo,
                                            sessionType = sessionItem.sessionType,
                                            subjectName = i?.subjects?.get(0)?.subjectName,
                                            mode = i?.mode,
                                            infra = i?.infra,
                                            sessionStatus = i?.status,
                                            presentStatus = i?.students?.get(0)?.status,
                                            scheduleDate = i?.scheduleDate,
                                            lastUpdated = System.currentTimeMillis(),
                                            isMerged = i?.session?.mergeStatus,
                                            mergedWith = i?.mergeWith?.firstOrNull(),
                                            sessionId = sessionItem.sessionId,
                                            lateLabel = sessionItem.lateLabel,
                                            schedules = sessionItem.schedules
                                        )
                            }
                                    )
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Reuses the selected tab; both branches of getSessionDetails set isRefreshing back to false.
     */
    fun refresh(refreshingState: Boolean) {
        _uiState.update {
            it.copy(isLoading = true, isRefreshing = refreshingState)
        }
        getSessionDetails()
    }

    /**
     * position must be a valid index into sessionTabList, which is loaded by the tab fetch.
     */
    fun changeTabPosition(position: Int) {
        _uiState.update {
            it.copy(tabPosition = position)
        }
        testType = position
        selectedSessionTab = sessionTabList?.get(testType)
        getSessionDetails()
    }

/**
 * Builds the detail bundle from a single schedule; the calendar id falls back to the stored
 * preference, and isMerged is false when the schedule or its flag is null.
 */
fun sendNav(currentSchedule: ScheduleItem?) {

    val sessionId = currentSchedule?.session?.sessionId
    val courseId = currentSchedule?.courseId
    val institutionCalendarId = currentSchedule?.instCalendarId
        ?: preferenceManager.institutionCalendar
    val programId = currentSchedule?.programId
    val yearNo = currentSchedule?.yearNo
    val scheduleId = currentSchedule?.scheduleId
    val levelNo = currentSchedule?.levelNo
    val sessionType = currentSchedule?.type
    val isMerged = currentSchedule?.mergeStatus == true
    val rotation = currentSchedule?.rotation
    val term = currentSchedule?.term
    val rotationCount = currentSchedule?.rotationCount

    val sessionBundle = SessionBundle(
        sessionId,
        courseId,
        institutionCalendarId,
        programId,
        yearNo,
        scheduleId,
        levelNo,
        sessionType,
        isMerged,
        rotation,
        term,
        rotationCount,
    )

        // The detail screen receives the bundle as a JSON string under the key "session_item".
        val bundle = Bundle().apply {
            putString("session_item", Gson().toJson(sessionBundle))
        }

        val navigation = ActivityNavigationOptions().apply {
            extras = bundle
        }

     // finish = false keeps this screen on the back stack.
     navigate(
            ActivityNavigation(
                clazz = SessionDetailActivity::class.java,
                finish = false,
                options = navigation
            )
        )
    }


    /**
     * These read stored preference flags, not the values loaded into UI state.
     */
    fun canShowAttendance(): Boolean =
        preferenceManager.isCourseRestriction

    fun canShowLate(): Boolean =
        preferenceManager.isLateAbsentConfigure

    fun canShowAbsent(): Boolean =
        preferenceManager.isLateConfigure

    /**
     * Changes only the ongoing flag and leaves the loaded data as it is.
     */
    fun setTheme(isSessionOngoing: Boolean) {
        _uiState.update {
            it.copy(isSessionOngoing = isSessionOngoing)
        }
    }
    /**
     * Session fields come from the list item, and course-level fields from the current courseItem,
     * which are null if none is set.
     */
    fun openSessionDetail(session: CourseItemUiModel) {

        // Uses the first schedule's id, or an empty string when there is no first schedule.
        val scheduleId = if (!session.schedules.isNullOrEmpty() && session.schedules?.get(0) != null) {
            session.schedules?.get(0)?.scheduleId
        } else {
            ""
        }

        val sessionBundle = SessionBundle(
            session.sessionId,
            courseItem?.courseId,
            courseItem?.institutionCalendarId,
            courseItem?.programId,
            courseItem?.year,
            scheduleId,
            courseItem?.level,
            session.sessionType,
            session.isMerged==true,
            courseItem?.rotation,
            courseItem?.term,
            courseItem?.rotationCount
        )
        val bundle = Bundle().apply {
            putString("session_item", Gson().toJson(sessionBundle))
        }
        navigate(
            ActivityNavigation(
                SessionDetailActivity::class.java,
                finish = false,
                options = ActivityNavigationOptions().apply { extras = bundle }

            )
        )

    }

}
