/*
 * Renders an assignment overview screen in Compose, driven only by its parameters and callbacks. A
 * modal bottom sheet holds one of two radio-list filters. Which one it shows comes from a
 * remembered selectedTab value that each filter selector sets before opening the sheet. Picking,
 * applying or resetting in the sheet reports back through the callbacks and then hides the sheet.
 * Below the filters, the overview sections appear only for non-empty inputs while isCalendarFilter
 * is not true, a progress indicator replaces them when it is true, and an empty message sits over
 * everything when no section has data.
 */
package velnenor.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import velnenor.bottombar.BottomNavigation
import app.R
import app.assignment.GradeReportsItem
import app.assignment.OverdueItem
import app.assignment.RadioGroupModel
import app.ui.orZero
import app.filter.FilterType
import app.ui.assignment.assignmentSummaryCard
import app.ui.assignment.deliveriesBottomSheet
import app.ui.assignment.filterSelector
import app.ui.assignment.overdueAssignmentsCard
import app.ui.assignment.todoSection
import app.ui.component.CircularProgressBar
import app.util.formatDate
import app.util.latestDate
import app.util.toDisplayText
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Assignment overview screen:
 * shows the academic year and course filters, the assignment sections
 * and a bottom sheet for choosing the calendar or course filter.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun velneNorScreen(
        academicYear: String,
        courseTitle: String,
        overdueList: List<OverdueItem> = emptyList(),
        onOverdueClicked: (List<OverdueItem>) -> Unit,
        gradeReports: List<GradeReportsItem>,
        onGradeReportsViewAllClicked: () -> Unit,
        width: Int?,
        height: Int?,
        onTodoViewAllClicked: () -> Unit,
        itemList: List<RadioGroupModel>,
        onApplyClicked: (RadioGroupModel, String) -> Unit,
        onRadioItemSelected: (index: Int, headerTitle: String) -> Unit,
        updateBottomSheetStatus: (status: String) -> Unit,
        courseList: List<RadioGroupModel>,
        isCalendarFilter: Boolean?,
        releasedList: List<OverdueItem> = emptyList(),
        onViewAltaRenClicked: (List<OverdueItem>) -> Unit,
        onResetClicked: () -> Unit,
        navController: NavHostController,
) {
  // The sheet starts hidden, and skipHalfExpanded removes the half-expanded state, so show() opens
  // it fully.
  val sheetState =
          rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
  // show(), hide() and showSnackbar are suspend functions, but they are called from plain click
  // lambdas, so each call is launched in this composition-bound scope.
  val bottomSheetCoroutineScope = rememberCoroutineScope()
  // The value is remembered across recompositions, so the sheet keeps the content of the last
  // selector tapped; it starts on the calendar key, which is also what the sheet shows before any
  // tap.
  val selectedTab = remember { mutableStateOf(FilterType.CALENDAR.key) }
  val snackbarHostState = remember { SnackbarHostState() }
  // Read during composition because stringResource is composable and cannot be called inside the
  // click lambda that later shows the snackbar.
  val noCoursesMessage = stringResource(R.string.no_courses_available)

  // The content is chosen anew on each recomposition from selectedTab, so changing that state
  // swaps the sheet's list without rebuilding the layout.
  val bottomSheetContent: @Composable ColumnScope.() -> Unit = {
    when (selectedTab.value) {
      // Here the sheet's own apply action only hides the sheet; the caller's onApplyClicked runs
      // through onCourseSelected, with the chosen model and the calendar key, before the hide is
      // launched.
      FilterType.CALENDAR.key ->
              deliveriesBottomSheet(
                      title = stringResource(R.string.calendar),
                      items = itemList,
                      onRadioItemSelected = { index ->
                        onRadioItemSelected(index, FilterType.CALENDAR.key)
                      },
                      onApplyClicked = { bottomSheetCoroutineScope.launch { sheetState.hide() } },
                      onCourseSelected = {
                        onApplyClicked(it, FilterType.CALENDAR.key)
                        bottomSheetCoroutineScope.launch { sheetState.hide() }
                      }
              )
      // Same wiring as the calendar branch but over courseList, with isFilter set and a reset
      // action that calls the caller's onResetClicked first and then hides the sheet.
      FilterType.COURSES.key ->
              deliveriesBottomSheet(
                      title = stringResource(R.string.courses),
                      items = courseList,
                      onRadioItemSelected = { index -> onRadioItemSelected(index, FilterType.COURSES.key) },
                      onApplyClicked = { bottomSheetCoroutineScope.launch { sheetState.hide() } },
                      onCourseSelected = {
                        onApplyClicked(it, FilterType.COURSES.key)
                        bottomSheetCoroutineScope.launch { sheetState.hide() }
                      },
                      isFilter = true,
                      onResetClicked = {
                        onResetClicked()
                        bottomSheetCoroutineScope.launch { sheetState.hide() }
                      }
              )
      else ->
              Column(
                      modifier = Modifier.fillMaxWidth().height(1.dp).background(Color.LightGray)
              ) {}
    }
  }

  // The sheet layout wraps the whole Scaffold, so the open sheet also covers the bottom navigation
  // bar.
  ModalBottomSheetLayout(
          sheetContent = bottomSheetContent,
          sheetState = sheetState,
          sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
          sheetElevation = 4.dp,
  ) {
    // The padding the Scaffold passes in as it is applied inside the column, so scrolling content
    // stays clear of the bottom bar.
    Scaffold(
            modifier = Modifier.fillMaxSize(),
            bottomBar = { BottomNavigation(navController = navController) },
            snackbarHost = { SnackbarHost(snackbarHostState) },
    ) {
      // A Box lets the empty-state column below be drawn on top of the scrolling column rather
      // than after it.
      Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // The background is applied before the padding, so the screen colour also fills the area
        // under the bottom bar, and scrolling happens inside the padded area.
        Column(
                modifier =
                        Modifier.fillMaxSize()
                                .background(colorResource(R.color.screen_background))
                                .padding(it)
                                .verticalScroll(rememberScrollState())
        ) {
          // Both selectors, the course one included, are left out when the academic year text is
          // empty.
          if (academicYear.isNotEmpty()) {
            Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
            ) {
              // Only the exact text "Academic Year" is shortened, e.g. "Academic Year X" shows as
              // "AY X"; any other label passes through unchanged.
              filterSelector(
                      Modifier.weight(1f),
                      academicYear.replace("Academic Year", "AY"),
                      {
                        // The tab is set before the sheet opens, so it already composes the
                        // calendar list when it appears.
                        selectedTab.value = FilterType.CALENDAR.key
                        // The same key goes to the caller, which can then track which filter the
                        // sheet is showing.
                        updateBottomSheetStatus(FilterType.CALENDAR.key)
                        // Short pause before the sheet is shown with the new tab
                        bottomSheetCoroutineScope.launch {
                          delay(100)
                          sheetState.show()
                        }
                      }
              )
              // With an empty courseTitle the label falls back to the generic courses string.
              filterSelector(
                      Modifier.weight(1f),
                      if (courseTitle.isEmpty()) stringResource(R.string.courses) else courseTitle,
                      {
                        // With no courses the sheet never opens; the user gets a snackbar instead,
                        // using the message read earlier.
                        if (courseList.isNotEmpty()) {
                          selectedTab.value = FilterType.COURSES.key
                          updateBottomSheetStatus(FilterType.COURSES.key)
                          bottomSheetCoroutineScope.launch {
                            delay(100)
                            sheetState.show()
                          }
                        } else {
                          bottomSheetCoroutineScope.launch { snackbarHostState.showSnackbar(noCoursesMessage) }
                        }
                      }
              )
            }
          }

          // Both null and false show the sections; only true swaps them for the progress
          // indicator.
          if (isCalendarFilter != true) {
            Text(
                    text = stringResource(R.string.assignment_overview).toDisplayText(),
                    modifier = Modifier.padding(horizontal = 8.dp),
                    color = colorResource(R.color.title_text),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
            )

            // The card gets only the count, and a tap hands the full overdue list to the caller.
            if (overdueList.isNotEmpty()) {
              overdueAssignmentsCard(overdueList.size, { onOverdueClicked(overdueList) })
            }

            // Every publish date is formatted so that latestDate can compare them as strings of
            // one format.
            if (gradeReports.isNotEmpty()) {
              val dates = ArrayList<String>()
              for (report in gradeReports) {
                dates.add(report.studentPublishedOn.formatDate())
              }
              val selectedDate = latestDate(dates)
              // The report is found again by matching its formatted date; when several share the
              // latest date, the first in list order wins, and with no match every card field
              // below is null.
              val latestReport = gradeReports.firstOrNull { it.studentPublishedOn.formatDate() == selectedDate }
              // Whole percentages print without decimals and others with two, e.g. 85.0 gives "85"
              // and 85.5 gives "85.50".
              val fraction = latestReport?.totalPercentage?.toDouble()?.mod(1.0)
              val score =
                      if (fraction == 0.0) String.format("%.0f", latestReport?.totalPercentage)
                      else String.format("%.2f", latestReport?.totalPercentage)
              // The final obtained mark and its total replace the obtained mark only when the report
              // shows the final mark. A null flag falls back to obtainedMark and totalMark.
              val useReviewedMarks =
                      latestReport != null && latestReport.isFinalObtainedMarkChecked == true
              // The last two arguments are the end and start dates, which only the
              // released-assignment card fills in.
              assignmentSummaryCard(
                      latestReport?.courseName,
                      latestReport?.courseCode,
                      latestReport?.programName,
                      latestReport?.assignmentsCount,
                      if (useReviewedMarks) latestReport?.finalObtainedMark else latestReport?.obtainedMark,
                      if (useReviewedMarks) latestReport?.obtainedTotalMark else latestReport?.totalMark,
                      score,
                      latestReport?.grade,
                      latestReport?.adjustmentReason,
                      latestReport?.cutOffStatus,
                      latestReport?.studentPublishedOn,
                      { onGradeReportsViewAllClicked() },
                      null,
                      null
              )
            }

            // Only the first released item is summarised, but a tap passes the whole released list
            // to the caller.
            if (releasedList.isNotEmpty()) {
              val releasedItem = releasedList.firstOrNull() ?: OverdueItem()
              val mark = releasedItem.obtainedMark
              // The percentage is the obtained mark over the total times 100, e.g. 45 of 60 gives
              // 75, which shows as "75", and 1 of 3 gives 33.333…, which shows as "33.33"; a null
              // total counts as 1, and a null mark yields null.
              val percentage =
                      if (mark != null) mark / (releasedItem.totalMark?.toFloat() ?: 1.0f) * 100.0f else null
              // The possibly-null percentage passes through orZero before it is formatted.
              val percent = percentage.orZero()
              val percentText =
                      if (percent % 1.0 == 0.0) String.format("%.0f", percent)
                      else String.format("%.2f", percent)
              // Title, course and category fill the first three slots that the grade card uses for
              // course name, code and programme, and no assignments count is passed.
              assignmentSummaryCard(
                      releasedItem.assignmentTitle,
                      releasedItem.courseName,
                      releasedItem.category,
                      null,
                      releasedItem.obtainedMark,
                      releasedItem.totalMark,
                      percentText,
                      null,
                      null,
                      releasedItem.status.toDisplayText(),
                      releasedItem.publishedDate,
                      { onViewAltaRenClicked(releasedList) },
                      releasedItem.endDate,
                      releasedItem.startDate
              )
            }

            if (width != 0) {
              todoSection(width, height, onTodoViewAllClicked)
            }
          } else {
            // Shown only when isCalendarFilter is true; the flag goes on to the progress bar.
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
              CircularProgressBar(isCalendarFilter)
            }
          }
        }

        // Empty state when no section has anything to show
        if (overdueList.isEmpty() && gradeReports.isEmpty() && releasedList.isEmpty() &&
                width == 0 && height == 0 && isCalendarFilter == false) {
          // All five conditions must hold, so a null width or height, or a null isCalendarFilter,
          // keeps this message hidden even when every list is empty.
          Column(
                  modifier = Modifier.fillMaxSize(),
                  verticalArrangement = Arrangement.Center,
                  horizontalAlignment = Alignment.CenterHorizontally
          ) {
            // Drawn as half-transparent black so it reads as a muted placeholder over the screen
            // background.
            Text(
                    text = stringResource(R.string.no_assignments_found),
                    color = Color.Black.copy(alpha = 0.5f),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Light
            )
          }
        }
      }
    }
  }
}
