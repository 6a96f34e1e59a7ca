package app.lecture.mysessions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalConfiguration
import app.sessions.MySessionsViewModel
import com.zalvario.module.core.data.model.courses.sessionlist.SessionTabItem

/**
 * Collects the view model state and shows the sessions screen for the view model's course.
 */
@Composable
fun MySessionsScreen(viewModel: MySessionsViewModel) {
    val state by viewModel.events.collectAsState()
    val course = viewModel.courseItem
    // Tablets are screens at least 600dp wide on their shortest side.
    val isTablet = LocalConfiguration.current.smallestScreenWidthDp >= 600

    MySessionsScreen(
        tabTitles = ArrayList<SessionTabItem?>(state.tabTitles),
        onTabSelected = { viewModel.changeTabPosition(it) },
        selectedTab = state.tabPosition,
        onBackIconPressed = { viewModel.navigateHome() },
        courseName = course?.courseName,
        programName = course?.programName,
        year = course?.year,
        level = course?.level,
        term = course?.term,
        // Permission and on-duty sessions count as attended next to the present ones.
        presentCount = state.presentSession,
        lateCount = state.permissionCount,
        absentCount = state.onDutyCount,
        totalCount = state.completedSession,
        lateRate = state.absentPercentage,
        warningText = state.warningData,
        courseItemList = state.courseItemList,
        // Drives the progress bar over the list.
        showWarning = state.isLoading,
        onRefreshing = { viewModel.refresh(it) },
        isRefreshing = state.isRefreshing,
        onSessionDetailsClicked = { viewModel.openSessionDetail(it) },
        isTablet = isTablet,
        // The late rate block belongs to the last tab.
        index = viewModel.currentTabPosition,
        isOffline = state.isSessionOngoing,
        isSelected = viewModel.canShowAttendance(),
        isActive = viewModel.canShowLate(),
        isEnabled = viewModel.canShowAbsent(),
        lateAbsentCount = state.studentLateAbsent ?: 0,
        lateConfigUiModel = state.lateConfigUiModel
    )
}
