package velnenor

import announcement.StudentDetails
import app.assignment.GradeReportsItem
import app.assignment.OverdueItem
import app.assignment.RadioGroupModel

/**
 * What the assignment screens show, built by [AssignmentsViewModelState.toViewState].
 */
data class AssignmentsViewState(
    val isLoading: Boolean?,
    val lastUpdated: Long?,
    val gradeReportItem: GradeReportsItem?,
    val gradeReportsList: List<GradeReportsItem>,
    val overdueList: List<OverdueItem>,
    val todoList: List<OverdueItem>,
    val completedAssignments: List<OverdueItem>,
    val submittedAssignments: List<OverdueItem>,
    val deliveryList: List<RadioGroupModel>,
    val calendarList: List<RadioGroupModel>,
    val cardText: String,
    val calendarCardText: String,
    val courseTitle: String,
    val courseList: List<RadioGroupModel>,
    val overDueCount: Int?,
    val totalCount: Int?,
    val todoCount: Int?,
    val completedCount: Int?,
    val todayDate: String?,
    val studentDetails: StudentDetails?,
    val courseVersionDetails: Map<String, CourseVersionDetails>?,
)
