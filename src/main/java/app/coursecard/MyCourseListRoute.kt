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
    // collectAsState recomposes this route on every emission of the flow.
    val uiState = viewModel.uiStateFlow.collectAsState()
    // A null course list returns before the screen is composed, so nothing is shown; an empty list
    // still shows the screen.
    val courseList = uiState.value.courseList?.toList() ?: return

    // A null level list becomes empty, but a null calendar list stays null.
    showCourseListContent(
        isLoading = uiState.value.isLoading.booleanOrDefault(),
        courseList = courseList,
        selectedPosition = viewModel.selectedPosition,
        ongoingInstitutionId = viewModel.ongoingInstitutionId,
        calendarId = viewModel.calendarId,
        searchQuery = viewModel.searchQuery,
        onSearchCourses = { viewModel.searchCourses(it) },
        onFilterCourses = { viewModel.filterCoursesByStatus(it) },
        calendarName = viewModel.calendarName,
        institutionCalendarList = uiState.value.institutionCalendarList?.toList(),
        onSelectCalendar = { viewModel.selectCalendar(it) },
        setRefreshing = { viewModel.setRefreshing(it) },
        isRefreshing = viewModel.isRefreshing,
        onSendCourseItem = { viewModel.openCourseDetail(it) },
        navigateToHome = { viewModel.navigateHome() },
        loadCourseItems = { viewModel.loadCourseItem(it) },
        resetUiState = { viewModel.resetUiState() },
        isDiscuss = viewModel.isPriraLor().booleanOrDefault(),
        hasSessions = viewModel.hasSavedSession(),
        isCalendarEnabled = viewModel.isCalendarEnabled(),
        isWarningEnabled = viewModel.isWarningEnabled(),
        isWarningLoading = uiState.value.isWarningLoading,
        comprehensiveData = uiState.value.comprehensiveData,
        levels = uiState.value.levelList.orEmpty(),
        selectedLevel = uiState.value.selectedLevel,
        onFilterByLevel = { viewModel.filterByLevel(it) },
    )
}
