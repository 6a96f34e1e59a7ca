/*
 * Connects CoursesViewModel to MyCourseListScreen. It collects the view model's UI state flow as
 * Compose state, reads the other settings straight from view model getters and properties, and
 * turns every screen callback into a view model call. Changes to the collected state trigger
 * recomposition. Values read from getters are re-read only when this function recomposes for
 * another reason.
 */
package app.coursecard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import app.attendance.model.CoursesViewModel
import app.ui.booleanOrDefault

/**
 * Collects the view model state and shows the course list screen.
 */
@Composable
fun MyCourseListRoute(viewModel: CoursesViewModel) {
    // collectAsState subscribes while this composable is in composition. Each new emission
    // triggers recomposition, which rebuilds the whole argument list below.
    val uiState = viewModel.getUiStateFlow().collectAsState()
    // A null courseList makes the function return before drawing anything, so the screen is absent
    // rather than empty until the list arrives. toList copies the list into a read-only List.
    val courseList = uiState.value.courseList?.toList() ?: return

    // calendarList stays null when institutionCalendarList is null, while levelList falls back to
    // an empty list through orEmpty. Each lambda only forwards its argument to the matching view
    // model method.
    MyCourseListScreen(
        isLoading = uiState.value.isLoading.booleanOrDefault(),
        courseList = courseList,
        tabPosition = viewModel.getSelectedPosition(),
        institutionCalendarId = viewModel.getOngoingInstitutionId(),
        savedInstitutionCalendarId = viewModel.getCalendarId(),
        searchValue = viewModel.getSearchQuery(),
        onSearchValueChanged = { viewModel.searchCourses(it) },
        onTabSelectedPosition = { viewModel.filterCoursesByStatus(it) },
        calendarName = viewModel.getCalendarName(),
        calendarList = uiState.value.institutionCalendarList?.toList(),
        onAcademicYearSelected = { viewModel.selectCalendar(it) },
        onRefreshing = { viewModel.setRefreshing(it) },
        isRefreshing = viewModel.isRefreshing(),
        onClick = { viewModel.openCourseDetail(it) },
        onBackPress = { viewModel.navigateHome() },
        onSessionClick = { viewModel.loadCourseItem(it) },
        onClickDropDownModeRefresh = { viewModel.resetUiState() },
        showSessionStatus = viewModel.isPriraLor.booleanOrDefault(),
        showAttendance = viewModel.hasSavedSession(),
        showWarnings = viewModel.isCalendarEnabled,
        levelAllSelected = viewModel.isSessionModeEnabled,
        isAttendanceEnabled = uiState.value.isWarningLoading.booleanOrDefault(),
        comprehensiveData = uiState.value.comprehensiveData,
        levelList = uiState.value.levelList.orEmpty(),
        selectedLevel = uiState.value.selectedLevel,
        onLevelSelected = { viewModel.filterByLevel(it) },
    )
}
