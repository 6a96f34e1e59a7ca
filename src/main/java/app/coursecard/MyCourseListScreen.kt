/*
 * Builds a course list screen in Compose with four parts: a collapsing toolbar with search and
 * tabs, an academic-year bar that opens a calendar picker dialog, an optional level filter with a
 * summary item, and a pull-to-refresh list of course cards. MyCourseListScreen keeps only two
 * local flags, dialog visibility and the toolbar's search flag, and hands their setters to the
 * dialog, year bar and toolbar. All other data and events are hoisted to the caller through
 * parameters and callbacks. Picking a calendar closes the dialog, turns the search flag on and
 * reports the choice upward; the caller then supplies new calendar ids, which decide how many tabs
 * exist.
 */
package app.coursecard

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.AlertDialog
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalvario.module.core.data.model.courses.course.CourseItem
import com.zalvario.module.core.data.model.institutionCalendar.InstitutionCalendarList
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import app.ui.util.isPastEndOfDay
import app.ui.util.toTitleCase
import app.ids2.ResourceIds
import app.ids2.ColorRes
import app.ids2.DrawableRes
import app.ui.component.CircularProgressBar
import app.ui.component.CollapsingToolbarBar
import app.attendance.model.ComprehensiveDataModel

/**
 * Stateless apart from two remembered flags: every list, id and loading flag comes from the caller
 * and is read again on each recomposition. When levelAllSelected is true, tabPosition must be a
 * valid index into tabTitles, because tabTitles[tabPosition] is read directly; when
 * levelAllSelected is false or null, the && short-circuits and the index is never read.
 */
@Composable
fun MyCourseListScreen(
    isLoading: Boolean,
    courseList: List<CourseItem>,
    tabPosition: Int,
    institutionCalendarId : String,
    savedInstitutionCalendarId : String,
    searchValue: String,
    onSearchValueChanged: (String) -> Unit,
    onTabSelectedPosition: (Int) -> Unit,
    calendarName: String,
    calendarList: List<InstitutionCalendarList?>?,
    onAcademicYearSelected: (InstitutionCalendarList) -> Unit,
    onRefreshing: (Boolean) -> Unit,
    isRefreshing: Boolean,
    onClick: (CourseItem)-> Unit,
    onBackPress: () -> Unit,
    onSessionClick: (CourseItem)-> Unit,
    onClickDropDownModeRefresh : () ->Unit,
    showSessionStatus: Boolean,
    showAttendance :Boolean,
    showWarnings: Boolean,
    levelAllSelected: Boolean?,
    isAttendanceEnabled: Boolean,
    comprehensiveData: ComprehensiveDataModel?,
    levelList: List<String>,
    selectedLevel: String?,
    onLevelSelected: (String) -> Unit
) {
    // Visibility of AcademicYearSelectionDialog: the year bar sets it to true, and dismissing the
    // dialog or choosing a calendar sets it to false.
    var showDialog by remember { mutableStateOf(false) }
    // Passed to the toolbar as showSearch; choosing a calendar sets it to true, and the toolbar
    // can reset it through onDismissClearText.
    var shoClrtxt by remember { mutableStateOf(false) }

    // The "All" tab's title, which the level filter below compares the selected tab with.
    val allTabTitle = stringResource(ResourceIds.allTabTitle)
    // Four tabs appear only while the shown calendar is the saved one; for any other calendar
    // "All" is the only tab, so 0 is the only valid tabPosition. Example: ids "a" and "a" give 4
    // titles, while "a" and "b" give 1.
    val tabTitles: List<String> = if (institutionCalendarId == savedInstitutionCalendarId){
        listOf(
            stringResource(ResourceIds.firstTabTitle),
            stringResource(ResourceIds.secondTabTitle),
            stringResource(ResourceIds.thirdTabTitle),
            stringResource(ResourceIds.allTabTitle)
        )
    }else{
        listOf(stringResource(ResourceIds.allTabTitle))
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        backgroundColor = colorResource(ColorRes.screenBackground)
    ) { paddingValues ->
        Column(
            modifier = Modifier.padding(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Placed first but renders nothing while showDialog is false; when shown, AlertDialog
            // opens in its own window, so this position does not shift the column's layout.
            AcademicYearSelectionDialog(visible = showDialog,
                onDismissDialog = { isShowing -> showDialog = isShowing },
                onDismissClearText = { isShowing -> shoClrtxt = isShowing },
                onAcademicYearSelected = onAcademicYearSelected,
                calendarList = calendarList
            )
            ToolbarForMyCourseList(
                tabTitles = tabTitles,
                tabPosition = tabPosition,
                searchValue = searchValue,
                onSearchValueChanged = onSearchValueChanged,
                onTabSelectedPosition = onTabSelectedPosition,
                onBackPress = onBackPress,
                showClearText = shoClrtxt,
                onDismissClearText = { isShowing -> shoClrtxt = isShowing }
            )
            // Tapping the bar sets showDialog to true, which opens the dialog above on the next
            // recomposition.
            AcademicYearView(calendarList = calendarList, calendarName = calendarName, institutionCalendarId = institutionCalendarId, onDismissDialog = {isShowing -> showDialog = isShowing})
            // Level dropdown, only visible for the "All" tab
            if (levelAllSelected == true && tabTitles[tabPosition] == allTabTitle) {
                // A null selectedLevel is shown as empty text; the chosen level string is
                // forwarded unchanged to the caller.
                LevelDropDown(
                    Modifier.fillMaxWidth(0.5f).padding(start = 16.dp, top = 8.dp).align(Alignment.Start),
                    selectedLevel.orEmpty().toTitleCase(),
                    levelList
                ) { level -> onLevelSelected(level) }
            }
            Spacer(modifier = Modifier.padding(top = 8.dp))
            Box(modifier = Modifier.fillMaxSize()) {
                // The indicator's state is rebuilt from isRefreshing on each recomposition.
                // onRefresh only reports true to the caller, which must later pass isRefreshing as
                // false to stop the indicator.
                SwipeRefresh(
                    state = rememberSwipeRefreshState(isRefreshing),
                    onRefresh = { onRefreshing(true) },
                    indicator = { state, trigger ->
                        SwipeRefreshIndicator(state = state, refreshTriggerDistance = trigger)
                    }
                ) {
                    // The empty message needs both an empty list and no load in progress. An empty
                    // list while loading goes to the else branch instead, which draws an empty
                    // LazyColumn under the progress overlay.
                    if (courseList.isEmpty() && !isLoading) {
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = stringResource(ResourceIds.noCoursesMessage),
                                color = Color.Black.copy(alpha = 0.5f),
                                fontSize = 18.sp,
                                fontWeight = FontWeight.Medium
                            )
                        }
                    } else {
                        // Computed once per recomposition and passed to every card, so all cards
                        // agree on whether the current calendar is shown.
                        val isCurrentCalendar = institutionCalendarId == savedInstitutionCalendarId
                        LazyColumn {
                            // Same condition as the level dropdown, so the summary item appears
                            // only together with it, as the first row of the list.
                            if (levelAllSelected == true && tabTitles[tabPosition] == allTabTitle) {
                                item {
                                    // Loader shown in place of the comprehensive data
                                    if (isAttendanceEnabled) {
                                        // While isAttendanceEnabled is true a small spinner fills
                                        // this row. Otherwise WarningCard is shown when
                                        // comprehensiveData is non-null, and the row stays empty
                                        // when it is null.
                                        Box(
                                            modifier = Modifier.fillMaxWidth(),
                                            contentAlignment = Alignment.Center
                                        ) {
                                            CircularProgressIndicator(
                                                modifier = Modifier.padding(4.dp).size(24.dp),
                                                color = colorResource(ColorRes.activeCalendarStatusColor),
                                                strokeWidth = 2.dp
                                            )
                                        }
                                    } else {
                                        comprehensiveData?.let { WarningCard(it) }
                                    }
                                }
                            }
                            // The index is not used, and no key is given, so items are tracked by
                            // position; reordering courseList recomposes cards by slot.
                            itemsIndexed(courseList) { index, item ->
                                CardViewForCourseList(
                                    item,
                                    isCurrentCalendar,
                                    { onClick(item) },
                                    { onSessionClick(item) },
                                    onClickDropDownModeRefresh,
                                    isRefreshing,
                                    showSessionStatus,
                                    showAttendance,
                                    showWarnings
                                )
                            }
                        }
                    }
                    // Shown for ordinary loads but not during pull-to-refresh, so the overlay and
                    // the swipe indicator are never drawn together. Example: isLoading true and
                    // isRefreshing true shows only the swipe indicator.
                    CircularProgressBar(isLoading && !isRefreshing)
                }
            }
        }
    }
}

/**
 * Lists each calendar as a tappable row with a status label. The empty confirm, dismiss and title
 * slots leave only the list visible. A null calendarList gives an empty dialog body.
 */
@Composable
fun AcademicYearSelectionDialog(visible: Boolean,
                                onDismissDialog: (Boolean) -> Unit,
                                onDismissClearText: (Boolean) -> Unit,
                                onAcademicYearSelected: (InstitutionCalendarList) -> Unit,
                                calendarList: List<InstitutionCalendarList?>?) {
    MaterialTheme {
        if (visible) {
            // A tap outside the dialog or a back press only closes it; no calendar is reported.
            AlertDialog(
                onDismissRequest = {
                    onDismissDialog(false)
                },
                confirmButton = {},
                dismissButton = {},
                title = {},
                text = {
                    Column (modifier = Modifier.padding(top = 15.dp)) {
                        if (calendarList != null) {
                            // A null entry still gets a row; tapping it closes the dialog and sets
                            // the search flag, but nothing is reported upward.
                            for (calendars in calendarList) {
                                Row(modifier = Modifier.fillMaxWidth().padding(top = 14.dp).fillMaxWidth().wrapContentHeight().clickable {
                                    // Order on tap: close the dialog, turn the toolbar's search
                                    // flag on, then report the calendar, so the dialog is already
                                    // closing when the caller reacts.
                                    onDismissDialog(false)
                                    onDismissClearText(true)

                                    if (calendars != null) {
                                        onAcademicYearSelected(calendars)
                                    }
                                }, horizontalArrangement = Arrangement.SpaceBetween) {
                                    Text(
                                        text = calendars?.calendarName.toString(),
                                        modifier = Modifier.fillMaxWidth(0.7f),
                                        color = Color.Black,
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.Medium,
                                        textAlign = TextAlign.Start
                                    )
                                    // Status appears only for entries with a non-blank endDate. An
                                    // active entry past the end of its end day shows the first
                                    // tab's title in the past color, and an active entry not yet
                                    // past shows the active label. isActive false or null shows
                                    // the inactive label. A null result from isPastEndOfDay counts
                                    // as not past.
                                    if (calendars != null && !calendars.endDate.isNullOrBlank()) {
                                        Text(text = if (calendars.isActive == true)
                                            { if (isPastEndOfDay(calendars.endDate) == true) { stringResource(ResourceIds.firstTabTitle) }
                                            else {stringResource(ResourceIds.activeCalendarStatus)}
                                        }
                                        else {stringResource(ResourceIds.inactiveCalendarStatus)},
                                            color = if (calendars.isActive == true)
                                        { if (isPastEndOfDay(calendars.endDate) == true) { colorResource(ColorRes.pastCalendarStatusColor) }
                                        else {colorResource(ColorRes.activeCalendarStatusColor)}
                                       } else {colorResource(ColorRes.inactiveCalendarStatusColor)},
                                            fontSize = 16.sp,
                                            fontWeight = FontWeight.Medium)
                                    }
                                }
                            }
                        }
                    }
                },
                backgroundColor = Color.White
            )
        }
    }
}

/**
 * Shows the selected academic year as a tappable bar that asks the parent to open the picker
 * dialog.
 */
@Composable
fun AcademicYearView(calendarList: List<InstitutionCalendarList?>?,
                     calendarName: String,
                     institutionCalendarId: String,
                     onDismissDialog: (Boolean) -> Unit){
    // Stays empty when calendarList is null or empty, so the bar then shows no text.
    var academicYr : String = ""

    if (calendarList != null) {
        // Every pass assigns the same value, so the loop only ensures that calendarList has at
        // least one entry before calendarList[0] is read; an empty list is therefore never
        // indexed.
        for (calendars in calendarList) {
            if(calendarName.isEmpty()){
                // With no calendarName, the first entry's name is used in title case, and a null
                // entry or name becomes empty text. Example: a first entry named "spring term"
                // gives the format filled with "Spring Term".
                academicYr = stringResource(ResourceIds.academicYearFormat, calendarList[0]?.calendarName.orEmpty().toTitleCase())
            }else{
                academicYr = stringResource(ResourceIds.academicYearFormat, calendarName)
            }
        }
    }
    // The whole 50dp bar is the tap target; it reports true so the parent shows the dialog.
    Box(
        modifier = Modifier.fillMaxWidth().height(50.dp).background(Color.White).clickable { onDismissDialog(true) },
        contentAlignment = Alignment.CenterStart
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = academicYr,
                modifier = Modifier.padding(start = 10.dp),
                color = Color.Black,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium
            )
            Icon(
                painter = painterResource(DrawableRes.dropDownArrow),
                contentDescription = "Password Toggle",
                tint = Color.Black
            )
        }
    }
}

/**
 * Forwards its inputs to CollapsingToolbarBar under a fixed title; showClearText becomes the bar's
 * showSearch, and the bar can reset it through onDismissClearText.
 */
@Composable
fun ToolbarForMyCourseList(
    tabTitles: List<String>,
    tabPosition: Int,
    searchValue: String,
    onSearchValueChanged: (String) -> Unit,
    onTabSelectedPosition: (Int) -> Unit,
    onBackPress: () -> Unit,
    showClearText: Boolean,
    onDismissClearText: (Boolean) -> Unit
) {
    Box {
        // Callbacks are wrapped in fresh lambdas that pass their argument straight through, so the
        // toolbar's events reach the caller unchanged.
        CollapsingToolbarBar(
            title = stringResource(ResourceIds.toolbarTitle),
            searchText = searchValue,
            onSearchValueChanged = { onSearchValueChanged(it) },
            onBackPressed = { onBackPress() },
            tabTitles = tabTitles,
            onTabSelected = { onTabSelectedPosition(it) },
            selectedTab = tabPosition,
            showSearch = showClearText,
            onDismissClearText = onDismissClearText
        )
    }
}
