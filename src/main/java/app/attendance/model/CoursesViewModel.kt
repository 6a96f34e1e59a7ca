/*
 * Keeps the course screen's state for one student: on creation it loads the institution calendars
 * and the course list for the ongoing calendar, keeps the full list in courseList, and publishes
 * shown views through uiState, which is mapped into the flow the UI collects. Level, status-tab
 * and search filters each rebuild the shown list from the full list on their own, so applying one
 * replaces the result of another. Picking a level also loads warning and attendance totals for the
 * first shown course. Picking a calendar or refreshing reloads the list, and the open methods pass
 * Gson JSON in bundle extras to the detail screens.
 */
package app.attendance.model

import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.lecture.repository.SessionListRepository
import app.navigation.ActivityNavigation
import app.navigation.ActivityNavigationOptions
import app.preferences.AppPreferences
import app.ui.base.BaseViewModel
import app.ui.orDefault
import extensions.orDefault
import app.ui.util.formatDateOnly
import app.ui.util.isPastEndOfDay
import app.ui.util.orEmptyText
import com.zalvario.module.core.data.model.courses.course.CourseItem
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem
import com.zalvario.module.core.data.model.institutionCalendar.InstitutionCalendarList
import com.zalvario.module.lecture.ui.coursesdetails.CourseDetailActivity
import com.zalvario.module.lecture.ui.lecturedetail.SessionDetailActivity
import com.zalvario.module.lecture.ui.lecturedetail.data.SessionBundle
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.async
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CoursesViewModel(private val sessionListRepository: SessionListRepository, private val preferenceManager: AppPreferences) : BaseViewModel() {

    /**
     * Starts with isLoading true; every update below uses copy, so fields that an update does not
     * name keep their last values.
     */
    private val uiState: MutableStateFlow<MyCourseViewModelState> = MutableStateFlow(MyCourseViewModelState(isLoading = true)) // Initial loading state
    /**
     * Set only from the intent in handleIntent and forwarded to the course detail screen as
     * key_is_discuss_forum.
     */
    var isPriraLor = false
        private set
    /**
     * Any value other than 0, 1 or 2 makes filterCoursesByStatus show every course, so the default
     * 3 is the all-courses tab.
     */
    private val selectedPosition: MutableState<Int> = mutableStateOf(3)
    private val searchQuery: MutableState<String> = mutableStateOf("")
    /**
     * Set by loadAcademicYearList and selectCalendar, and forwarded to the course detail screen.
     */
    private var isCalendarActive: Boolean = false
    /**
     * Calendar id used by every repository call here; selectCalendar changes it through
     * setCalendarId.
     */
    private val ongoingInstitutionId: MutableState<String> = mutableStateOf(preferenceManager.getInstitutionCalendar().orEmptyText())
    /**
     * Written only in init with the starting calendar id, so getCalendarId keeps returning that id
     * after selectCalendar switches calendars.
     */
    private val calendarId: MutableState<String> = mutableStateOf("")
    private val calendarName: MutableState<String> = mutableStateOf("")
    /**
     * Full unfiltered list: replaced on a successful load, cleared by selectCalendar, and its
     * items are changed in place by loadCourseItem.
     */
    private var courseList: ArrayList<CourseItem>? = ArrayList()
    private val isRefreshing: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Holds the latest warning load so a new one can cancel it and an older response cannot
     * overwrite a newer one.
     */
    private var warningJob: Job? = null

    /**
     * function call update the array and update the UI with course item
     * @param data list
     */
    private fun updateMaxLevel(data: ArrayList<CourseItem>?) {
        // Distinct levels in first-seen order, e.g. Level 1, Level 2, Level 1 gives Level 1, Level
        // 2; nulls stay here and are dropped only for the state's levelList.
        val levelList = data?.map { it.level }?.toSet()?.toList()
        // Highest level number, e.g. Level 1 and Level 2 give 2; a null level falls back to
        // orDefault(), and a null or empty list gives 0.
        val maxLevel = levelList?.maxOfOrNull { it?.let { level -> parseLevelNumber(level) }.orDefault() } ?: 0
        // selectedLevel is rebuilt as "Level n" so that it parses back to the same number in
        // filterByLevel.
        uiState.update { currentState -> currentState.copy(isLoading = false, courseList = filterCoursesByLevel(maxLevel), lastUpdated = System.currentTimeMillis(), levelList = levelList?.filterNotNull(), selectedLevel = "Level $maxLevel") }
        // Runs after the update because loadComprehensiveData reads the first course from
        // uiState.value.
        loadComprehensiveData()
    }

    private fun parseLevelNumber(level: String): Int {
        // Strips the "Level " prefix, so "Level 3" gives 3, while any label that is not a number
        // after that prefix gives 0.
        return level.replace("Level ", "").toIntOrNull() ?: 0
    }

    val isSessionModeEnabled: Boolean
        get() {
            // Decides in loadCourseList whether the list is narrowed to the highest level or shown
            // whole.
            return !preferenceManager.getSessionType().isNullOrEmpty()
        }


    val isCalendarEnabled: Boolean
        get() {
            return preferenceManager.isLateAbsentConfigure()
        }

    fun getCalendarId(): String {
        return calendarId.value
    }

    fun openCourseDetail(course: CourseItem?) {
        val bundle = Bundle()
        // The receiving screen has to parse this JSON back into a CourseItem.
        bundle.putString("key_course_item", Gson().toJson(course))
        bundle.putBoolean("key_is_institution_calender_list", isCalendarActive)
        bundle.putBoolean("key_is_discuss_forum", isPriraLor)
        bundle.putString("key_is_ongoing_institution_id", getOngoingInstitutionId())
        val options = ActivityNavigationOptions()
        options.extras = bundle
        navigate(ActivityNavigation(CourseDetailActivity::class.java, false, options))
    }

    fun resetUiState() {
        uiState.update { currentState -> currentState.copy(isLoading = false, lastUpdated = System.currentTimeMillis()) }
    }


    /**
     * Function call to filter according to course level
     * @param level
     */
    fun filterByLevel(level: String) {
        // The level label comes from the UI; "Level 2" shows only courses whose level parses to 2.
        uiState.update { currentState -> currentState.copy(isLoading = false, courseList = filterCoursesByLevel(parseLevelNumber(level)), lastUpdated = System.currentTimeMillis(), selectedLevel = level) }
        loadComprehensiveData()
    }

    /**
     * loads the comprehensive warning and attendance data for the first course of the shown list
     */
    private fun loadComprehensiveData() {
        viewModelScope.launch() {
            val maxLevelItem = async {
                // Reads the shown list when the coroutine runs; async followed at once by await
                // gives the same result as a direct read.
                uiState.value.courseList?.firstOrNull()
            }.await()
            if (maxLevelItem != null) {
                // Skipped when the shown list is empty, so the previous comprehensiveData stays in
                // the state.
                loadComprehensiveWarning(preferenceManager.getStudentId(), maxLevelItem.level, maxLevelItem.programId, maxLevelItem.term)
            }
        }
    }

    /**
     * Sets the Refresh State
     */
    fun setRefreshing(refreshingState: Boolean) {
        // loadCourseList and loadCourseItem call this with false to end the refresh; only true
        // starts a reload, so those calls do not recurse.
        setRefreshingFlag(refreshingState)
        // Reload course list from the beginning
        if (isRefreshing()) {
            uiState.update { currentState -> currentState.copy(isLoading = isRefreshing()) }
            loadCourseList()
            // Back to the all-courses tab for the stored calendar, otherwise to tab 0, the past
            // courses.
            selectedPosition.value = if ((getOngoingInstitutionId() == preferenceManager.getInstitutionCalendar())) 3 else 0
        }

    }

    fun isRefreshing(): Boolean {
        return isRefreshing.value
    }

    /**
     * function to get the comprehensive warning and attendance data
     */
    private fun loadComprehensiveWarning(studentId: String?, level: String?, programId: String?, term: String?) {
        // Cancels any running load so two loads for different levels never both write the state.
        warningJob?.cancel()
        warningJob = viewModelScope.launch {
            uiState.update { currentState -> currentState.copy(isWarningLoading = true) }
            // Each async is awaited at once, so the warning and attendance requests run one after
            // the other, not in parallel.
            val warn = async {
                sessionListRepository.getComprehensiveWarning(this@CoursesViewModel.getOngoingInstitutionId(), studentId, level, programId, term)
            }.await()
            val attendance = async {
                sessionListRepository.getComprehensiveAttendance(this@CoursesViewModel.getOngoingInstitutionId(), studentId, level, programId, term)
            }.await()

            // Both responses must succeed and carry data; otherwise comprehensiveData is reset to
            // null, so stale totals are not shown.
            if (warn?.status == true && attendance?.status == true && warn.data != null && attendance.data != null) {
                // attendedCount and presentCount are both taken from actualPresent.
                val comprehensiveDataModel = ComprehensiveDataModel(
                    warningValue = warn.data?.warningValue,
                    warningLabel = warn.data?.warningLabel, sentAt = warn.data?.sendAt, attendedCount = attendance.data?.actualPresent, conductedCount = attendance.data?.scheduleConductedCount, presentCount = attendance.data?.actualPresent, absentCount = attendance.data?.actualAbsent, permissionCount = attendance.data?.permission, onDutyCount = attendance.data?.onDuty, leaveCount = attendance.data?.leave, lateAbsentCount = attendance.data?.lateAbsent, excludePresentCount = attendance.data?.excludePresent, presentPercentage = attendance.data?.presentPercentage?.toInt(), mark = attendance.data?.mark, colorCode = warn.data?.warningColorCode
                )
                uiState.update { currentState ->
                    currentState.copy(isWarningLoading = false, comprehensiveData = comprehensiveDataModel, lastUpdated = System.currentTimeMillis())
                }

            } else {
                uiState.update { currentState -> currentState.copy(isWarningLoading = false, comprehensiveData = null, lastUpdated = System.currentTimeMillis()) }
            }
        }

    }


    /**
     * Institution List Api call
     */
    private fun loadAcademicYearList() {
        viewModelScope.launch() {
            val resp = sessionListRepository.getInstitutionList()

            if (resp?.status == true && !resp.dataList.isNullOrEmpty()) {
                // Finds the entry for the ongoing calendar; if none matches, the name becomes
                // empty text and the calendar counts as inactive.
                val currentCalendar = resp.dataList?.firstOrNull() {
                    it?.id == getOngoingInstitutionId()
                }
                setCalendarName(currentCalendar?.calendarName.orEmptyText())
                // The active flag comes from the ongoing calendar's entry. It needs isActive true
                // and an end date not past end of day; a null result from isPastEndOfDay counts as
                // not past.
                isCalendarActive = currentCalendar?.isActive == true && isPastEndOfDay(currentCalendar?.endDate) != true
                // The whole list is kept for the calendar picker, which hands an entry back
                // through selectCalendar.
                uiState.update { currentState -> currentState.copy(isLoading = false, institutionCalendarList = resp.dataList) }

            } else {
                uiState.update { currentState -> currentState.copy(isLoading = false) }
            }
        }
    }

    /**
     * core level list data according to maximum level
     * @param maxLevel
     */
    private fun filterCoursesByLevel(maxLevel: Int): List<CourseItem>? {
        return courseList?.filter {
            // Courses with a null level are never kept; others match when their parsed number
            // equals maxLevel.
            it.level?.let { level -> parseLevelNumber(level) == maxLevel } == true
        }
    }

    /**
     *  Course list api call
     */
    private fun loadCourseList() {
        viewModelScope.launch() {
            // Uses the current calendar id, so a call after selectCalendar loads the newly picked
            // calendar.
            val corse = sessionListRepository.getCourseLists(getOngoingInstitutionId())
            if (corse?.status == true && !corse.data.isNullOrEmpty()) {
                courseList = corse.data
                // Ends the refresh before publishing; since the argument is false, no second load
                // starts.
                setRefreshing(false)
                if (isSessionModeEnabled) {
                    // Session mode shows only the highest level; otherwise the full list is shown.
                    updateMaxLevel(corse.data)
                } else {
                    uiState.update { currentState -> currentState.copy(isLoading = false, courseList = courseList) }

                }
            } else {
                // On failure the refresh also ends, and the shown list keeps whatever it held
                // before.
                setRefreshing(false)
                uiState.update { currentState -> currentState.copy(isLoading = false) }
            }
        }
    }

    /**
     * Runs after the fields above are initialised; the two loads start separate coroutines, so
     * either may finish first.
     */
    init {
        setCalendarIdOngoing(getOngoingInstitutionId())
        loadAcademicYearList()
        loadCourseList()
    }


    fun getOngoingInstitutionId(): String {
        return ongoingInstitutionId.value
    }

    fun getSearchQuery(): String {
        return searchQuery.value
    }

    fun getSelectedPosition(): Int {
        return selectedPosition.value
    }

    private fun setSearchQuery(searchText: String) {
        searchQuery.value = searchText
    }

    private fun setSelectedPosition(position: Int) {
        selectedPosition.value = position
    }

    private fun setCalendarId(calendarId: String) {
        this.ongoingInstitutionId.value = calendarId
    }

    private fun setRefreshingFlag(state: Boolean) {
        this.isRefreshing.value = state
    }

    private fun setCalendarName(calendarName: String) {
        this.calendarName.value = calendarName
    }

    private fun setCalendarIdOngoing(calendarId: String) {
        this.calendarId.value = calendarId
    }

    /**
     * Started eagerly in viewModelScope, so it tracks uiState from creation even before the UI
     * collects it.
     */
    private val uiStateFlow: StateFlow<MyCourseUiState> = uiState
        .map { state -> state.toUiState() }
        .stateIn(
            scope = viewModelScope, started = SharingStarted.Eagerly, initialValue = uiState.value.toUiState())

    fun getUiStateFlow(): StateFlow<MyCourseUiState> = uiStateFlow

    /**
     * Filter and update the course list according status taken from tab
     * @param position of tab
     */
    fun filterCoursesByStatus(position: Int) {
        // The tab rules below compare strings, which sort by date only if formatDateOnly yields
        // this same zero-padded year-month-day form.
        val currentDate = SimpleDateFormat("yyyy-MM-dd").format(Date())
        // The data might be already loaded, just filter locally
        setSelectedPosition(position)
        val filteredCourses = arrayListOf<CourseItem>()
        val courses = courseList
        if (courses != null) {
            for (course in courses) {

                val startDateTime = formatDateOnly(course.startDate)
                val endDateTime = formatDateOnly(course.endDate)
                // 0 keeps courses that ended before today, 1 those starting after today, 2 those
                // running today with both ends inclusive, so a course ending today counts as
                // ongoing, not past.
                when (getSelectedPosition()) {
                    0 -> if (endDateTime < currentDate) {
                        filteredCourses.add(course)
                    }

                    1 -> if (startDateTime > currentDate) {
                        filteredCourses.add(course)
                    }

                    2 -> if (currentDate >= startDateTime && currentDate <= endDateTime) {
                        filteredCourses.add(course)
                    }

                    else -> {
                        // All courses
                        filteredCourses.addAll(courses)
                        // The full list is added on the first pass and the loop stops, so no
                        // course is added twice.
                        break
                    }
                }
            }
        }
        // Only the shown list changes; the loading flag and the full list stay as they were.
        uiState.update { currentState -> currentState.copy(courseList = filteredCourses) }
    }

    /**
     * Filters the course list by course name, course code or rotation label
     * @param query
     */
    fun searchCourses(query: String) {
        setSearchQuery(query)
        viewModelScope.launch {
            // An empty query restores the full list; otherwise a course matches on name, code, or,
            // when rotationCount is above zero, the label "R" + count + " - " + code, so a query
            // such as "R2" finds rotation-2 courses, all ignoring case.
            if (getSearchQuery().isEmpty()) {
                // Reset to full list
                uiState.update { currentState -> currentState.copy(courseList = courseList) }
            } else {
                // Search for the query in full list
                uiState.update { currentState ->
                    currentState.copy(
                        courseList = courseList?.filter { course ->
                            course.courseName?.contains(query, ignoreCase = true) == true || course.courseCode?.contains(
                                query, ignoreCase = true
                            ) == true || (course.rotationCount.orDefault() > 0 && "R${course.rotationCount} - ${course.courseCode}".contains(query, ignoreCase = true))
                        }
                    )
                }
            }
        }
    }

    /**
     * Switches to the given institution calendar and reloads the course list
     * @param institutionCalendarList
     */
    fun selectCalendar(institutionCalendarList: InstitutionCalendarList) {
        // Same active rule as in loadAcademicYearList: isActive must be true and isPastEndOfDay
        // must not return true.
        isCalendarActive = institutionCalendarList.isActive == true && isPastEndOfDay(institutionCalendarList.endDate) != true
        setCalendarName(institutionCalendarList.calendarName.orEmptyText())
        // The id goes into ongoingInstitutionId, which the loadCourseList call below reads.
        setCalendarId(calendarId = institutionCalendarList.id.orEmptyText())
        uiState.update { currentState -> currentState.copy(isLoading = true) }
        selectedPosition.value = if ((getOngoingInstitutionId() == preferenceManager.getInstitutionCalendar())) 3 else 0
        // Cleared before the reload so filters and searches run while loading do not use courses
        // of the previous calendar.
        courseList?.clear()
        loadCourseList()
    }

    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
        val data = intent.extras
        // A missing extra falls back to orDefault().
        isPriraLor = data?.getBoolean("key_is_discuss_forum").orDefault()
    }

    /**
     * Returns the course-restriction flag from preferences.
     */
    fun hasSavedSession() = preferenceManager.isCourseRestriction()

    fun getCalendarName(): String {
        return calendarName.value
    }

    /**
     * Loads the attendance details of the given course and updates the matching items of the course list
     */
    fun loadCourseItem(item: CourseItem?) {
        viewModelScope.launch {
            // Uses the course's own calendar id, not the ongoing one.
            val resp = sessionListRepository.getCourseItem(item, item?.institutionCalendarId)
            if (resp?.status == true && resp.data != null) {
                courseList?.forEach {
                    // Matches on courseId and term, so every entry with that pair is updated; the
                    // items are changed in place and are the same objects as in the shown list.
                    if (it.courseId == item?.courseId && it.term == item?.term) {
                        val data = resp.data
                        it.studentAbsentCount = data?.absentCount
                        it.studentLeaveCount = data?.leaveCount
                        it.attendedSessions = data?.attendedSessions
                        it.completedSessions = data?.completedSessions
                        it.totalSessions = data?.totalSessions
                        it.presentCount = data?.presentCount
                        it.warningData = (data?.warningData)
                        it.courseRestriction = data?.isCourseRestriction
                        it.studentLateAbsent = data?.studentLateAbsent
                        it.myCourseListResponse = data
                        it.permissionCount = data?.permissionCount
                        it.ondutyCount = data?.ondutyCount

                    }
                }
                setRefreshing(false)
                // Publishes the full courseList, which replaces any level, tab or search view
                // shown at the time.
                uiState.update { currentState -> currentState.copy(isLoading = false, courseList = courseList, lastUpdated = System.currentTimeMillis()) }

            } else {
                uiState.update { currentState -> currentState.copy(isLoading = false, lastUpdated = System.currentTimeMillis()) }
            }
        }
    }


    fun openSessionDetail(currentSchedule: ScheduleItem?) {
        // instCalendarId falls back to the stored calendar and mergeStatus to false when the
        // schedule lacks them.
        val sessionBundle = SessionBundle(
            sessionId = currentSchedule?.session?.sessionId, courseId = currentSchedule?.courseId, instCalendarId = currentSchedule?.instCalendarId ?: preferenceManager.getInstitutionCalendar(), programId = currentSchedule?.programId, yearNo = currentSchedule?.yearNo, scheduleId = currentSchedule?.scheduleId, levelNo = currentSchedule?.levelNo, type = currentSchedule?.type, mergeStatus = currentSchedule?.mergeStatus ?: false, rotation = currentSchedule?.rotation, term = currentSchedule?.term, rotationCount = currentSchedule?.rotationCount
        )
        val bundle = Bundle()
        // The session detail screen reads the JSON from the "session_item" key.
        bundle.putString("session_item", Gson().toJson(sessionBundle))
        val options = ActivityNavigationOptions()
        options.extras = bundle
        navigate(ActivityNavigation(SessionDetailActivity::class.java, false, options))
    }

}
