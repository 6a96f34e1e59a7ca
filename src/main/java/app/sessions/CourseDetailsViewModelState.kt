/*
 * Keeps the course-session screen state, with a default for every field, and turns it into
 * CourseDetailsUiModel for display. Kotlin evaluates the System.currentTimeMillis() default of
 * lastUpdated at each construction that leaves it out, while copy() keeps the earlier value. Lists
 * are passed over by reference, so a state and its UI model share the same tabTitles ArrayList
 * instance.
 */
package app.sessions

import com.zalvario.module.core.data.model.courses.sessionlist.SessionTabItem

/**
 * Model class for [CourseDetailsViewModel] state.
 * Depicts current ui state
 */
data class CourseDetailsViewModelState(
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isPaginating: Boolean = false,
    val lastUpdated: Long? = System.currentTimeMillis(),
    val tabTitles: ArrayList<SessionTabItem> = arrayListOf(),
    val presentPercentage: Number = 0F,
    val completedSession: Int? = 0,
    val presentSessionCount: Int? = 0,
    val permissionCount: Int? = 0,
    val onDutyCount: Int? = 0,
    val absentPercentage: Double? = 0.0,
    val warningData: String? = "",
    val isCourseRestrict: Boolean? = false,
    val courseItemList: List<CourseItemUiModel>? = arrayListOf(),
    val tabPosition: Int = 0,
    val isEndReached: Boolean = false,
    val isSessionOngoing: Boolean = false,
    val studentLateAbsent : Int? = 0,
    val lateConfigUiModel : List<LateConfigUiModel> = arrayListOf()

    ) {
    /**
     * The two classes declare their fields in different orders, so named arguments keep each value
     * in its matching slot; presentSessionCount is passed in as presentSession.
     */
    fun toUiModel(): CourseDetailsUiModel {
        return CourseDetailsUiModel(
            isLoading = isLoading,
            isRefreshing = isRefreshing,
            isPaginating = isPaginating,
            lastUpdated = lastUpdated,
            tabTitles = tabTitles,
            completedSession = completedSession,
            presentSession = presentSessionCount,
            absentPercentage = absentPercentage,
            permissionCount = permissionCount,
            onDutyCount = onDutyCount,
            warningData = warningData,
            isCourseRestrict = isCourseRestrict,
            courseItemList = courseItemList,
            tabPosition = tabPosition,
            studentLateAbsent = studentLateAbsent,
            isEndReached = isEndReached,
            isSessionOngoing = isSessionOngoing,
            lateConfigUiModel = lateConfigUiModel

        )
    }
}
