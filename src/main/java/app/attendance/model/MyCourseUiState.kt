/*
 * Read-only snapshot produced by MyCourseViewModelState.toUiState, holding loading flags, the
 * course and institution calendar lists, the attendance summary, the level choices and a
 * lastUpdated timestamp.
 */
package app.attendance.model

import com.zalvario.module.core.data.model.courses.course.CourseItem
import com.zalvario.module.core.data.model.institutionCalendar.InstitutionCalendarList

data class MyCourseUiState(
    val lastUpdated: Long,
    val isLoading: Boolean?,
    val courseList: List<CourseItem>?,
    val institutionCalendarList: ArrayList<InstitutionCalendarList>?,
    val isWarningLoading: Boolean,
    val comprehensiveData: ComprehensiveDataModel?,
    val levelList: List<String>?,
    val selectedLevel: String?
)
