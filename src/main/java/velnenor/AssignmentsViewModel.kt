/*
 * Holds the state of the assignments home screen and fills it from repository calls. Every change
 * goes into mutableState, an AssignmentsViewModelState updated by copy, which uiState exposes as
 * view state. Construction loads the student details and the calendar list, and the calendar load
 * then starts the course list, grade report and course version loads. Filter lists are
 * RadioGroupModel objects changed in place: isSelected is the pending pick and status is the
 * committed one, so each change is followed by a lastUpdated bump. The chosen calendar lives in
 * LivenessSessionState.pendingToken and the course in courseFilter. Actions become navigate calls
 * whose extras are strings, often Gson JSON.
 */
package velnenor

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.assignment.GradeReportsItem
import app.assignment.OverdueItem
import app.assignment.RadioGroupModel
import app.assignment.ViewAssignmentReportsItem
import chat.ChatInitializer
import app.data.model.LivenessSessionState
import app.data.model.SortField
import app.data.model.SubmissionStatus
import app.data.repository.AssignmentRepository
import app.data.repository.DashboardRepository
import app.lecture.repository.SessionListRepository
import app.navigation.ActivityNavigation
import app.navigation.ActivityNavigationOptions
import app.preferences.AppPreferences
import app.preferences.AuthPreferences
import app.text2.DashboardEvent
import app.ui.base.BaseViewModel
import app.ui.util.DateUtils2 as DateUtils
import app.ui.emitSignal
import app.ui.util.emptyText
import app.ui.isTrue
import app.ui.isTrueCommuted
import app.ui.orDefault
import app.ui.util.rawText
import app.ui.util.TextFormatter.toCapitalized
import app.ui.util.TextFormatter.valueOrEmpty
import app.ids2.ResourceIds
import app.user.UserDataSource
import announcement.StudentDetails
import pelvito.AssignmentStatusType
import com.zalvario.elmeno.student.data.source.remote.model.assignment.overview.Assignment
import com.zalvario.elmeno.student.data.source.remote.model.assignment.overview.AssignmentCourseList
import com.zalvario.elmeno.student.data.source.remote.model.assignment.overview.AssignmentData
import com.zalvario.elmeno.student.data.source.remote.model.assignment.overview.Assignments
import com.zalvario.elmeno.student.data.source.remote.model.assignment.overview.AssignmentsData
import com.zalvario.elmeno.student.data.source.remote.model.assignment.overview.FenteTixReportData
import com.zalvario.elmeno.student.data.source.remote.model.assignment.overview.ReportStudentData
import com.zalvario.elmeno.student.data.source.remote.model.assignment.overview.StudentData
import com.zalvario.elmeno.student.data.source.remote.model.assignment.overview.Taxonomy
import com.zalvario.elmeno.student.ui.announcement.AnnouncementActivity
import com.zalvario.elmeno.student.ui.assignmentmodule.beltador.BeltaDorActivity
import com.zalvario.elmeno.student.ui.assignmentmodule.gradefinalisedreports.FenteTixReportActivity
import com.zalvario.elmeno.student.ui.assignmentmodule.altaren.AltaRenActivity
import com.zalvario.elmeno.student.ui.assignmentmodule.pelvito.PelviToActivity
import com.zalvario.elmeno.student.ui.dashboard.DashboardActivity
import com.zalvario.elmeno.student.ui.disciplinaryremarks.DisciplinaryRemarksActivity
import com.zalvario.elmeno.student.ui.lms.LeaveManagementWarningActivity
import com.zalvario.elmeno.student.ui.newcalendar.NewCalendarActivity
import com.zalvario.elmeno.student.ui.splash.SplashActivity
import com.zalvario.elmeno.student.ui.troubleshoot.TroubleshootActivity
import com.zalvario.module.auth.data.source.remote.model.CollegeListModel
import com.zalvario.module.core.data.NameModel
import com.zalvario.module.core.data.model.institutionCalendar.InstitutionCalendarList
import com.zalvario.module.core.data.model.institutionCalendar.InstitutionCalendarResponse
import com.zalvario.module.core.ui.help.HelpActivity
import com.zalvario.module.lecture.ui.course.CoursesActivity
import com.zalvario.module.lecture.ui.dormeVia.DormeViaActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.async
import io.getstream.chat.android.client.ChatClient
import velnenor.CourseVersionDetails as CourseVersionDetails2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * View model behind [AssignmentsScreen].
 */
class AssignmentsViewModel(
    private val sessionListRepository: SessionListRepository,
    private val dashboardRepository: DashboardRepository,
    private val authPreferenceManager: AuthPreferences,
    private val preferenceManager: AppPreferences,
    private val chatInitializer: ChatInitializer,
    private val userDao: UserDataSource,
    private val assignmentRepository: AssignmentRepository,
) : BaseViewModel() {

    /**
     * isLoading starts false. loadAcademicYearList sets it to true during construction, and the
     * report and assignment callbacks set it back to false.
     */
    private val mutableState = MutableStateFlow(AssignmentsViewModelState(isLoading = false))

    private val collegeListType = object : TypeToken<CollegeListModel>() {}.type

    // Internal state mapped to the state shown by the screen
    private val viewState = mutableState.map { it.toViewState() }
    /**
     * Started eagerly with the current state's mapping as its initial value, so uiState.value can
     * be read at once. The selection methods below read their lists from it and change those lists
     * in place.
     */
    val uiState: StateFlow<AssignmentsViewState> =
        mutableState.map { it.toViewState() }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = mutableState.value.toViewState()
        )
    /**
     * Holds the calendar entries built by mapCalendarListResponse. It supplies the calendar card
     * text and the ids that loadCourseVersionDetails sends.
     */
    private var courseFilters: List<RadioGroupModel> = emptyList()
    /**
     * Sort keys offered for the pending tab. The first key becomes the card text in getFilterTitle
     * and the preselected entry in mapFilterKeys.
     */
    private val pendingFilterKeys = listOf(
        SortField.DUE_DATE.value,
        SortField.COURSES.value,
        SortField.STATUS.value,
        SortField.CATEGORY.value
    )

    /**
     * The same keys for every other tab, with DATE in place of DUE_DATE.
     */
    private val otherFilterKeys = listOf(
        SortField.DATE.value,
        SortField.COURSES.value,
        SortField.STATUS.value,
        SortField.CATEGORY.value
    )
    /**
     * Course filter sent with each assignment fetch. It is null when unset, an empty string for
     * the All entry, and a course id otherwise. Fetches pass it through valueOrEmpty.
     */
    private var courseFilter: String? = null
    /**
     * Raw course list from the last non-empty course fetch, before duplicate names are removed.
     */
    private var courseList = arrayListOf<AssignmentCourseList>()
    /**
     * Unfiltered grade report rows. Course clicks filter from this list, and resetCourseSelection
     * puts it back into state.
     */
    private var gradeReportItems = arrayListOf<GradeReportsItem>()
    /**
     * handleIntent fills startDate, endDate, assignmentId and programId from the launching intent
     * and the assignment fetch.
     */
    private var startDate: String? = emptyText()
    private var endDate: String? = emptyText()
    private var assignmentId: String? = emptyText()
    private var programId: String? = emptyText()
    /**
     * Set to true after each navigation to PelviToActivity. This class never sets it back to
     * false.
     */
    var isPelviToLaunched = false
    /**
     * Read once at construction, so this value does not follow later changes to the preference.
     */
    val isChatEnabled: Boolean = preferenceManager.isStudentFacialOff
    private var signOutFromTokenExpire: Boolean = false
    /**
     * Receives a signal on successful sign-out, before the preferences are cleared.
     */
    private val events = MutableLiveData<DashboardEvent>()
    private val eventLiveData: LiveData<DashboardEvent> = events


    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this block sits
     * after every field the loads read.
     */
    init {
        // Runs in its own coroutine, at the same time as the calendar load.
        loadStudentDetails()
        loadAcademicYearList()
    }

    /**
     * A null count counts as zero. For example, 3, null and 5 give 8.
     */
    private fun totalAssignmentCount(pendingCount: Int?, submittedCount: Int?, completedCount: Int?): Int {
        return (pendingCount ?: 0) + (submittedCount ?: 0) + (completedCount ?: 0)
    }

    /**
     * An active calendar whose end date has passed gives COMPLETED. An active calendar otherwise,
     * including a null result from isDatePassed, gives ONGOING. A false or null isActive gives
     * INACTIVE.
     */
    private fun resolveCalendarStatus(isActive: Boolean?, endDate: String?): String {
        return when {
            isActive == true -> {
                if (DateUtils.isDatePassed(endDate) == true) CourseStatus.COMPLETED else CourseStatus.ONGOING
            }

            else -> CourseStatus.INACTIVE
        }.label
    }

    /**
     * Puts a space between first, middle and last in every case, whether or not a part is present.
     */
    private fun formatFullName(name: NameModel?): String {
        return valueOrEmpty(name?.first) + " " + valueOrEmpty(name?.middle) + " " +
                valueOrEmpty(name?.last)
    }

    /**
     * Uses only the first and last name, each passed through toCapitalized.
     */
    private fun formatStaffName(staffName: NameModel?): String {
        return toCapitalized(staffName?.first) + " " + toCapitalized(staffName?.last)
    }

    /**
     * The draft flag overrides the server status, so a draft reads as Draft whatever status holds.
     */
    private fun resolveSubmissionStatus(studentData: StudentData?): String {
        return if (studentData?.isDraft == true) "Draft" else valueOrEmpty(studentData?.status)
    }

    /**
     * Builds the drawer's StudentDetails from the current user. The photo is included only when
     * isStudentFacialOff passes isTrueCommuted. A missing program number shows as a spaced dash.
     */
    private fun loadStudentDetails() {
        viewModelScope.launch {
            val user = dashboardRepository.getCurrentUser()
            mutableState.update {
                it.copy(
                    studentDetails = StudentDetails(
                        studentName = formatFullName(user?.name),
                        studentId = valueOrEmpty(user?.userId),
                        studentEmailId = valueOrEmpty(user?.email),
                        studentImage = if (preferenceManager.isStudentFacialOff.isTrueCommuted()) {
                            valueOrEmpty(user?.userImage)
                        } else "",
                        enrolledProgram = user?.enrolledProgram?.programNo ?: " - ",
                        enrolledTerm = valueOrEmpty(user?.enrolledTerm),
                        enrolledDate = valueOrEmpty(user?.enrolledDate)
                    )
                )
            }
        }
    }

    /**
     * isLoading is set before the coroutine starts, so progress shows from the first state the
     * screen collects.
     */
    private fun loadAcademicYearList() {
        mutableState.update {
            it.copy(isLoading = true)
        }
        viewModelScope.launch {
            val list = sessionListRepository.getInstitutionList()
            // updateCalendarResponse suspends until the calendar list is mapped, so courseFilters
            // and the calendar card are set before the three loads below start.
            updateCalendarResponse(list)
            // These three each launch their own coroutine and run at the same time. Each one
            // queries pendingToken, or the saved institution calendar when pendingToken is null.
            loadCourseList()
            loadFenteTixReports()
            loadCourseVersionDetails()
        }
    }

    /**
     * Returns without touching state when the response is null, is not successful, or has no
     * calendars. Otherwise the first calendar, which mapCalendarListResponse preselects, supplies
     * the card text. first() cannot throw here because the list is not empty.
     */
    private suspend fun updateCalendarResponse(responses: InstitutionCalendarResponse?) {
        if (responses == null || responses.status != true) return
        val dataList = responses.dataList
        if (dataList.isNullOrEmpty()) return
        mapCalendarListResponse(dataList)
        mutableState.update {
            it.copy(
                lastUpdated = System.currentTimeMillis(),
                calendarList = courseFilters,
                calendarCardText = courseFilters.first().title
            )
        }
    }

    /**
     * Empty or missing course data clears the course list and title instead of keeping the
     * previous calendar's courses.
     */
    private fun loadCourseList() {
        viewModelScope.launch {
            // A calendar picked in this session wins over the one stored in preferences.
            val tokens = LivenessSessionState.pendingToken ?: valueOrEmpty(preferenceManager.institutionCalendar)
            val list = assignmentRepository.getAssignmentCourseList(tokens)
            val assignmentsCourseList = list?.assignmentCourseData?.assignmentsCourseList
            if (!assignmentsCourseList.isNullOrEmpty()) {
                applyCourseList(assignmentsCourseList)
            } else {
                mutableState.update {
                    it.copy(
                        lastUpdated = System.currentTimeMillis(),
                        courseTitle = "",
                        courseList = emptyList()
                    )
                }
            }

        }
    }

    /**
     * Keeps the first course of each name and puts an All entry with a null id in front. For
     * example, A(id1), B(id2), A(id3) becomes All, A(id1), B(id2), and mapCourseItems preselects
     * All.
     */
    private fun applyCourseList(assignmentsCourseList: ArrayList<AssignmentCourseList>) {
        courseList = assignmentsCourseList
        val courseItemsList = arrayListOf(AssignmentCourseList(courseId = null, courseName = "All"))
        val distinctCourseName = HashSet<String?>()
        val filteredList = ArrayList<AssignmentCourseList>()
        courseList.forEach { course ->
            val courseName = course.courseName
            // HashSet.add returns false for a name already seen, so later duplicates are dropped.
            // A null name is kept once, like any other name.
            val isFirstOccurrence = distinctCourseName.add(courseName)
            if (isFirstOccurrence) {
                filteredList.add(course)
            }
        }
        val allCourses = courseItemsList + filteredList

        mutableState.update {
            it.copy(
                lastUpdated = System.currentTimeMillis(),
                courseList = mapCourseItems(allCourses)
            )
        }
    }

    /**
     * Stores version details keyed by course id. On empty or missing data the previous map stays.
     * Report and assignment rows resolve names and version ids from this map at the moment they
     * are mapped, so rows mapped before it arrives use the raw course name.
     */
    private fun loadCourseVersionDetails() {
        viewModelScope.launch {
            // Sends the ids of the calendar entries in courseFilters, so this has to run after
            // mapCalendarListResponse has filled them.
            val courseId = courseFilters.map { it.id }
            val tokens = LivenessSessionState.pendingToken ?: valueOrEmpty(preferenceManager.institutionCalendar)
            val list = assignmentRepository.getCourseVersionDetails(tokens, courseId)
            val courseVersionData = list?.courseVersionData
            if (!courseVersionData.isNullOrEmpty()) {
                mutableState.update {
                    it.copy(
                        lastUpdated = System.currentTimeMillis(),
                        courseVersionDetails = courseVersionData.entries.associate { (key, value) ->
                            key to CourseVersionDetails2(
                                versionNo = value.versionNo,
                                courseName = value.courseName,
                                versioned = value.versioned,
                                versionName = value.versionName,
                                versionedFrom = value.versionedFrom,
                                versionedCourseIds = ArrayList(value.versionedCourseIds ?: arrayListOf())
                            )
                        }
                    )
                }
            }

        }
    }

    /**
     * Moves the pending selection to itemIndex in the list for the section label and leaves status
     * alone until a click commits it. An index outside the list clears every item. An unknown
     * label changes nothing except lastUpdated.
     */
    fun selectItem(itemIndex: Int, type: String) {
        when (type) {
            AssignmentSection.DELIVERY.label -> {
                selectFilterItem(itemIndex, uiState.value.deliveryList)
            }

            AssignmentSection.CALENDAR.label -> {
                selectFilterItem(itemIndex, uiState.value.calendarList)
            }

            AssignmentSection.COURSES.label -> {
                selectFilterItem(itemIndex, uiState.value.courseList)
            }
        }
        // The lists were changed in place, so a fresh lastUpdated is what makes the new state
        // differ from the old one and the StateFlow emit it.
        mutableState.update {
            it.copy(
                lastUpdated = System.currentTimeMillis()
            )
        }
    }

    /**
     * Commits the pending selection for the section named by type. Labels other than the three
     * sections are ignored.
     */
    fun onItemClicked(item: RadioGroupModel, type: String) {
        when (type) {
            AssignmentSection.DELIVERY.label -> {
                onDeliveryItemClicked(item)
            }
            AssignmentSection.CALENDAR.label -> {
                onCalendarItemClicked(item)
            }
            AssignmentSection.COURSES.label -> {
                onCourseItemClicked(item)
            }
        }
    }

    /**
     * Commits the calendar choice, then reloads everything that depends on the calendar, even when
     * the clicked item did not end up selected.
     */
    private fun onCalendarItemClicked(item: RadioGroupModel) {
        syncSelectedItems(uiState.value.calendarList)
        if (item.isSelected == true) {
            mutableState.update {
                it.copy(
                    calendarCardText = item.title
                )
            }
            // loadCourseList, loadFenteTixReports, loadCourseVersionDetails and
            // fetchAssignmentDetails read this ahead of the stored preference.
            LivenessSessionState.pendingToken = item.id
        }
        // Clearing the course filter makes the two assignment fetches below cover every course of
        // the new calendar.
        courseFilter = null
        loadCourseList()
        loadFenteTixReports()
        loadCourseVersionDetails()
        // The pending and released lists are refreshed by two fetches that run at the same time.
        fetchAssignmentDetails(SubmissionStatus.PENDING.value)
        fetchAssignmentDetails(SubmissionStatus.RELEASED.value)
    }

    /**
     * The All entry gives the title Courses and an empty filter. Any other selected course sets
     * the filter to its id.
     */
    private fun onCourseItemClicked(item: RadioGroupModel) {
        syncSelectedItems(uiState.value.courseList)
        if (item.isSelected == true) {
            mutableState.update {
                it.copy(
                    courseTitle = if (item.title == "All") "Courses" else item.title
                )
            }
            // If the clicked item did not end up selected, courseFilter keeps its previous value,
            // but the report filtering below still matches on this item's id.
            courseFilter = if (item.title == "All") "" else item.id
        }
        fetchAssignmentDetails(SubmissionStatus.PENDING.value)
        fetchAssignmentDetails(SubmissionStatus.RELEASED.value)
        // Grade report rows are filtered locally from gradeReportItems, not fetched again.
        mutableState.update {
            it.copy(
                lastUpdated = System.currentTimeMillis(),
                gradeReportsList = filterGradeReports(item)
            )
        }
    }

    /**
     * Only commits the choice and updates the card text. No data is reloaded.
     */
    private fun onDeliveryItemClicked(item: RadioGroupModel) {
        syncSelectedItems(uiState.value.deliveryList)
        if (item.isSelected == true) {
            mutableState.update {
                it.copy(
                    cardText = item.title
                )
            }
        }
    }


    /**
     * Reverts each pending selection to the last committed one. A null status counts as
     * unselected.
     */
    private fun markSelectedItems(itemList: List<RadioGroupModel>) {
        itemList.forEach {
            it.isSelected = it.status ?: false
        }
    }

    /**
     * Only the item at itemIndex ends with isSelected true.
     */
    private fun selectFilterItem(itemIndex: Int, itemList: List<RadioGroupModel>) {
        itemList.forEachIndexed { index, item ->
            item.isSelected = false
            if (index == itemIndex) {
                item.isSelected = true
            }
        }
    }

    /**
     * Commits each item's pending isSelected into status.
     */
    private fun syncSelectedItems(itemList: List<RadioGroupModel>) {
        itemList.forEach {
            it.status = it.isSelected
        }
    }

    /**
     * Passes the string form of the status enum plus the item's id, version and name. A null item
     * gives null extras.
     */
    fun openAssignment(assignmentStatusType: AssignmentStatusType, todoItem: OverdueItem?) {
        val extras = Bundle().apply {
            putString("key_assignment_status", assignmentStatusType.toString())
            putString("key_assignment_id", todoItem?.assignmentId?.toString())
            putString("key_course_version", todoItem?.courseVersion)
            putString("key_course_name", todoItem?.courseName)
        }
        navigate(
            ActivityNavigation(
                PelviToActivity::class.java,
                finish = false,
                options = ActivityNavigationOptions().apply {
                    this.extras = extras
                }
            )
        )
        // Set only after navigate has been called.
        isPelviToLaunched = true
    }

    /**
     * Rebuilds the sort options and card text for the tab type, which resets the choice to the
     * first key.
     */
    fun updateFilterTitle(type: String) {
        mutableState.update {
            it.copy(
                lastUpdated = System.currentTimeMillis(),
                deliveryTypeList = getFilterItems(type),
                cardText = getFilterTitle(type)
            )
        }
    }

    /**
     * Any type other than PENDING gets otherFilterKeys.
     */
    private fun getFilterItems(type: String): List<RadioGroupModel> {
        return mapFilterKeys(
            if (type == SubmissionStatus.PENDING.value) {
                pendingFilterKeys
            } else otherFilterKeys
        )
    }

    /**
     * Returns the same first key that mapFilterKeys preselects, so the card text and the selection
     * agree.
     */
    private fun getFilterTitle(type: String): String {
        return if (type == SubmissionStatus.PENDING.value)
            pendingFilterKeys.first()
        else otherFilterKeys.first()
    }

    /**
     * Reads the assignment, program and course ids from the launching intent. Each becomes
     * valueOrEmpty's result when absent, and this also overwrites courseFilter. When an assignment
     * id is present, the assignment is fetched, and PelviTo opens only for a pending submission.
     */
    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
        val extras = intent.extras
        assignmentId = valueOrEmpty(extras?.getString("key_assignment_id"))
        programId = valueOrEmpty(extras?.getString("key_program_id"))
        courseFilter = valueOrEmpty(extras?.getString("key_course_item_id"))
        if (!assignmentId.isNullOrEmpty()) {
            viewModelScope.launch {
                // Uses the stored institution calendar directly, not pendingToken.
                val response = assignmentRepository.getAssignment(
                    assignmentId.orEmpty(),
                    valueOrEmpty(preferenceManager.institutionCalendar)
                )
                // These fields are kept so openPelviTo can check the submission window
                // after this coroutine has set them.
                startDate = response?.data?.submission?.startDate
                endDate = response?.data?.submission?.endDate
                val dueDate = response?.data?.submission?.dueDate
                val status = response?.data?.studentData?.status
                if (status == SubmissionStatus.PENDING.value) {
                    // Opens when a due date exists and is not the not-started text. With no due
                    // date, it opens when a start date exists and is not that text.
                    if ((dueDate != null && dueDate != "Assignment Not Started") || (dueDate == null && startDate != null && startDate != "Assignment Not Started"))
                        openPelviTo()
                }
            }
        }
    }

    /**
     * Opens only inside the submission window. The start must not be after the current UTC
     * timestamp, and the end must not be before it. Both checks compare with false, so a null
     * result from either one blocks navigation.
     */
    private fun openPelviTo() {
        val isStartDateExpired = DateUtils.isSessionAfterToday(
            valueOrEmpty(startDate),
            DateUtils.getCurrentUtcTimestamp()
        )
        val isEndDateExpired = DateUtils.isSessionBeforeToday(
            valueOrEmpty(endDate),
            DateUtils.getCurrentUtcTimestamp()
        )
        if (isStartDateExpired == false && isEndDateExpired == false) {
            val extras = Bundle().apply {
                putString("key_assignment_status", AssignmentStatusType.START_ASSIGNMENT.toString())
                putString("key_assignment_id", assignmentId.toString())
            }
            navigate(
                ActivityNavigation(
                    PelviToActivity::class.java,
                    finish = false,
                    options = ActivityNavigationOptions().apply {
                        this.extras = extras
                    }
                )
            )
            isPelviToLaunched = true
        }
    }

    /**
     * Fetches grade reports for the chosen calendar. The loaded rows feed both the screen and the
     * local course filtering.
     */
    private fun loadFenteTixReports() {
        viewModelScope.launch {
            val tokens = LivenessSessionState.pendingToken ?: valueOrEmpty(preferenceManager.institutionCalendar)
            val list = assignmentRepository.getFenteTixReportList(tokens)
            // The cache is cleared once the response is back and before either branch runs, so a
            // failed load leaves no old rows for course filtering.
            gradeReportItems.clear()
            if (list?.fenteTixReportData != null) {
                applyFenteTixReport(list.fenteTixReportData)
            } else {
                mutableState.update {
                    it.copy(
                        isLoading = false,
                        lastUpdated = System.currentTimeMillis(),
                        gradeReportsList = emptyList()
                    )
                }
            }
        }
    }

    /**
     * Maps the report twice, so the state list and gradeReportItems are separate lists with the
     * same content.
     */
    private fun applyFenteTixReport(fenteTixReportData: FenteTixReportData?) {
        mutableState.update {
            it.copy(
                isLoading = false,
                lastUpdated = System.currentTimeMillis(),
                gradeReportsList = mapGradeReports(fenteTixReportData)
            )
        }
        gradeReportItems = mapGradeReports(fenteTixReportData)
    }

    /**
     * With no course filter every cached row is returned. Otherwise only rows whose courseId
     * equals the clicked item's id are returned.
     */
    private fun filterGradeReports(item: RadioGroupModel): List<GradeReportsItem> {
        return if (courseFilter.isNullOrEmpty()) {
            gradeReportItems
        } else {
            gradeReportItems.filter {
                it.courseId == item.id
            }
        }
    }

    /**
     * Discards uncommitted picks in the section's list and emits the list again. A delivery
     * refresh writes into deliveryTypeList.
     */
    fun refreshSection(type: String) {
        when (type) {
            AssignmentSection.DELIVERY.label -> {
                refreshGradeItems()
            }
            AssignmentSection.CALENDAR.label -> {
                refreshCalendarItems()
            }
            AssignmentSection.COURSES.label -> {
                refreshCourseItems()
            }
        }

    }

    /**
     * markSelectedItems changes the list in place. Copying the same list back with a new
     * lastUpdated makes the state emit again.
     */
    private fun refreshCalendarItems() {
        markSelectedItems(uiState.value.calendarList)
        mutableState.update {
            it.copy(
                lastUpdated = System.currentTimeMillis(),
                calendarList = uiState.value.calendarList
            )
        }
    }

    private fun refreshCourseItems() {
        markSelectedItems(uiState.value.courseList)
        mutableState.update {
            it.copy(
                lastUpdated = System.currentTimeMillis(),
                courseList = uiState.value.courseList
            )
        }
    }

    private fun refreshGradeItems() {
        markSelectedItems(uiState.value.deliveryList)
        mutableState.update {
            it.copy(
                lastUpdated = System.currentTimeMillis(),
                deliveryTypeList = uiState.value.deliveryList
            )
        }
    }

    /**
     * Passes the unfiltered report rows and the current calendar and course lists as JSON.
     */
    fun openGradeReport() {
        val extras = Bundle().apply {
            putString(
                "key_grade_report",
                Gson().toJson(gradeReportItems)
            )
            putString(
                "key_academic_calendar",
                Gson().toJson(uiState.value.calendarList)
            )
            putString(
                "key_course_list",
                Gson().toJson(uiState.value.courseList)
            )
        }
        navigate(
            ActivityNavigation(
                FenteTixReportActivity::class.java,
                finish = false,
                options = ActivityNavigationOptions().apply {
                    this.extras = extras
                }
            )
        )
    }

    /**
     * Turns each student report into one GradeReportsItem. Course names and version ids come from
     * the version map held in state at call time. Extra, adjusted and deducted marks are reported
     * as 0, and the reasons as empty, unless their isChecked flag is true. publishedOn prefers
     * updatedAt over createdAt.
     */
    private fun mapGradeReports(fenteTixReportData: FenteTixReportData?): ArrayList<GradeReportsItem> {
        val gradeReportsList = arrayListOf<GradeReportsItem>()
        fenteTixReportData?.reportStudentData?.forEach {
            gradeReportsList.add(
                GradeReportsItem(
                    courseId = it.reportData?.courseId,
                    courseCode = it.reportData?.courseCode,
                    courseName = resolveCourseVersionName(
                        it.reportData?.courseId,
                        it.reportData?.courseName,
                        mutableState.value.courseVersionDetails
                    ),
                    assignmentsCount = it.assignmentDetails?.assignment?.size,
                    obtainedMark = it.obtained?.mark,
                    finalObtainedMark = when {
                        // When equivalence is active and extra marks go after, the final mark is
                        // the equivalence student mark plus extra minus deduction. In every other
                        // case it is the obtained mark plus extra minus deduction. For example,
                        // obtained 40, extra 5 and deduction 2 give 43. A null base mark gives
                        // null through the safe calls, while a missing extra or deduction goes
                        // through orDefault.
                        it.reportData?.equivalence?.isActive == true -> {
                            when (it.reportData?.extraMarks?.position) {
                                "after" -> {
                                    it.markEquivalence?.studentMark?.plus(
                                        it.extraMark?.mark.orDefault()
                                    )?.minus(
                                        it.deductMark?.mark.orDefault()
                                    )
                                }

                                else -> {
                                    it.obtained?.mark?.plus(
                                        it.extraMark?.mark.orDefault()
                                    )
                                        ?.minus(
                                            it.deductMark?.mark.orDefault()
                                        )
                                }

                            }
                        }

                        else -> {
                            it.obtained?.mark?.plus(
                                it.extraMark?.mark.orDefault()
                            )?.minus(
                                it.deductMark?.mark.orDefault()
                            )
                        }
                    },
                    totalMark = when {
                        // With equivalence active the total is the equivalence mark. Otherwise it
                        // is the sum of the assignment marks.
                        it.reportData?.equivalence?.isActive == true -> {
                            it.reportData?.equivalence?.equivalenceMark
                        }

                        else -> {
                            sumAssignmentMarks(it.assignmentDetails?.assignment)
                        }
                    },
                    obtainedTotalMark = when {
                        // markEquivalence.equivalenceMark is used only for position "after" with
                        // isActive true, matching finalObtainedMark. Every other case uses the
                        // assignment sum.
                        it.reportData?.extraMarks?.position == "after" -> {
                            when {
                                it.reportData?.equivalence?.isActive == true -> {
                                    it.markEquivalence?.equivalenceMark
                                }

                                else -> {
                                    sumAssignmentMarks(it.assignmentDetails?.assignment)
                                }
                            }
                        }

                        else -> {
                            sumAssignmentMarks(it.assignmentDetails?.assignment)
                        }
                    },
                    totalPercentage = it.finalObtainedPercentage?.percentage,
                    grade = it.grade?.studentGrade,
                    cutOffStatus = it.criticalStatus?.status,
                    publishedBy = formatStaffName(fenteTixReportData?.staffName),
                    publishedOn = it.reportData?.updatedAt ?: it.reportData?.createdAt,
                    viewAssignmentsList = mapGradeAssignments(
                        it, fenteTixReportData?.assignmentData
                            ?: emptyList(), formatStaffName(fenteTixReportData?.staffName)
                    ),
                    year = it.reportData?.year,
                    level = it.reportData?.level,
                    equivalenceMark = it.markEquivalence?.studentMark,
                    equivalentMark = it.markEquivalence?.equivalenceMark,
                    extraMarks = if (it.extraMark?.isChecked == true) it.extraMark?.mark else 0.0f,
                    adjustedMark = if (it.markAdjustment?.isChecked == true) it.markAdjustment?.mark else 0.0f,
                    adjustmentReason = if (it.markAdjustment?.reasonForMarkUpdate?.isChecked == true) it.markAdjustment?.reasonForMarkUpdate?.reason else "",
                    deductedMark = if (it.deductMark?.isChecked == true) it.deductMark?.mark else 0.0f,
                    deductionReason = if (it.deductMark?.reasonForMarkUpdate?.isChecked == true) it.deductMark?.reasonForMarkUpdate?.reason else "",
                    programName = it.reportData?.programName,
                    obtainedPercentage = it.obtained?.percentage,
                    term = it.reportData?.term,
                    isListAssignmentChecked = it.assignmentDetails?.isChecked,
                    isMarkAdjustmentChecked = it.markAdjustment?.isChecked,
                    isAdjustmentReasonChecked = it.markAdjustment?.reasonForMarkUpdate?.isChecked,
                    isObtainedMarkChecked = it.obtained?.isChecked,
                    isExtraMarkChecked = it.extraMark?.isChecked,
                    isDeductedMarkChecked = it.deductMark?.isChecked,
                    isDeductionReasonChecked = it.deductMark?.reasonForMarkUpdate?.isChecked,
                    isMarkEquivalenceChecked = it.markEquivalence?.isChecked,
                    isFinalObtainedMarkChecked = it.finalObtainedMark?.isChecked,
                    isGradeChecked = it.grade?.isChecked,
                    isCriticalStatusChecked = it.criticalStatus?.isChecked,
                    isExtraMarkAddedAfter = it.reportData?.extraMarks?.position == "after",
                    isEquivalenceActive = it.reportData?.equivalence?.isActive == true,
                    courseVersion = resolveCourseVersionId(
                        it.reportData?.courseId,
                        mutableState.value.courseVersionDetails
                    )
                )
            )
        }
        return gradeReportsList
    }

    /**
     * A null list or a null mark counts as zero. For example, 10.0, null and 15.0 sum to 25.0.
     */
    private fun sumAssignmentMarks(assignments: List<Assignment>?): Double =
        assignments?.sumOf { assignment ->
            assignment.assignmentMark ?: 0.0
        } ?: 0.0

    /**
     * Builds one row per assignment in the report. The assignment data is matched by a title equal
     * to the report's assignment name, and the first match wins. Without a match, the title, type,
     * subject and taxonomy are null. Marks come from the report entry, the percentage is fixed at
     * 0, and every row gets the same staff name.
     */
    private fun mapGradeAssignments(
        reportStudentData: ReportStudentData,
        assignmentDataList: List<AssignmentData>,
        staffName: String
    ): List<ViewAssignmentReportsItem> {
        val viewAssignmentReportsItems = arrayListOf<ViewAssignmentReportsItem>()
        reportStudentData.assignmentDetails?.assignment.orEmpty().forEach { assignment ->
            val assignmentData =
                assignmentDataList.find { assign -> assign.assignmentTitle == assignment.assignmentName }
            viewAssignmentReportsItems.add(
                ViewAssignmentReportsItem(
                    assignmentTitle = assignmentData?.assignmentTitle,
                    obtainedMark = assignment.studentMark,
                    adjustedMark = assignment.adjustMark,
                    totalMark = assignment.assignmentMark,
                    totalPercentage = 0f,
                    assessmentType = assignmentData?.assignmentType,
                    staffName = valueOrEmpty(staffName),
                    subjectName = assignmentData?.subject?.firstOrNull()?.subjectName,
                    taxonomy = joinTaxonomyNames(assignmentData?.basic?.taxonomy)
                )
            )
        }
        return viewAssignmentReportsItems
    }

    /**
     * A null list gives null. Otherwise the names are joined with a comma and a space, for example
     * Recall, Apply.
     */
    private fun joinTaxonomyNames(taxonomy: List<Taxonomy?>?): String? {
        return if (taxonomy != null) {
            taxonomy.map { it?.name }.joinToString(", ")
        } else null
    }

    /**
     * The first entry, which is the All item from applyCourseList, starts selected and committed.
     */
    private fun mapCourseItems(assignmentCourseList: List<AssignmentCourseList>): List<RadioGroupModel> {
        return assignmentCourseList.mapIndexed { index, item ->
            RadioGroupModel(
                title = item.courseName.orEmpty(),
                isSelected = index == 0,
                status = index == 0,
                id = item.courseId
            )
        }
    }

    /**
     * Builds the calendar radio items with a status subtitle. The first calendar is preselected
     * and committed, and the items are stored in courseFilters before being returned.
     */
    private suspend fun mapCalendarListResponse(dataList: ArrayList<InstitutionCalendarList>): List<RadioGroupModel> {
        courseFilters = viewModelScope.async {
            dataList.mapIndexed { index, item ->
                RadioGroupModel(
                    title = item.calendarName.orEmpty(),
                    subtitle = resolveCalendarStatus(item.isActive, item.endDate),
                    isSelected = index == 0,
                    status = index == 0,
                    id = item.id
                )
            }
        }.await()
        return courseFilters
    }

    /**
     * Sort keys carry no id. The first key is preselected and committed.
     */
    private fun mapFilterKeys(filterKeys: List<String>): List<RadioGroupModel> {
        return filterKeys.mapIndexed { index, item ->
            RadioGroupModel(
                title = item,
                isSelected = index == 0,
                status = index == 0
            )

        }
    }

    private fun applyPendingSummary(assignmentData: AssignmentsData?) {
        mutableState.update {
            it.copy(
                isLoading = false,
                lastUpdated = System.currentTimeMillis(),
                overdueList = when {
                    assignmentData?.assignments.isNullOrEmpty().not() -> {
                        mapCalendarAssignments(assignmentData)
                    }

                    else -> {
                        emptyList()
                    }
                },
                todoList = when {
                    assignmentData?.assignments.isNullOrEmpty().not() -> {
                        mapReleasedAssignments(assignmentData)
                    }

                    else -> {
                        emptyList()
                    }
                },
                totalCount = when {
                    assignmentData?.assignments.isNullOrEmpty().not() -> {
                        totalAssignmentCount(
                            assignmentData?.pendingAssignments,
                            assignmentData?.submittedAssignments,
                            assignmentData?.completedAssignments
                        )
                    }

                    else -> {
                        0
                    }
                },
                todoCount = when {
                    assignmentData?.assignments.isNullOrEmpty().not() -> {
                        assignmentData?.pendingAssignments
                    }

                    else -> {
                        0
                    }
                },
                completedCount = when {
                    assignmentData?.assignments.isNullOrEmpty().not() -> {
                        (assignmentData?.completedAssignments ?: 0) +
                                (assignmentData?.submittedAssignments ?: 0)
                    }

                    else -> {
                        0
                    }
                },
                todayDate = assignmentData?.todayDate
            )
        }
    }

    /**
     * SUBMITTED responses fill submittedList with mapPendingAssignments rows.
     */
    private fun applySubmittedAssignments(assignmentData: AssignmentsData?) {
        mutableState.update {
            it.copy(
                isLoading = false,
                lastUpdated = System.currentTimeMillis(),
                submittedList = if (assignmentData?.assignments.isNullOrEmpty()
                        .not()
                ) mapPendingAssignments(assignmentData) else emptyList()
            )
        }
    }

    /**
     * RELEASED responses fill completedList using the same mapping.
     */
    private fun applyReleasedAssignments(assignmentData: AssignmentsData?) {
        mutableState.update {
            it.copy(
                isLoading = false,
                lastUpdated = System.currentTimeMillis(),
                completedList = if (assignmentData?.assignments.isNullOrEmpty()
                        .not()
                ) mapPendingAssignments(assignmentData) else emptyList()
            )
        }
    }

    /**
     * Sets isLoading and fetches the assignments for one status in the chosen calendar and course
     * filter. Callers start PENDING and RELEASED together, and each completion clears isLoading,
     * so the flag drops when the first one returns.
     */
    fun fetchAssignmentDetails(status: String) {
        mutableState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            val sessionToken =
                LivenessSessionState.pendingToken ?: valueOrEmpty(preferenceManager.institutionCalendar)
            val filter = valueOrEmpty(courseFilter)
            val assignmentList = assignmentRepository.getAssignmentDetails(
                status = status,
                institutionCalendarId = sessionToken,
                courseId = filter
            )
            // Only the exact message Data retrieved counts as success. Any other reply keeps the
            // current lists and only stops loading.
            if (assignmentList?.message == "Data retrieved") {
                applyAssignmentsByStatus(assignmentList.assignmentsData, status)
            } else {
                mutableState.update { it.copy(isLoading = false) }
            }
        }
    }

    /**
     * Statuses other than PENDING, SUBMITTED and RELEASED are ignored, which leaves isLoading as
     * fetchAssignmentDetails set it.
     */
    private fun applyAssignmentsByStatus(assignmentData: AssignmentsData?, status: String) {
        when (status) {
            SubmissionStatus.PENDING.value -> {
                applyPendingSummary(assignmentData)
            }

            SubmissionStatus.SUBMITTED.value -> {
                applySubmittedAssignments(assignmentData)
            }

            SubmissionStatus.RELEASED.value -> {
                applyReleasedAssignments(assignmentData)
            }
        }
    }

    /**
     * Builds one OverdueItem per assignment. Here isLate is measured against the submission time
     * rather than today.
     */
    private fun mapPendingAssignments(assignmentData: AssignmentsData?): List<OverdueItem> {
        val overdueList = arrayListOf<OverdueItem>()
        assignmentData?.assignments?.forEach { assignments ->
            val specialDue = assignments?.studentData?.specialDue
            // When compareUtcTimes(special, regular) is zero or negative, the regular due date is
            // kept. When it is positive or null, the special due date is used.
            val dueDate = if (specialDue != null) {
                val dueDateComparison =
                    DateUtils.compareUtcTimes(
                        valueOrEmpty(specialDue.dueDate?.dateAndTime),
                        valueOrEmpty(assignments?.submission?.dueDate)
                    )
                if (dueDateComparison != null && dueDateComparison <= 0) {
                    assignments?.submission?.dueDate
                } else specialDue.dueDate?.dateAndTime
            } else assignments?.submission?.dueDate
            overdueList.add(
                OverdueItem(
                    assignmentId = assignments?.id,
                    assignmentTitle = assignments?.title,
                    courseCode = assignments?.courseCode,
                    courseName = resolveCourseVersionName(
                        assignments?.courseId,
                        assignments?.courseName,
                        mutableState.value.courseVersionDetails
                    ),
                    subjectName = resolveSubjectName(assignments),
                    isPoints = assignments?.gradeAs?.contains("Pts"),
                    score = assignments?.totalScore,
                    status = resolveSubmissionStatus(assignments?.studentData),
                    category = assignments?.category,
                    remarkCount = assignments?.messageCount,
                    attachmentCount = assignments?.attachmentCount,
                    publishedDate = dueDate,
                    submittedDate = assignments?.studentData?.submittedAt,
                    isLate = DateUtils.isSessionBeforeToday(
                        valueOrEmpty(dueDate),
                        valueOrEmpty(assignments?.studentData?.submittedAt)
                    ),
                    staffStatus = assignments?.studentData?.staffEvaluation?.staffStatus,
                    publishedBy = valueOrEmpty(assignments?.evaluators?.firstOrNull()?.evaluatorName),
                    totalMark = assignments?.totalScore,
                    obtainedMark = assignments?.studentData?.staffEvaluation?.totalMark,
                    todayDate = assignmentData?.todayDate,
                    assessmentType = assignments?.assignmentType,
                    courseId = assignments?.courseId,
                    courseVersion = resolveCourseVersionId(
                        assignments?.courseId,
                        mutableState.value.courseVersionDetails
                    )
                )
            )
        }
        return overdueList
    }

    /**
     * Returns an empty string when there are no subjects. For example, with subjects S1 and S2 and
     * the contributor matching S2, S1 first yields S1's name through the fallback, then S2 yields
     * S2's name, which is the result.
     */
    private fun resolveSubjectName(assignments: Assignments?): String {
        var subjectName = ""
        // Every subject overwrites the result, so the last one decides; a non-matching subject falls back to the first.
        assignments?.subject?.forEach { subject ->
            subjectName = valueOrEmpty(
                if (subject?.subjectId == assignments?.contributor) {
                    subject?.subjectName
                } else {
                    assignments?.subject?.get(0)?.subjectName
                }
            )
        }
        return subjectName
    }

    /**
     * Builds the overdue list. Only assignments whose effective due date is before the server's
     * todayDate are kept, and all are marked late. isEnded tells whether the effective end date
     * has also passed. Special due and end dates replace the regular ones by the same rule as in
     * mapPendingAssignments.
     */
    private fun mapCalendarAssignments(assignmentData: AssignmentsData?): List<OverdueItem> {
        val overdueList = arrayListOf<OverdueItem>()
        assignmentData?.assignments?.forEach { assignments ->
            val specialDue = assignments?.studentData?.specialDue
            val dueDate = if (specialDue != null) {
                val dueDateComparison =
                    DateUtils.compareUtcTimes(
                        valueOrEmpty(specialDue.dueDate?.dateAndTime),
                        valueOrEmpty(assignments?.submission?.dueDate)
                    )

                if (dueDateComparison != null && dueDateComparison <= 0) {
                    assignments?.submission?.dueDate
                } else specialDue.dueDate?.dateAndTime
            } else assignments?.submission?.dueDate
            val specialEnd = assignments?.studentData?.specialDue
            // End dates follow the same special-versus-regular rule as due dates.
            val endDate = if (specialEnd != null) {
                val endDateComparison =
                    DateUtils.compareUtcTimes(
                        valueOrEmpty(specialEnd.endDate?.dateAndTime),
                        valueOrEmpty(assignments?.submission?.endDate)
                    )

                if (endDateComparison != null && endDateComparison <= 0) {
                    assignments?.submission?.endDate
                } else specialEnd.endDate?.dateAndTime
            } else assignments?.submission?.endDate
            // Compares against todayDate from the response, not the device clock.
            val isPending = DateUtils.isSessionBeforeToday(
                valueOrEmpty(dueDate),
                valueOrEmpty(assignmentData?.todayDate)
            )
            if (isPending == true) {
                overdueList.add(
                    OverdueItem(
                        assignmentId = assignments?.id,
                        assignmentTitle = assignments?.title,
                        courseCode = assignments?.courseCode,
                        courseName = resolveCourseVersionName(
                            assignments?.courseId,
                            assignments?.courseName,
                            mutableState.value.courseVersionDetails
                        ),
                        subjectName = resolveSubjectName(assignments),
                        isPoints = assignments?.gradeAs?.contains("Pts"),
                        score = assignments?.totalScore,
                        status = resolveSubmissionStatus(assignments?.studentData),
                        category = assignments?.category,
                        remarkCount = assignments?.messageCount,
                        attachmentCount = assignments?.attachmentCount,
                        publishedDate = dueDate,
                        submittedDate = assignments?.studentData?.submittedAt,
                        isLate = true,
                        staffStatus = assignments?.studentData?.staffEvaluation?.staffStatus,
                        totalMark = assignments?.totalScore,
                        obtainedMark = assignments?.studentData?.staffEvaluation?.totalMark,
                        isEnded = DateUtils.isSessionBeforeToday(
                            valueOrEmpty(endDate),
                            valueOrEmpty(assignmentData?.todayDate)
                        ),
                        todayDate = assignmentData?.todayDate,
                        courseId = assignments?.courseId,
                        courseVersion = resolveCourseVersionId(
                            assignments?.courseId,
                            mutableState.value.courseVersionDetails
                        )
                    )
                )
            }
        }
        return overdueList
    }

    /**
     * Builds every assignment for the to-do list. Unlike the other mappers, the id comes from
     * studentData.assignmentId. isLate, isEnded and isUpcoming are judged against the server's
     * todayDate, and startDate is always the regular one.
     */
    private fun mapReleasedAssignments(assignmentData: AssignmentsData?): List<OverdueItem> {
        val overdueList = arrayListOf<OverdueItem>()
        assignmentData?.assignments?.forEach { assignments ->
            val specialDue = assignments?.studentData?.specialDue
            val dueDate = if (specialDue != null) {
                val dueDateComparison =
                    DateUtils.compareUtcTimes(
                        valueOrEmpty(specialDue.dueDate?.dateAndTime),
                        valueOrEmpty(assignments?.submission?.dueDate)
                    )

                if (dueDateComparison != null && dueDateComparison <= 0) {
                    assignments?.submission?.dueDate
                } else specialDue.dueDate?.dateAndTime
            } else assignments?.submission?.dueDate
            val specialEnd = assignments?.studentData?.specialDue
            val endDate = if (specialEnd != null) {
                val endDateComparison =
                    DateUtils.compareUtcTimes(
                        valueOrEmpty(specialEnd.endDate?.dateAndTime),
                        valueOrEmpty(assignments?.submission?.endDate)
                    )

                if (endDateComparison != null && endDateComparison <= 0) {
                    assignments?.submission?.endDate
                } else specialEnd.endDate?.dateAndTime
            } else assignments?.submission?.endDate

            val assignmentId = assignments?.studentData?.assignmentId

            overdueList.add(
                OverdueItem(
                    assignmentId = assignmentId,
                    assignmentTitle = assignments?.title,
                    courseCode = assignments?.courseCode,
                    courseName = resolveCourseVersionName(
                        assignments?.courseId,
                        assignments?.courseName,
                        mutableState.value.courseVersionDetails
                    ),
                    subjectName = resolveSubjectName(assignments),
                    isPoints = assignments?.gradeAs?.contains("Pts"),
                    score = assignments?.totalScore,
                    status = resolveSubmissionStatus(assignments?.studentData),
                    category = assignments?.category,
                    remarkCount = assignments?.messageCount,
                    attachmentCount = assignments?.attachmentCount,
                    publishedDate = dueDate,
                    submittedDate = assignments?.studentData?.submittedAt,
                    isLate = DateUtils.isSessionBeforeToday(
                        valueOrEmpty(dueDate),
                        valueOrEmpty(assignmentData?.todayDate)
                    ),
                    staffStatus = assignments?.studentData?.staffEvaluation?.staffStatus,
                    totalMark = assignments?.totalScore,
                    obtainedMark = assignments?.studentData?.staffEvaluation?.totalMark,
                    isEnded = DateUtils.isSessionBeforeToday(
                        valueOrEmpty(endDate),
                        valueOrEmpty(assignmentData?.todayDate)
                    ),
                    todayDate = assignmentData?.todayDate,
                    startDate = assignments?.submission?.startDate,
                    endDate = endDate,
                    isUpcoming = DateUtils.isSessionAfterToday(
                        valueOrEmpty(assignments?.submission?.startDate),
                        valueOrEmpty(assignmentData?.todayDate)
                    ),
                    courseId = assignments?.courseId,
                    courseVersion = resolveCourseVersionId(
                        assignments?.courseId,
                        mutableState.value.courseVersionDetails
                    )
                )
            )
        }
        return overdueList
    }


    /**
     * Sends the rows as JSON together with courseFilter, which may be null.
     */
    fun openOverdueAssignments(overdueList: List<OverdueItem>) {
        val extras = Bundle().apply {
            putString(
                "key_overdue_item",
                Gson().toJson(overdueList)
            )
            putString(
                "key_course_item_id",
                courseFilter
            )
        }

        navigate(
            ActivityNavigation(
                BeltaDorActivity::class.java,
                finish = false,
                options = ActivityNavigationOptions().apply {
                    this.extras = extras
                }
            )
        )
    }

    /**
     * Passes the released rows as JSON under key_released.
     */
    fun openReleasedAssignments(altaRenList: List<OverdueItem>) {
        val extras = Bundle().apply {
            putString(
                "key_released",
                Gson().toJson(altaRenList)
            )
        }

        navigate(
            ActivityNavigation(
                AltaRenActivity::class.java,
                finish = false,
                options = ActivityNavigationOptions().apply {
                    this.extras = extras
                }
            )
        )
    }

    /**
     * Maps drawer positions to screens. Position 8 and any other unlisted value do nothing.
     */
    fun onMenuItemSelected(position: Int){
        when (position) {
            1 -> openDashboard()
            2 -> openLearningOutcomes()
            3 -> openCourses()
            4 -> openNewCalendar()
            5 -> openDisciplinaryRemarks()
            6 -> openAnnouncements()
            7 -> openLeaveWarning()
            9 -> openDiscussionForum()
            10 -> openTroubleshoot()
            11 -> openHelp()
        }
    }
    /**
     * Returns to the All entry. The first course is selected and committed, the filter is cleared,
     * assignments are fetched again and the unfiltered report rows are put back.
     */
    fun resetCourseSelection() {
        uiState.value.courseList.forEachIndexed { index, courseList ->
            courseList.isSelected = index == 0
            // Set inside the loop, so with an empty course list the filter keeps its old value.
            courseFilter = null
        }
        syncSelectedItems(uiState.value.courseList)
        fetchAssignmentDetails(SubmissionStatus.PENDING.value)
        fetchAssignmentDetails(SubmissionStatus.RELEASED.value)
        mutableState.update {
            it.copy(
                lastUpdated = System.currentTimeMillis(),
                gradeReportsList = gradeReportItems,
                courseTitle = "Courses"
            )
        }
    }

    /**
     * On success, disconnects chat if it was set up, signals events, and clears the shared
     * selection. It then refreshes the user source and wipes preferences while keeping the server,
     * locale, institute, remembered-login and terms values, and restarts at the splash screen. Any
     * other reply only shows the server message.
     */
    fun signOut() {
        viewModelScope.launch {
            val response = dashboardRepository.logout()
            when (response?.status) {
                true -> {
                    if (chatInitializer.isInitialized().isTrue()) {
                        // await suspends this coroutine until the disconnect completes, so the
                        // clearing below runs after it.
                        ChatClient.instance().disconnect(true).await()
                    }
                    events.emitSignal()
                    LivenessSessionState.selectedItem = null
                    userDao.refresh()

                    // Save values before clearing
                    val baseUrl = preferenceManager.baseUrl
                    // These values are read here because clearPreferences and clear below erase
                    // them. They are written back right after.
                    val socketUrl = preferenceManager.socketUrl
                    val faceAuthUrl = preferenceManager.faceAuthUrl
                    val pdfUrl = preferenceManager.pdfUrl
                    val chatKey = preferenceManager.chatKey
                    val isArabic = preferenceManager.isArabicLocal
                    val config = preferenceManager.config
                    val institute = preferenceManager.applicationInstitute
                    val blinkUrl = preferenceManager.blinkUrl
                    val savedEmail = authPreferenceManager.savedEmail
                    val savedPassword = authPreferenceManager.savedPassword
                    val isSaveRemember = preferenceManager.isSaveRemember
                    val saveTermsCondition = preferenceManager.saveTermsCondition

                    // Clear preferences
                    preferenceManager.clearPreferences()
                    authPreferenceManager.clear()

                    // Restore saved values
                    preferenceManager.baseUrl = baseUrl
                    preferenceManager.socketUrl = socketUrl
                    preferenceManager.faceAuthUrl = faceAuthUrl
                    preferenceManager.pdfUrl = pdfUrl
                    preferenceManager.chatKey = chatKey
                    preferenceManager.isArabicLocal = isArabic
                    preferenceManager.config = config
                    preferenceManager.applicationInstitute = institute
                    preferenceManager.blinkUrl = blinkUrl
                    authPreferenceManager.savedEmail = savedEmail
                    authPreferenceManager.savedPassword = savedPassword
                    preferenceManager.isSaveRemember = isSaveRemember
                    preferenceManager.saveTermsCondition = saveTermsCondition

                    val extras = Bundle().apply {
                        putBoolean("key_is_sign_out", true)
                        putBoolean(
                            "key_is_sign_out_from_token_expire",
                            signOutFromTokenExpire
                        )
                    }

                    // finish together with FLAG_ACTIVITY_CLEAR_TOP removes this screen. The extras
                    // tell the splash screen that this was a sign-out and pass
                    // signOutFromTokenExpire.
                    navigate(
                        ActivityNavigation(
                            clazz = SplashActivity::class.java,
                            finish = true,
                            options = ActivityNavigationOptions().apply {
                                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                this.extras = extras
                            }
                        )
                    )
                }

                else -> {
                    showErrorMessage(valueOrEmpty(response?.message))
                }
            }
        }
    }

    private fun openLearningOutcomes() {
        navigate(
            ActivityNavigation(
                clazz = DormeViaActivity::class.java,
                finish = false,
                options = ActivityNavigationOptions()
            )
        )
    }

    private fun openDisciplinaryRemarks() {
        navigate(
            ActivityNavigation(
                clazz = DisciplinaryRemarksActivity::class.java,
                finish = false,
                options = ActivityNavigationOptions()
            )
        )
    }

    private fun openLeaveWarning() {
        navigate(
            ActivityNavigation(
                clazz = LeaveManagementWarningActivity::class.java,
                finish = false,
                options = ActivityNavigationOptions()
            )
        )
    }

    private fun openNewCalendar() {
        navigate(
            ActivityNavigation(
                clazz = NewCalendarActivity::class.java,
                finish = false,
                options = ActivityNavigationOptions()
            )
        )
    }

    private fun openCourses() {
        navigate(
            ActivityNavigation(
                clazz = CoursesActivity::class.java,
                finish = false,
                options = ActivityNavigationOptions()
            )
        )
    }

    private fun openTroubleshoot() {
        navigate(
            ActivityNavigation(
                clazz = TroubleshootActivity::class.java,
                finish = false,
                options = ActivityNavigationOptions()
            )
        )
    }

    /**
     * Builds the help URL from helpUrl plus a query holding the college code parsed from the
     * stored institute JSON. A missing institute leaves data null.
     */
    private fun openHelp() {
        val extras = Bundle().apply {
            val gson = Gson()
            val data = preferenceManager.applicationInstitute?.let {
                gson.fromJson<CollegeListModel>(
                    it,
                    object :
                        TypeToken<CollegeListModel>() {}.type
                )
            }
            val query =
                "client=${data?.collegeCode}&clientType=student&deviceType=mobile"
            putString(
                "extra.url",
                preferenceManager.helpUrl + "help?" + query
            )
            putInt(
                "extra.title.id",
                ResourceIds.helpTitle
            )
        }
        navigate(
            ActivityNavigation(
                clazz = HelpActivity::class.java,
                finish = false,
                options = ActivityNavigationOptions().apply {
                    this.extras = extras
                }
            )
        )
    }

    /**
     * Reuses CoursesActivity with key_is_discuss_forum set.
     */
    private fun openDiscussionForum() {
        val extras = Bundle().apply {
            putBoolean("key_is_discuss_forum", true)
        }
        navigate(
            ActivityNavigation(
                clazz = CoursesActivity::class.java,
                finish = false,
                options = ActivityNavigationOptions().apply {
                    this.extras = extras
                }
            )
        )
    }

    private fun openDashboard() {
        navigate(
            ActivityNavigation(
                clazz = DashboardActivity::class.java,
                finish = false,
                options = ActivityNavigationOptions()
            )
        )
    }

    private fun openAnnouncements() {
        navigate(
            ActivityNavigation(
                clazz = AnnouncementActivity::class.java,
                finish = false,
                options = ActivityNavigationOptions()
            )
        )
    }

    /**
     * Clears isLoading, then posts the message as raw text.
     */
    private fun showErrorMessage(message: String) {
        mutableState.update { it.copy(isLoading = false) }

        postStringType(
            rawText(message)
        )
    }

    /**
     * Looks up the version entry for courseId. A versioned course, or an unversioned one that
     * lists versioned course ids, shows the entry's capitalized course name. Otherwise, or when
     * there is no entry, the raw name is used.
     */
    private fun resolveCourseVersionName(
        courseId: String?,
        courseName: String?,
        courseVersionDetails: Map<String, CourseVersionDetails2>?
    ): String {
        val key = courseVersionDetails?.keys?.find { it == courseId }
        val courseDetails = key?.let { courseVersionDetails[it] }

        return when (courseDetails?.versioned) {
            true -> toCapitalized(courseDetails.courseName)
            false -> {
                if (!courseDetails.versionedCourseIds.isNullOrEmpty())
                    toCapitalized(courseDetails.courseName)
                else
                    valueOrEmpty(courseName)
            }

            else -> valueOrEmpty(courseName)
        }
    }

    /**
     * Uses the same lookup and rule as resolveCourseVersionName, giving the capitalized version
     * name or emptyText().
     */
    private fun resolveCourseVersionId(
        courseId: String?,
        courseVersionDetails: Map<String, CourseVersionDetails2>?
    ): String {
        val key = courseVersionDetails?.keys?.find { it == courseId }
        val courseDetails = key?.let { courseVersionDetails[it] }

        return when (courseDetails?.versioned) {
            true -> toCapitalized(courseDetails.versionName)
            false -> {
                if (!courseDetails.versionedCourseIds.isNullOrEmpty())
                    toCapitalized(courseDetails.versionName)
                else
                    emptyText()
            }

            else -> emptyText()
        }
    }
}
