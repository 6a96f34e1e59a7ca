/*
 * Holds the grade report screen's data and copies it field by field into a GradeReportsUiModel
 * through toUiState.
 */
package gradereport

import app.assignment.GradeReportsItem
import app.assignment.RadioGroupModel
import velnenor.CourseVersionDetails as CourseVersionDetails2

/**
 * lastUpdated takes the current time when an instance is built without that value. A copy() call
 * keeps the earlier time unless a new one is passed.
 */
data class GradeReportsViewModelState(
    val isLoading: Boolean? = false,
    val lastUpdated: Long? = System.currentTimeMillis(),
    val gradeReportItem: GradeReportsItem? = null,
    val gradeReportsList: List<GradeReportsItem> = emptyList(),
    val calendarList: List<RadioGroupModel> = emptyList(),
    var calendarCardText: String = "",
    var courseTitle: String = "",
    val courseList: List<RadioGroupModel> = emptyList(),
    val isAccessDocumentFolder: Boolean = false,
    val courseVersionDetails:Map<String,CourseVersionDetails2>?=null
) {
    /**
     * Each value is passed on unchanged, so nulls carry through as they are.
     */
    fun toUiState(): GradeReportsUiModel {
        return GradeReportsUiModel(
            isLoading = isLoading,
            lastUpdated = lastUpdated,
            gradeReportItem = gradeReportItem,
            gradeReportsList = gradeReportsList,
            calendarList = calendarList,
            calendarCardText = calendarCardText,
            courseTitle = courseTitle,
            courseList = courseList,
            isAccessDocumentFolder = isAccessDocumentFolder,
            courseVersionDetails=courseVersionDetails

        )
    }
}
