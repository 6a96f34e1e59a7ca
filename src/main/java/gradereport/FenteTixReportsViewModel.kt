/*
 * Shows a student's grade reports, filtered by academic calendar and by course, and can export one
 * report or open it in detail. The first calendar, course and report lists arrive as JSON in the
 * launching intent. Choosing a calendar reloads the course list, the reports and the course
 * version details in three separate coroutines. Every change is copied into the private
 * MutableStateFlow, which is mapped to the public UI-model StateFlow. Radio items are changed in
 * place: isSelected holds the pending choice and status holds the applied one, so a cancelled
 * sheet is undone by restoring isSelected from status.
 */
package gradereport

import android.content.Intent
import android.os.Bundle
import android.os.ParcelFileDescriptor
import androidx.lifecycle.viewModelScope
import app.assignment.GradeReportsItem
import app.assignment.RadioGroupModel
import app.assignment.ViewAssignmentReportsItem
import app.data.model.LivenessSessionState
import app.data.repository.AssignmentRepository
import app.navigation.ActivityNavigation
import app.navigation.ActivityNavigationOptions
import app.preferences.AppPreferences
import app.ui.base.BaseViewModel
import app.ui.orDefault
import app.ui.util.TextFormatter
import velnenor.CourseVersionDetails as CourseVersionDetails2
import com.zalvario.elmeno.student.data.source.remote.model.assignment.overview.Assignment
import com.zalvario.elmeno.student.data.source.remote.model.assignment.overview.AssignmentCourseList
import com.zalvario.elmeno.student.data.source.remote.model.assignment.overview.AssignmentData
import com.zalvario.elmeno.student.data.source.remote.model.assignment.overview.FenteTixReportData
import com.zalvario.elmeno.student.data.source.remote.model.assignment.overview.ReportStudentData
import com.zalvario.elmeno.student.data.source.remote.model.assignment.overview.Taxonomy
import com.zalvario.elmeno.student.ui.assignmentmodule.viewassignmentreport.ViewZenroLixActivity
import com.zalvario.module.core.data.NameModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import androidx.documentfile.provider.DocumentFile as ExportedFile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Keeps the full report list and the radio lists itself and publishes snapshots through uiState.
 * The exporter is used only by downloadCourseReport, to write workbooks.
 */
class FenteTixReportsViewModel(
    private val preferenceManager: AppPreferences,
    private val assignmentRepository: AssignmentRepository,
    private val downloadReportManager: GradeReportExporter,
) : BaseViewModel() {

    /**
     * Starts with loading off. Most updates set a new lastUpdated, so the copied state differs
     * from the current one. The flow therefore still emits when only list elements were changed in
     * place.
     */
    private val uiState = MutableStateFlow(GradeReportsViewModelState(isLoading = false))

    /**
     * Collected eagerly in viewModelScope, so it follows uiState from creation. The initial value
     * is the starting state mapped directly.
     */
    val state: StateFlow<GradeReportsUiModel> = GradeReportFlow(uiState)
        .stateIn(viewModelScope, SharingStarted.Eagerly, uiState.value.toUiState())

    /**
     * Comes from the intent. Its ids are the calendar ids sent with the version-details request.
     */
    private var calendarItems = emptyList<RadioGroupModel>()
    /**
     * Set only from the intent. selectedCourseReports and updateUiState read it, while a reloaded
     * course list is kept only in the UI state.
     */
    private var courseItems = emptyList<RadioGroupModel>()
    /**
     * The unfiltered reports for the current calendar. Every course filter is derived from this
     * list, and it is replaced on each report load.
     */
    private var gradeReports = ArrayList<GradeReportsItem>()
    /**
     * Null means no course choice has been made since a reset. An empty string means "All" was
     * chosen. Any other value is the id of the chosen course.
     */
    private var selectedCourse: String? = null
    private var assignmentCourses = ArrayList<AssignmentCourseList>()
    /**
     * The last report response, kept so that version details arriving later can rebuild the items.
     * It is cleared when a new report load starts.
     */
    private var lastReportData: FenteTixReportData? = null

    /**
     * Records the choice only when item is selected: "All" sets the title "Courses" and stores an
     * empty selection. While a non-empty course is stored, reports are filtered by item's id;
     * otherwise the full list is returned. For example, selecting the course with id c7 stores c7
     * and keeps only reports whose courseId is c7.
     */
    private fun filterReportsByCourse(item: RadioGroupModel): List<GradeReportsItem> {
        if (item.isSelected == true) {
            uiState.update {
                it.copy(courseTitle = if (item.title == "All") "Courses" else item.title)
            }
            selectedCourse = if (item.title == "All") "" else item.id
        }
        return selectedCourse?.takeIf { it.isNotEmpty() }
            ?.let { gradeReports.filter { report -> report.courseId == item.id } }
            ?: gradeReports
    }

    /**
     * Reads the selection from the courseItems field, not from selectedCourse as
     * filterReportsByCourse does.
     */
    private fun selectedCourseReports(): List<GradeReportsItem> {
        val selectedCourseId = courseItems
            .firstOrNull { it.isSelected == true }
            ?.id
        // The whole list is returned when nothing is selected, when the id is null, or when the id
        // is "All".
        return selectedCourseId?.takeUnless { it == "All" }
            ?.let { courseId -> gradeReports.filter { it.courseId == courseId } }
            ?: gradeReports
    }

    /**
     * Cancels a calendar choice that was not applied. isSelected is restored from status, then the
     * same list is copied back with a new timestamp so observers redraw.
     */
    private fun refreshCalendarState() {
        normalizeChecked(state.value.calendarList)
        uiState.update {
            it.copy(
                lastUpdated = System.currentTimeMillis(),
                calendarList = state.value.calendarList,
            )
        }
    }

    /**
     * The course-list counterpart of refreshCalendarState, with the same revert-then-republish
     * steps.
     */
    private fun refreshCourseState() {
        normalizeChecked(state.value.courseList)
        uiState.update {
            it.copy(
                lastUpdated = System.currentTimeMillis(),
                courseList = state.value.courseList,
            )
        }
    }

    /**
     * A null response shows an empty list and ends loading, but leaves gradeReports untouched.
     * loadFenteTixReports clears gradeReports before calling this.
     */
    private fun applyGradeReport(data: FenteTixReportData?) {
        if (data != null) {
            // The items are built twice: one list is kept as the unfiltered source and the other
            // is shown. The shown list ignores any course filter that was active.
            gradeReports = buildGradeReportItems(data)
            uiState.update {
                it.copy(
                    isLoading = false,
                    lastUpdated = System.currentTimeMillis(),
                    gradeReportsList = buildGradeReportItems(data),
                )
            }
        } else {
            uiState.update {
                it.copy(
                    isLoading = false,
                    lastUpdated = System.currentTimeMillis(),
                    gradeReportsList = emptyList(),
                )
            }
        }
    }

    /**
     * Pushes the intent lists into the UI. Reports are filtered by the selected course. The card
     * text and course title come from the first selected items, or are empty when none is
     * selected. The folder flag is true only when a non-empty folder URI is stored.
     */
    private fun updateUiState() {
        uiState.update {
            it.copy(
                lastUpdated = System.currentTimeMillis(),
                gradeReportsList = selectedCourseReports(),
                calendarList = calendarItems,
                calendarCardText = calendarItems
                    .firstOrNull { model -> model.isSelected == true }
                    ?.title
                    ?: "",
                courseTitle = courseItems
                    .firstOrNull { model -> model.isSelected == true }
                    ?.title
                    ?: "",
                courseList = courseItems,
                isAccessDocumentFolder = getBaseDocumentTreeUri().isNullOrEmpty().not(),
            )
        }
    }

    /**
     * Single selection: every item is cleared, then the one at itemIndex is marked. An index
     * outside the list leaves all items unselected. Only isSelected changes, so the choice stays
     * pending until it is applied.
     */
    private fun selectItem(itemIndex: Int, list: List<RadioGroupModel>) {
        list.forEachIndexed { index, radioGroupModel ->
            radioGroupModel.isSelected = false
            if (index == itemIndex) {
                radioGroupModel.isSelected = true
            }
        }
    }

    /**
     * Applies the pending choice by copying isSelected into status, including null values.
     */
    private fun syncCheckedStates(list: List<RadioGroupModel>) {
        list.forEach { model -> model.status = model.isSelected }
    }

    /**
     * Goes back to the applied choice. A null status becomes false.
     */
    private fun normalizeChecked(list: List<RadioGroupModel>) {
        list.forEach { model -> model.isSelected = model.status ?: false }
    }

    /**
     * Fetches the course list for the active calendar and turns it into radio items.
     */
    private fun loadCourseList() {
        viewModelScope.launch {
            // The calendar picked in this session takes priority over the stored institution
            // calendar preference. The report and version loads resolve the id the same way.
            val taxonomyId = LivenessSessionState.pendingToken
                ?: TextFormatter.textOrDefault(preferenceManager.getInstitutionCalendar())
            val courseListResponse = assignmentRepository
                .getAssignmentCourseList(institutionCalendarId = taxonomyId)
            val rawCourses = courseListResponse?.assignmentCourseData?.assignmentsCourseList
            // A failed or empty response clears the course title and list instead of keeping the
            // previous calendar's courses.
            if (courseListResponse == null || rawCourses.isNullOrEmpty()) {
                uiState.update {
                    it.copy(
                        lastUpdated = System.currentTimeMillis(),
                        courseTitle = "",
                        courseList = emptyList(),
                    )
                }
                return@launch
            }
            assignmentCourses = rawCourses
            // The first entry is the "All" option, followed by the distinct courses.
            val courseItems = buildList {
                add(AssignmentCourseList(courseName = "All"))
                // Courses that share a name collapse to the first one, keeping its id. For
                // example, A(id 1), A(id 2) and B become All, A(id 1) and B, with All at index 0
                // both selected and applied.
                addAll(assignmentCourses.distinctBy { course -> course.courseName })
            }
                .mapIndexed { index, course ->
                    RadioGroupModel(
                        title = course.courseName.orEmpty(),
                        isSelected = index == 0,
                        status = index == 0,
                        id = course.courseId,
                    )
                }
            // Only the UI state receives this list. The local variable named courseItems hides the
            // field, and the field keeps its intent value.
            uiState.update {
                it.copy(
                    lastUpdated = System.currentTimeMillis(),
                    courseList = courseItems,
                )
            }
        }
    }

    /**
     * Applies a calendar choice and reloads all data that depends on the calendar.
     */
    private fun onCalendarItemSelected(item: RadioGroupModel) {
        // Applied first, so a later refresh does not undo this choice.
        syncCheckedStates(state.value.calendarList)
        if (item.isSelected == true) {
            uiState.update { it.copy(calendarCardText = item.title) }
            // Stored in LivenessSessionState so the three loads below, and any later ones, use
            // this calendar id.
            LivenessSessionState.pendingToken = item.id
        }
        // The three loads run in separate coroutines with no fixed order between them.
        // loadCourseVersionDetails rebuilds the reports if its map arrives after they do.
        loadCourseList()
        loadFenteTixReports()
        loadCourseVersionDetails()
    }

    /**
     * Applies the course choice and shows the reports filtered for it.
     */
    private fun onCourseItemSelected(item: RadioGroupModel) {
        syncCheckedStates(state.value.courseList)
        uiState.update {
            it.copy(
                lastUpdated = System.currentTimeMillis(),
                gradeReportsList = filterReportsByCourse(item),
            )
        }
    }

    /**
     * Moves only the pending selection; nothing is reloaded until onItemSelected. An unknown type
     * changes no list but still updates the timestamp.
     */
    fun selectItemByType(itemIndex: Int, type: String) {
        when (type) {
            ReportSection.CALENDAR.value -> selectItem(itemIndex, state.value.calendarList)
            ReportSection.COURSES.value -> selectItem(itemIndex, state.value.courseList)
        }
        // The lists were changed in place, so only the new timestamp makes this state differ and
        // emit.
        uiState.update { it.copy(lastUpdated = System.currentTimeMillis()) }
    }

    /**
     * Selects the first entry, which loadCourseList builds as "All", applies it and shows every
     * report again.
     */
    fun resetCourseSelection() {
        state.value.courseList.forEachIndexed { index, model ->
            model.isSelected = index == 0
            selectedCourse = null
        }
        syncCheckedStates(state.value.courseList)
        uiState.update {
            it.copy(
                lastUpdated = System.currentTimeMillis(),
                gradeReportsList = gradeReports,
                courseTitle = "Courses",
            )
        }
    }

    /**
     * Stores the chosen folder URI, then reads it back so the flag matches what the preferences
     * hold. A null or empty value means no folder access.
     */
    fun setDownloadFolder(baseDocumentTreeUri: String?) {
        preferenceManager.setFolderUriLocation(baseDocumentTreeUri)
        uiState.update {
            it.copy(isAccessDocumentFolder = getBaseDocumentTreeUri().isNullOrEmpty().not())
        }
    }

    /**
     * Discards pending changes to the named list. Unknown types do nothing.
     */
    fun refreshByType(type: String) {
        when (type) {
            ReportSection.CALENDAR.value -> refreshCalendarState()
            ReportSection.COURSES.value -> refreshCourseState()
        }
    }

    /**
     * Reads three JSON extras. A missing extra gives a null string, which Gson parses to null, so
     * an empty list is used instead.
     */
    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
        gradeReports.clear()
        val gson = Gson()
        val calendarJson = intent.extras?.getString("key_academic_calendar")
        // The TypeToken subclasses keep the generic element type at runtime, so Gson can build
        // typed lists.
        calendarItems = gson.fromJson(calendarJson, CalendarTypeToken().type) ?: emptyList()
        val courseListJson = intent.extras?.getString("key_course_list")
        courseItems = gson.fromJson(courseListJson, CourseListTypeToken().type) ?: ArrayList()
        val reportDataJson = intent.extras?.getString("key_grade_report")
        gradeReports = gson.fromJson(reportDataJson, GradeReportListTypeToken().type) ?: ArrayList()
        updateUiState()
    }

    /**
     * Exports one course's report to the given file or descriptor. The current calendar card text
     * is used as the academic year, and the exporter's returned file is passed back to the caller.
     */
    fun downloadCourseReport(
        courseId: String?,
        file: ExportedFile?,
        parcelFileDescriptor: ParcelFileDescriptor?,
    ): ExportedFile? {
        val term = state.value.calendarCardText
        // Takes the first unfiltered report for the course. With no match, the exporter receives
        // null.
        val reportItem = gradeReports.firstOrNull { it.courseId == courseId }
        return downloadReportManager
            .writeWorkbook(
                file = file,
                parcelFileDescriptor = parcelFileDescriptor,
                academicYear = term,
                reportName = "Course Details",
                fenteTixReport = reportItem,
            )
    }

    fun getBaseDocumentTreeUri(): String? {
        return preferenceManager.getFolderUriLocation()
    }

    /**
     * Opens the detail screen with the report serialized to JSON under "key_assignment_report".
     */
    fun openGradeReport(gradeReportItem: GradeReportsItem) {
        val bundle = Bundle()
        bundle.putString("key_assignment_report", Gson().toJson(gradeReportItem))
        val navigationOptions = ActivityNavigationOptions()
        navigationOptions.extras = bundle
        navigate(ActivityNavigation(ViewZenroLixActivity::class.java, false, navigationOptions))
    }

    /**
     * Called when a selection is confirmed, and routes it by section value. Unknown types are
     * ignored.
     */
    fun onItemSelected(item: RadioGroupModel, type: String) {
        when (type) {
            ReportSection.CALENDAR.value -> onCalendarItemSelected(item)
            ReportSection.COURSES.value -> onCourseItemSelected(item)
        }
    }

    /**
     * Fetches version details for the calendar ids and stores them in the state by course id.
     */
    private fun loadCourseVersionDetails() {
        viewModelScope.launch {
            // The request is made with the ids of the calendar entries.
            val courseList = calendarItems.map { it.id }
            val taxonomyId = LivenessSessionState.pendingToken
                ?: TextFormatter.textOrDefault(preferenceManager.getInstitutionCalendar())
            val response = assignmentRepository
                .getCourseVersionDetails(institutionCalendarId = taxonomyId, institutionCalendarIds = courseList)
            val courseVersionData = response?.courseVersionData
            // A null or empty map leaves the previous version details in place.
            if (courseVersionData.isNullOrEmpty()) {
                return@launch
            }
            // Copies each entry into the local details type. A null versionedCourseIds becomes an
            // empty list.
            val map = courseVersionData.entries.associate { (key, data) ->
                key to CourseVersionDetails2(
                    data.versionNo,
                    data.courseName,
                    data.versioned,
                    data.versionName,
                    data.versionedFrom,
                    ArrayList(data.versionedCourseIds ?: ArrayList()),
                )
            }
            uiState.update {
                it.copy(
                    lastUpdated = System.currentTimeMillis(),
                    courseVersionDetails = map,
                )
            }
            // If a report response is already loaded, the items are rebuilt with the new map. If
            // the reports are still loading, lastReportData is null, and their own build will read
            // this map.
            lastReportData?.let { applyGradeReport(it) }
        }
    }

    /**
     * A versioned course, or an unversioned one with versioned ids, shows the capitalized name
     * from the version details. Otherwise the report's own name is passed through textOrDefault.
     * For example, details with versioned false and an empty versionedCourseIds fall through to
     * the report name.
     */
    private fun resolveCourseName(
        nullableCourseId: String?,
        nullableCourseName: String?,
        courseVersionDetails: Map<String, CourseVersionDetails2>?,
    ): String? {
        // The key search needs an exact match. A null course id never matches, because the map
        // keys are non-null strings.
        val key = courseVersionDetails.orEmpty()
            .keys
            .firstOrNull { it == nullableCourseId }
        val details = key?.let { courseVersionDetails?.get(it) }
        if (details?.versioned == true) {
            return TextFormatter.toCapitalized(details.courseName)
        }
        if (details?.versioned == false && details.versionedCourseIds.isNullOrEmpty().not()) {
            return TextFormatter.toCapitalized(details.courseName)
        }
        return TextFormatter.textOrDefault(nullableCourseName)
    }

    /**
     * Follows the same rules as resolveCourseName but returns the version name, or
     * TextFormatter.EMPTY when no version applies.
     */
    private fun resolveCourseCode(
        nullableCourseId: String?,
        courseVersionDetails: Map<String, CourseVersionDetails2>?,
    ): String? {
        val key = courseVersionDetails.orEmpty()
            .keys
            .firstOrNull { it == nullableCourseId }
        val details = key?.let { courseVersionDetails?.get(it) }
        if (details?.versioned == true) {
            return TextFormatter.toCapitalized(details.versionName)
        }
        if (details?.versioned == false && details.versionedCourseIds.isNullOrEmpty().not()) {
            return TextFormatter.toCapitalized(details.versionName)
        }
        return TextFormatter.EMPTY
    }

    /**
     * Turns loading on and fetches the report list for the active calendar.
     */
    private fun loadFenteTixReports() {
        uiState.update { it.copy(isLoading = true) }
        // Cleared before the request, so a version-details response arriving in the meantime does
        // not rebuild the previous calendar's reports.
        lastReportData = null
        viewModelScope.launch {
            val taxonomyId = LivenessSessionState.pendingToken
                ?: TextFormatter.textOrDefault(preferenceManager.getInstitutionCalendar())
            val response = assignmentRepository
                .getFenteTixReportList(taxonomyId)
            // Cleared only after the response, so the old reports stay available while the request
            // runs.
            gradeReports.clear()
            lastReportData = response?.fenteTixReportData
            applyGradeReport(response?.fenteTixReportData)
        }
    }

    /**
     * Joins the capitalized first and last name with a single space.
     */
    private fun formatStaffName(staffName: NameModel?): String {
        return listOf(
            TextFormatter.toCapitalized(staffName?.first),
            TextFormatter.toCapitalized(staffName?.last),
        ).joinToString(separator = " ")
    }

    /**
     * Joins taxonomy names with ", ". A null list gives null. A null entry or name appears as the
     * text "null", because toString is called on the nullable value.
     */
    private fun joinTaxonomyNames(taxonomy: List<Taxonomy?>?): String? {
        return taxonomy?.joinToString(separator = ", ") { it?.name.toString() }
    }

    /**
     * Null marks count as zero. For example, marks 10.0, null and 5.0 sum to 15.0, and a null list
     * gives 0.0.
     */
    private fun sumAssignmentMarks(assignments: List<Assignment>?): Double {
        return assignments?.sumOf { it.assignmentMark ?: 0.0 } ?: 0.0
    }

    /**
     * Builds one item per student report entry. A null entry list gives an empty result.
     */
    private fun buildGradeReportItems(
        fenteTixReportData: FenteTixReportData,
    ): ArrayList<GradeReportsItem> {
        val reportList = ArrayList<GradeReportsItem>()
        // The version map is read when the reports arrive. The three loads started on a calendar
        // change run concurrently, so if the version details come back later, the reports are
        // built again from the new map.
        val courseVersionDetails = uiState.value.courseVersionDetails
        fenteTixReportData.reportStudentData?.forEach { studentReport ->
            val reportInfo = studentReport.reportData
            // The published date falls back to the creation time when the report was never
            // updated.
            val updatedAt = reportInfo?.updatedAt ?: reportInfo?.createdAt
            // Equivalence applies only when it is explicitly active. A missing block counts as
            // inactive.
            val hasEquivalence = reportInfo?.equivalence?.isActive == true
            reportList.add(
                GradeReportsItem(
                    courseId = reportInfo?.courseId,
                    courseCode = reportInfo?.courseCode,
                    courseVersion = resolveCourseCode(
                        nullableCourseId = studentReport.reportData?.courseId,
                        courseVersionDetails = courseVersionDetails,
                    ),
                    courseName = resolveCourseName(
                        nullableCourseId = studentReport.reportData?.courseId,
                        nullableCourseName = studentReport.reportData?.courseName,
                        courseVersionDetails = courseVersionDetails,
                    ),
                    assignmentsCount = studentReport.assignmentDetails?.assignment?.size,
                    obtainedMark = studentReport.obtained?.mark,
                    // Base mark plus extra marks minus deducted marks; stays null without a base mark.
                    finalObtainedMark = when {
                        // Without equivalence, an obtained mark of 40 with 5 extra and 2 deducted
                        // gives 43. With equivalence active and extra marks placed "after", the
                        // student's equivalence mark is the base instead.
                        !hasEquivalence -> studentReport.obtained?.mark
                        reportInfo?.extraMarks?.position == "after" -> studentReport.markEquivalence?.studentMark
                        else -> studentReport.obtained?.mark
                    }?.let {
                        // Extra and deducted marks are applied here whatever their isChecked flags
                        // say.
                        it + studentReport.extraMark?.mark.orDefault() -
                            studentReport.deductMark?.mark.orDefault()
                    },
                    totalMark = when {
                        // With equivalence active, the total is the configured equivalence mark,
                        // which may be null. Otherwise it is the sum of the assignment marks.
                        hasEquivalence -> reportInfo?.equivalence?.equivalenceMark
                        else -> sumAssignmentMarks(studentReport.assignmentDetails?.assignment)
                    },
                    obtainedTotalMark = when {
                        // The equivalence mark is used only when isActive is true, the scale of the
                        // final obtained mark. Otherwise it is the summed assignment marks.
                        reportInfo?.extraMarks?.position == "after" -> {
                            if (reportInfo.equivalence?.isActive == true) {
                                studentReport.markEquivalence?.equivalenceMark
                            } else {
                                sumAssignmentMarks(studentReport.assignmentDetails?.assignment)
                            }
                        }
                        else -> sumAssignmentMarks(studentReport.assignmentDetails?.assignment)
                    },
                    totalPercentage = studentReport.finalObtainedPercentage?.percentage,
                    grade = studentReport.grade?.studentGrade,
                    cutOffStatus = studentReport.criticalStatus?.status,
                    publishedBy = formatStaffName(fenteTixReportData.staffName),
                    publishedOn = updatedAt,
                    viewAssignmentsList = buildAssignmentItems(
                        response = studentReport,
                        assignmentDataList = fenteTixReportData.assignmentData.orEmpty(),
                        staffName = formatStaffName(fenteTixReportData.staffName),
                    ),
                    year = reportInfo?.year,
                    level = reportInfo?.level,
                    equivalenceMark = studentReport.markEquivalence?.studentMark,
                    equivalentMark = studentReport.markEquivalence?.equivalenceMark,
                    extraMarks = if (studentReport.extraMark?.isChecked == true) studentReport.extraMark?.mark else 0f,
                    adjustedMark = if (studentReport.markAdjustment?.isChecked == true) studentReport.markAdjustment?.mark else 0f,
                    adjustmentReason = if (studentReport.markAdjustment?.reasonForMarkUpdate?.isChecked == true) {
                        // A reason appears only when its own flag is checked; otherwise it is
                        // empty text. The mark fields next to it are likewise 0 unless checked.
                        studentReport.markAdjustment?.reasonForMarkUpdate?.reason
                    } else {
                        ""
                    },
                    deductedMark = if (studentReport.deductMark?.isChecked == true) studentReport.deductMark?.mark else 0f,
                    deductionReason = if (studentReport.deductMark?.reasonForMarkUpdate?.isChecked == true) {
                        studentReport.deductMark?.reasonForMarkUpdate?.reason
                    } else {
                        ""
                    },
                    programName = reportInfo?.programName,
                    obtainedPercentage = studentReport.obtained?.percentage,
                    term = reportInfo?.term,
                    isListAssignmentChecked = studentReport.assignmentDetails?.isChecked,
                    isMarkAdjustmentChecked = studentReport.markAdjustment?.isChecked,
                    isAdjustmentReasonChecked = studentReport.markAdjustment?.reasonForMarkUpdate?.isChecked,
                    isObtainedMarkChecked = studentReport.obtained?.isChecked,
                    isExtraMarkChecked = studentReport.extraMark?.isChecked,
                    isDeductedMarkChecked = studentReport.deductMark?.isChecked,
                    isDeductionReasonChecked = studentReport.deductMark?.reasonForMarkUpdate?.isChecked,
                    isMarkEquivalenceChecked = studentReport.markEquivalence?.isChecked,
                    isFinalObtainedMarkChecked = studentReport.finalObtainedMark?.isChecked,
                    isGradeChecked = studentReport.grade?.isChecked,
                    isCriticalStatusChecked = studentReport.criticalStatus?.isChecked,
                    isExtraMarkAddedAfter = reportInfo?.extraMarks?.position == "after",
                    isEquivalenceActive = hasEquivalence,
                ),
            )
        }
        return reportList
    }

    /**
     * Builds one row per assignment of the student, joined to the assignment metadata by title.
     */
    private fun buildAssignmentItems(
        response: ReportStudentData,
        assignmentDataList: List<AssignmentData>,
        staffName: String,
    ): List<ViewAssignmentReportsItem> {
        val zenroLix = ArrayList<ViewAssignmentReportsItem>()
        val assignments = response.assignmentDetails?.assignment.orEmpty()
        // Uses the first metadata entry whose title equals the assignment name. With no match,
        // title, type, subject and taxonomy are null, while the marks still come from the
        // student's assignment. Only the first subject is shown.
        assignments.forEach { assignment ->
            val assignmentData = assignmentDataList
                .firstOrNull { it.assignmentTitle == assignment.assignmentName }
            zenroLix.add(
                ViewAssignmentReportsItem(
                    assignmentTitle = assignmentData?.assignmentTitle,
                    obtainedMark = assignment.studentMark,
                    adjustedMark = assignment.adjustMark,
                    totalMark = assignment.assignmentMark,
                    totalPercentage = 0f,
                    assessmentType = assignmentData?.assignmentType,
                    staffName = TextFormatter.textOrDefault(staffName),
                    subjectName = assignmentData?.subject?.getOrNull(0)?.subjectName,
                    taxonomy = joinTaxonomyNames(assignmentData?.basic?.taxonomy),
                ),
            )
        }
        return zenroLix
    }

    /**
     * Gives Gson the full List<RadioGroupModel> type at runtime.
     */
    class CalendarTypeToken : TypeToken<List<RadioGroupModel>>()

    class CourseListTypeToken : TypeToken<List<RadioGroupModel>>()

    class GradeReportListTypeToken : TypeToken<ArrayList<GradeReportsItem>>()

    // Maps every view-model state emitted upstream to its UI model.
    class GradeReportFlow(
        private val upstream: Flow<GradeReportsViewModelState>,
    ) : Flow<GradeReportsUiModel> {

        /**
         * Each collection of this flow collects upstream once, wrapping the downstream collector.
         */
        override suspend fun collect(collector: FlowCollector<GradeReportsUiModel>) {
            upstream.collect(MappingCollector(collector))
        }

        /**
         * Converts each state with toUiState and forwards it in order, without buffering.
         */
        class MappingCollector(
            private val collector: FlowCollector<GradeReportsUiModel>,
        ) : FlowCollector<GradeReportsViewModelState> {

            override suspend fun emit(value: GradeReportsViewModelState) {
                collector.emit(value.toUiState())
            }
        }
    }
}
