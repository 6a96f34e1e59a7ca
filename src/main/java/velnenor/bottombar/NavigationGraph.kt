package velnenor.bottombar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.data.model.SubmissionStatus
import app.todo.route.TodoRoute
import velnenor.AssignmentsViewModel
import velnenor.route.CompletedAssignmentsRoute
import velnenor.route.SubmittedAssignmentRoute
import velnenor.screens.velneNorScreen

/**
 * Pages of the assignments module, starting on the overview.
 */
@Composable
fun NavigationGraph(navController: NavHostController, viewModel: AssignmentsViewModel) {
    NavHost(navController = navController, startDestination = BottomNavItem.OVERVIEW.route) {
        composable(BottomNavItem.OVERVIEW.route) {
            val uiState by viewModel.uiState.collectAsState()
            // The overdue card comes from the pending list, the released card from the released
            // one; both lists load as the calendar filter loads them.
            LaunchedEffect(true) {
                viewModel.fetchAssignmentDetails(SubmissionStatus.PENDING.value)
                viewModel.fetchAssignmentDetails(SubmissionStatus.RELEASED.value)
            }
            velneNorScreen(
                academicYear = uiState.calendarCardText,
                courseTitle = uiState.courseTitle,
                overdueList = uiState.overdueList,
                onOverdueClicked = { viewModel.openOverdueAssignments(it) },
                gradeReports = uiState.gradeReportsList,
                onGradeReportsViewAllClicked = { viewModel.openGradeReport() },
                width = null,
                height = null,
                onTodoViewAllClicked = { navController.selectTab(BottomNavItem.TODO.route) },
                itemList = uiState.calendarList,
                onApplyClicked = { item, type -> viewModel.onItemClicked(item, type) },
                onRadioItemSelected = { index, type -> viewModel.selectItem(index, type) },
                updateBottomSheetStatus = { viewModel.refreshSection(it) },
                courseList = uiState.courseList,
                isCalendarFilter = uiState.isLoading,
                releasedList = uiState.completedAssignments,
                onViewAltaRenClicked = { viewModel.openReleasedAssignments(it) },
                onResetClicked = { viewModel.resetCourseSelection() },
                navController = navController,
            )
        }
        composable(BottomNavItem.TODO.route) {
            TodoRoute(viewModel = viewModel, navController = navController)
        }
        composable(BottomNavItem.SUBMITTED.route) {
            SubmittedAssignmentRoute(viewModel = viewModel, navController = navController)
        }
        composable(BottomNavItem.COMPLETED.route) {
            CompletedAssignmentsRoute(viewModel = viewModel, navController = navController)
        }
    }
}
