/*
 * Holds one snapshot of the course-session screen for display: loading, refresh and pagination
 * flags, attendance counts and percentages, tab titles, session items and late settings. It is
 * built by CourseDetailsViewModelState.toUiModel, and isRefreshing is its only mutable field.
 */
package app.sessions

import com.zalvario.module.core.data.model.courses.sessionlist.SessionTabItem

data class CourseDetailsUiModel(
    val isLoading: Boolean,
    var isRefreshing: Boolean,
    val isPaginating: Boolean,
    val lastUpdated: Long?,
    val tabTitles: ArrayList<SessionTabItem>,
    val completedSession: Int?,
    val presentSession: Int?,
    val absentPercentage: Double?,
    val permissionCount: Int?,
    val onDutyCount: Int?,
    val warningData: String?,
    val isCourseRestrict: Boolean?,
    val courseItemList: List<CourseItemUiModel>?,
    val tabPosition: Int,
    val studentLateAbsent: Int?,
    val isEndReached: Boolean,
    val isSessionOngoing: Boolean,
    val lateConfigUiModel: List<LateConfigUiModel>
)
