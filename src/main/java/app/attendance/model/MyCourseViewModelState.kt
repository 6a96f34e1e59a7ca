/*
 * Holds course state with defaults of empty lists, no attendance summary and not loading, and maps
 * it field for field onto MyCourseUiState through toUiState.
 */
package app.attendance.model

import app.ui.util.emptyText
import com.zalvario.module.core.data.model.courses.course.CourseItem
import com.zalvario.module.core.data.model.institutionCalendar.InstitutionCalendarList

data class MyCourseViewModelState(
    val isLoading: Boolean = false,
    val courseList: List<CourseItem>? = ArrayList(),
    val institutionCalendarList: ArrayList<InstitutionCalendarList>? = ArrayList(),
    val lastUpdated: Long = System.currentTimeMillis(),
    val isWarningLoading: Boolean = false,
    val comprehensiveData: ComprehensiveDataModel? = null,
    val levelList: List<String>? = ArrayList(),
    val selectedLevel: String?= emptyText()
) {
    fun toUiState(): MyCourseUiState {
        // After the two named arguments the rest are positional, so they must follow
        // MyCourseUiState's field order; swapping two of its same-typed fields would still compile
        // but map values wrongly.
        return MyCourseUiState(
            lastUpdated = lastUpdated,
            isLoading = isLoading,
            courseList,
            institutionCalendarList,
            isWarningLoading,
            comprehensiveData,
            levelList,
            selectedLevel
        )
    }
}
