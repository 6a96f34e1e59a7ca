/*
 * Holds the state behind an assignments screen and turns it into an AssignmentsViewState through
 * toViewState. Every field has a default, so a bare instance starts not loading, with empty lists,
 * zero counts, blank text and no student or course version details. Updates can be made with copy,
 * which keeps every field not named.
 */
package velnenor

import announcement.StudentDetails
import app.assignment.GradeReportsItem
import app.assignment.OverdueItem
import app.assignment.RadioGroupModel

/**
 * lastUpdated takes the clock time when an instance is built without it, while copy() carries the
 * existing value forward. The three text fields are var and can change in place.
 */
data class AssignmentsViewModelState(
    val isLoading: Boolean? = false,
    val lastUpdated: Long? = System.currentTimeMillis(),
    val gradeReportItem: GradeReportsItem? = null,
    val gradeReportsList: List<GradeReportsItem> = emptyList(),
    val overdueList: List<OverdueItem> = emptyList(),
    val todoList: List<OverdueItem> = emptyList(),
    val submittedList: List<OverdueItem> = emptyList(),
    val completedList: List<OverdueItem> = emptyList(),
    val deliveryTypeList: List<RadioGroupModel> = emptyList(),
    val calendarList: List<RadioGroupModel> = emptyList(),
    var cardText: String = "",
    var calendarCardText: String = "",
    var courseTitle: String = "",
    val courseList: List<RadioGroupModel> = emptyList(),
    val overDueCount: Int? = 0,
    val totalCount: Int? = 0,
    val todoCount: Int? = 0,
    val completedCount: Int? = 0,
    val todayDate: String? = "",
    val studentDetails: StudentDetails? = null,
    val courseVersionDetails: Map<String, CourseVersionDetails>? = null,
) {
    fun toViewState(): AssignmentsViewState {
        // Arguments are passed by position, so their order must match the constructor of
        // AssignmentsViewState. Same-typed lists would be swapped silently if either side is
        // reordered.
        return AssignmentsViewState(
            isLoading,
            lastUpdated,
            gradeReportItem,
            gradeReportsList,
            overdueList,
            todoList,
            completedList,
            submittedList,
            deliveryTypeList,
            calendarList,
            cardText,
            calendarCardText,
            courseTitle,
            courseList,
            overDueCount,
            totalCount,
            todoCount,
            completedCount,
            todayDate,
            studentDetails,
            courseVersionDetails,
        )
    }
}
