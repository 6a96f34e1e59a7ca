/*
 * Groups a selected GradeReportsItem, the report list, calendar and course option lists, and
 * course version details keyed by string. Three fields are var and can change after construction.
 */
package gradereport

import app.assignment.GradeReportsItem
import app.assignment.RadioGroupModel
import velnenor.CourseVersionDetails

data class GradeReportsUiModel(
    val isLoading: Boolean?,
    val lastUpdated: Long?,
    val gradeReportItem: GradeReportsItem?,
    val gradeReportsList: List<GradeReportsItem>,
    val calendarList: List<RadioGroupModel>,
    var calendarCardText: String,
    var courseTitle: String,
    var courseList: List<RadioGroupModel>,
    val isAccessDocumentFolder: Boolean,
    val courseVersionDetails: Map<String, CourseVersionDetails>?,
)
