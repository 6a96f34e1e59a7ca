/*
 * Holds the state for a screen of overdue assignments and exposes it as a StateFlow of UI models
 * mapped from one private MutableStateFlow. handleIntent must run first: it restores a
 * Gson-encoded item list and course id from the intent, builds the filter options and shows those
 * items. fetchAssignments then asks the repository for pending assignments and keeps only those
 * whose regular due date is before the server's today date. The filter options are mutated in
 * place: selectItem changes the choice, onFilterToggled commits it and resetFilters rolls it back.
 * openAssignment opens the detail activity and records that it did so in a flag.
 */
package beltador

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.assignment.OverdueItem
import app.assignment.RadioGroupModel
import app.data.model.LivenessSessionState
import app.data.model.SortField
import app.data.model.SubmissionStatus
import app.data.repository.AssignmentRepository
import app.navigation.ActivityNavigation
import app.navigation.ActivityNavigationOptions
import app.preferences.AppPreferences
import app.ui.base.BaseViewModel
import app.ui.util.DateUtils2
import app.ui.util.TextFormatter
import com.zalvario.elmeno.student.data.source.remote.model.assignment.overview.Assignments
import com.zalvario.elmeno.student.data.source.remote.model.assignment.overview.AssignmentsData
import com.zalvario.elmeno.student.data.source.remote.model.assignment.overview.StudentData
import com.zalvario.elmeno.student.ui.assignmentmodule.pelvito.PelviToActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import pelvito.AssignmentStatusType

class AssignmentsOverdueViewModel(
    private val assignmentRepository: AssignmentRepository,
    private val preferenceManager: AppPreferences
) : BaseViewModel() {

    /**
     * Set true by openAssignment and read through isStarted; only setStarted clears it.
     */
    private var started: Boolean = false

    private val uiState = MutableStateFlow(OverdueViewModelState(isLoading = false))

    /**
     * The order matters: a filter is chosen by its index here, and index 0 is the default.
     */
    private val filterKeys = listOf(
        SortField.DUE_DATE.value,
        SortField.COURSES.value,
        SortField.STATUS.value,
        SortField.CATEGORY.value
    )

    /**
     * Comes from the intent and is null when the extra is absent; buildOverdueItems also looks up
     * course versions here by course id.
     */
    private var overdueItems: List<OverdueItem>? = mutableListOf()
    private var selectedCourseId: String? = ""

    /**
     * Started eagerly with an initial value taken from uiState, so value can be read at once,
     * before any collector exists.
     */
    private val assignmentsFlow: StateFlow<OverdueUiModel> =
        uiState
            .map { it.toOverdueUiModel() }
            .stateIn(viewModelScope, SharingStarted.Eagerly, uiState.value.toOverdueUiModel())

    private fun finishLoading() {
        // Shows the items passed in the intent, or an empty list when none were passed.
        uiState.update { it.copy(isLoading = false, overdueList = overdueItems ?: emptyList()) }
    }

    private fun getStatusLabel(studentData: StudentData?): String {
        // A draft flag wins over whatever status text the student data carries.
        return if (studentData?.isDraft == true) "Draft" else TextFormatter.textOrEmpty(studentData?.status)
    }

    /**
     * Each pass overwrites the result, so only the last subject decides it. If the last subject's
     * id equals contributor, its name is used; otherwise the first subject's name is. For example,
     * with subjects A(id 1) and B(id 2) and contributor 1, B decides and the result is A's name. A
     * missing subject list gives "".
     */
    private fun getSubjectName(assignments: Assignments?): String {
        var subjectName = ""
        assignments?.subject?.forEach {
            subjectName = if (it?.subjectId == assignments.contributor) {
                TextFormatter.textOrEmpty(it?.subjectName)
            } else {
                TextFormatter.textOrEmpty(assignments.subject[0]?.subjectName)
            }
        }
        return subjectName
    }

    private fun buildOverdueItems(assignmentData: AssignmentsData?): List<OverdueItem> {
        uiState.update { it.copy(isLoading = true) }

        val list = mutableListOf<OverdueItem>()

        assignmentData?.assignments?.forEach { assignment ->

            // The special due date wins unless it is not later than the regular one
            val effectiveDueDate =
                if (assignment?.studentData?.specialDue != null) {
                    val sdDateUtc = TextFormatter.textOrEmpty(
                        assignment.studentData.specialDue.dueDate?.dateAndTime
                    )

                    val regularDateUtc = TextFormatter.textOrEmpty(
                        assignment.submission?.dueDate
                    )

                    val compareDateUtc = DateUtils2.compareUtcTimes(sdDateUtc, regularDateUtc)


                    // A null comparison falls through to the special date, just as a positive one
                    // does.
                    if (compareDateUtc != null && compareDateUtc <= 0) {
                        assignment.submission?.dueDate
                    } else {
                        assignment.studentData.specialDue.dueDate?.dateAndTime
                    }
                } else {
                    assignment?.submission?.dueDate
                }

            val effectiveEndDate =
                if (assignment?.studentData?.specialDue != null) {
                    val sdDateUtc = TextFormatter.textOrEmpty(
                        assignment.studentData.specialDue.endDate?.dateAndTime
                    )
                    val regularDateUtc = TextFormatter.textOrEmpty(
                        assignment.submission?.endDate
                    )
                    val compareDateUtc = DateUtils2.compareUtcTimes(sdDateUtc, regularDateUtc)
                    if (compareDateUtc != null && compareDateUtc <= 0) {
                        assignment.submission?.endDate
                    } else {
                        assignment.studentData.specialDue.endDate?.dateAndTime
                    }
                } else {
                    assignment?.submission?.endDate
                }

            // Overdue is judged on the regular submission due date, not the effective one, and
            // against the server's today date rather than the device clock.
            val isOverdue = DateUtils2.isSessionBeforeToday(
                TextFormatter.textOrEmpty(assignment?.submission?.dueDate),
                TextFormatter.textOrEmpty(assignmentData.todayDate)
            )
            // Written as == true because the check result is nullable; a null result drops the
            // assignment.
            if (isOverdue == true) {
                val overdueItem = OverdueItem(
                    assignmentId = assignment?.id,
                    assignmentTitle = assignment?.title,
                    courseCode = assignment?.courseCode,
                    courseId = assignment?.courseId,
                    courseVersion = overdueItems?.find { it.courseId == assignment?.courseId }?.courseVersion,
                    courseName = assignment?.courseName,
                    subjectName = getSubjectName(assignment),
                    isPoints = assignment?.gradeAs?.contains("Pts"),
                    score = assignment?.totalScore?.toDouble(),
                    status = getStatusLabel(assignment?.studentData),
                    category = assignment?.category,
                    remarkCount = assignment?.messageCount,
                    attachmentCount = assignment?.attachmentCount,
                    publishedDate = effectiveDueDate,
                    submittedDate = assignment?.studentData?.submittedAt,
                    staffStatus = assignment?.studentData?.staffEvaluation?.staffStatus,
                    totalMark = assignment?.studentData?.staffEvaluation?.totalMark?.toDouble(),
                    isEnded = DateUtils2.isSessionBeforeToday(
                        TextFormatter.textOrEmpty(
                            effectiveEndDate
                        ), TextFormatter.textOrEmpty(assignmentData.todayDate)
                    ),
                    todayDate = assignmentData.todayDate
                )
                list.add(overdueItem)
            }
        }
        return list
    }

    private fun publishAssignments(data: AssignmentsData?) {
        // The list is built inside the update lambda, and lastUpdated is stamped with the wall
        // clock at the same time.
        uiState.update {
            val list = buildOverdueItems(data)
            val now = System.currentTimeMillis()
            it.copy(isLoading = false, lastUpdated = now, overdueList = list)
        }
    }

    private fun buildFilters() {
        val defaultIndex = 0
        // Only the default index gets true for both isSelected and status; status works as the
        // committed choice that resetFilters returns to.
        uiState.update {
            val list = filterKeys.mapIndexed { index, title ->
                RadioGroupModel(title = title, isSelected = (index == defaultIndex), status = index == defaultIndex)
            }
            it.copy(deliveryTypeList = list, cardText = filterKeys[defaultIndex])
        }
    }

    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
        val overdueGson = Gson()
        // Both extras hold JSON. A missing extra sets the field to null instead of leaving its
        // initial value.
        val serializedOverdueItem = intent.extras?.getString("key_overdue_item")
        overdueItems = if (serializedOverdueItem != null) {
            overdueGson.fromJson(serializedOverdueItem, OverdueItemListType().type)
        } else {
            null
        }

        val courseIdGson = Gson()
        val serializedCourseId = intent.extras?.getString("key_course_item_id")
        selectedCourseId = if (serializedCourseId != null) {
            courseIdGson.fromJson(serializedCourseId, CourseIdType().type)
        } else {
            null
        }
        // Filters are built before loading finishes, so the first emitted state already has its
        // options and card text.
        buildFilters()
        finishLoading()
    }

    fun fetchAssignments() {
        // Loading is shown before the coroutine starts.
        uiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            val submissionStatus = SubmissionStatus.PENDING.value
            // A pending token in LivenessSessionState takes priority over the calendar stored in
            // preferences.
            val institutionCalendar =
                LivenessSessionState.pendingToken ?: TextFormatter.textOrEmpty(
                    preferenceManager.getInstitutionCalendar()
                )
            val courseIdToFetch = TextFormatter.textOrEmpty(getSelectedCourseId())
            val data = assignmentRepository.getAssignmentDetails(
                status = submissionStatus,
                institutionCalendarId = institutionCalendar,
                courseId = courseIdToFetch
            )
            // A null response and an empty assignment list are handled alike: loading ends with an
            // empty list.
            if (data?.assignmentsData?.assignments?.isNotEmpty() == true) {
                publishAssignments(data.assignmentsData)
            } else {
                uiState.update { it.copy(isLoading = false, overdueList = emptyList()) }
            }
        }
    }

    fun getSelectedCourseId(): String? {
        return selectedCourseId
    }

    fun isStarted(): Boolean {
        return started
    }

    fun getAssignmentsFlow(): StateFlow<OverdueUiModel> {
        return assignmentsFlow
    }

    fun onFilterToggled(item: RadioGroupModel) {
        // Commits every option's current selection as its status, so a later resetFilters returns
        // to this point.
        assignmentsFlow.value.deliveryTypeList.forEach {
            it.status = it.isSelected
        }

        // The card text changes only when the toggled option is selected; a deselect leaves it as
        // it was.
        if (item.isSelected == true) {
            uiState.update {
                it.copy(cardText = item.title)
            }
        }
    }

    fun selectItem(itemIndex: Int) {
        val deliveryType = assignmentsFlow.value.deliveryTypeList
        // Single choice: every option is cleared and only the matching index is set. An
        // out-of-range index leaves all options cleared.
        deliveryType.forEachIndexed { index, item ->
            item.isSelected = false
            if (index == itemIndex) {
                item.isSelected = true
            }
        }
        // The edits above keep the same list object, so the new timestamp is what makes the state
        // differ and trigger a new emission.
        uiState.update {
            it.copy(lastUpdated = System.currentTimeMillis())
        }
    }

    fun openAssignment(assignmentStatusType: AssignmentStatusType, todoItem: OverdueItem?) {
        val bundle = Bundle()
        bundle.putString("key_assignment_status", assignmentStatusType.toString())
        // The id is sent as a string; a null item puts null values under every key.
        bundle.putString("key_assignment_id", todoItem?.assignmentId?.toString())
        bundle.putString("key_course_version", todoItem?.courseVersion)
        bundle.putString("key_course_name", todoItem?.courseName)

        val options = ActivityNavigationOptions().apply {
            extras = bundle
        }
        val navigation = ActivityNavigation(
            clazz = PelviToActivity::class.java,
            finish = false,
            options = options,
        )

        navigate(navigation)
        // Set only after navigate has been called.
        started = true
    }

    fun setStarted(value: Boolean) {
        started = value
    }

    fun resetFilters() {
        assignmentsFlow.value.deliveryTypeList.forEach {
            // Undoes selections made since the last onFilterToggled; a null status counts as not
            // selected.
            it.isSelected = it.status ?: false
        }

        uiState.update {
            it.copy(lastUpdated = System.currentTimeMillis(), deliveryTypeList = assignmentsFlow.value.deliveryTypeList)
        }
    }

    /**
     * These TypeToken subclasses give Gson the full generic type that erasure would otherwise lose
     * at runtime.
     */
    class OverdueItemListType : TypeToken<List<OverdueItem?>?>()

    class CourseIdType : TypeToken<String?>()
}
