/*
 * Builds a leave-management screen with a header (banner, search bar and academic-year row), then
 * either a warnings list alone or a two-page pager holding warnings and a leave request form.
 * Nearly all data and every action come in as parameters and leave through callbacks. The screen
 * keeps only the dialog flag, the filter flag, the pager position and the typed withdrawal reason.
 * Control runs from LeaveManagementWarningScreen to ToolbarForLeave, then CollapsingToolbarBar,
 * then TopBar and AcademicYearView. A tap on the year row raises openDialog, which shows
 * AcademicYearSelector, while LmsWarningItem draws the warnings page.
 */
package app.leave.warning

import app.R
import com.zalvario.module.core.data.model.institutionCalendar.InstitutionCalendarList
import com.zalvario.module.core.data.model.leaveManagement.StudentWarningItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.rounded.Info
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.lms.component.PagerTabRow
import app.ui.component.CircularProgressBar
import app.ui.component.TopBar
import academicyear.AcademicYearSelector
import app.ui.util.DateUtils2
import theme.HeaderBackground
import app.leave.model.ApplyDataModel
import app.leave.model.RequestType
import app.lms.overview.LmsOverviewScreen
import app.leave.model.AttachmentModel2
import app.leave.model.LeaveCategory
import app.leave.model.LmsStatusModel
import app.leave.model.PermissionType
import app.leave.model.SessionItem2
import app.leave.model.TypeItem
import app.leave.model.WarningLevelGroup
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import java.util.Locale

/**
 * Shows the academic-year label in red next to an info icon, across a 50dp tappable row. A tap
 * calls onDismissDialog(true), which the screen stores as openDialog.
 */
@Composable
fun AcademicYearView(list: List<InstitutionCalendarList>?,
                        calendarName: String,
                        institutionCalendarId: String,
                        onDismissDialog: (Boolean) -> Unit
) {
    // Stays empty when list is null or has no entries, so the row then shows only the icon.
    var selectedYear = ""
    // Each pass assigns the same value, because the branch depends on calendarName and the list's
    // last entry, not on the current element. The loop only decides whether any label is produced.
    list?.forEach { education ->
        selectedYear = if (calendarName.isEmpty()){
            // With no calendarName, the label is the last entry's calendarName after
            // DateUtils2.toDayMonthYear, placed in academic_year_format. An empty list never
            // reaches this branch.
            stringResource(R.string.academic_year_format, DateUtils2.toDayMonthYear(list.lastOrNull()?.calendarName))
        }else{
            // A non-empty calendarName goes into the format string as given.
            stringResource(R.string.academic_year_format, calendarName)
        }
    }
    Box(modifier = Modifier
        .fillMaxWidth()
        .height(50.dp)
        .clickable {
            onDismissDialog.invoke(true)
        },
        contentAlignment = Alignment.CenterStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = selectedYear,
                modifier = Modifier.padding(start = 12.dp),
                color = Color.Red,
                fontSize = 12.sp,
                fontWeight = FontWeight.Light
            )
            Icon(
                imageVector = Icons.Default.Info, contentDescription = "Password Toggle",
                tint = Color.Red
            )
        }
    }
}

/**
 * Draws a 100dp header: the banner image fills the box, and a translucent column over it holds
 * TopBar and the academic-year row.
 */
@Composable
fun CollapsingToolbarBar(
    id: Int,
    title: String,
    searchText: String,
    onSearchValueChanged: (String) -> Unit,
    onBackPressed: () -> Unit,
    tabTitles: List<String>,
    onTabSelected: (Int) -> Unit,
    selectedTabIndex: Int,
    isLoading: Boolean,
    onDismissClearText: (Boolean) -> Unit,
    calendarName: String,
    list2: List<InstitutionCalendarList>?,
    institutionCalendarId: String,
    openDialog:(Boolean) -> Unit
) {

    val isExpanded by remember { mutableStateOf(false) }

    Box(modifier = Modifier.height(100.dp)) {
        // Drawn first, so the translucent column declared after it paints on top.
        Image(
            painter = painterResource(R.drawable.leave_header_banner),
            contentDescription = "lecture image",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillWidth
        )
        // The 0.7 alpha lets the banner show through behind the title and the year row.
        Column(modifier = Modifier
            .fillMaxWidth()
            .background(HeaderBackground.copy(alpha = 0.7f))
        ) {
            // id comes from the screen as the pager's current page, so TopBar receives 0 or 1 as
            // the user swipes.
            TopBar(id, title, searchText, onSearchValueChanged, onBackPressed, isExpanded, onDismissClearText)
            // The tap result is forwarded unchanged, so a tap ends as openDialog = true in the
            // screen.
            AcademicYearView(list2, calendarName, institutionCalendarId) { openDialog(it) }
        }
    }

}

/**
 * Lays out the whole screen: the toolbar, the year selector, and then either the pager or the
 * warnings list alone. The apply callback gathers the current selections into an ApplyDataModel.
 * Category and type fields are null when no category or permission type is chosen, both sessions
 * are always null, and restrictedDays is sent as disabledDays.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LeaveManagementWarningScreen(
    isLoading: Boolean,
    isLeavePageLoading: Boolean,
    selectedTabPosition: Int,
    searchValue: String,
    onSearchValueChanged: (String) -> Unit,
    onTabSelectedPosition: (Int) -> Unit,
    onRefreshing: (Boolean) -> Unit,
    isRefreshing: Boolean,
    onBackPress: () -> Unit,
    onClickAcknowledge: (StudentWarningItem) -> Unit,
    onClickDropDown: () -> Unit,
    onClickOnGoing: () -> Unit,
    onClickComplete: () -> Unit,
    dropDownStateChanges: Boolean,
    expanded: Boolean,
    levelCourseList: List<WarningLevelGroup>,
    calendarName: String,
    institutionCalendarId: String,
    institutionCalendarList: List<InstitutionCalendarList>?,
    onAcademicYearSelected: (InstitutionCalendarList?) -> Unit,
    selectedAcademicYear: InstitutionCalendarList?,
    selectedSaamTabPosition: Int,
    selectedLeaveType: String,
    selectedCategory: LeaveCategory?,
    selectedPermissionType: PermissionType?,
    startDate: String?,
    endDate: String?,
    startTime: String?,
    endTime: String?,
    leaveReason: String?,
    categoryName: String?,
    categoryTypeName: String?,
    attachmentName: String?,
    attachmentUrl: String?,
    isApplyEnabled: Boolean,
    isCancelEnabled: Boolean,
    restrictedDays: List<Int>,
    leaveTypeList: List<String>,
    sessionList: ArrayList<SessionItem2>?,
    permissionStatusList: ArrayList<LmsStatusModel>,
    leaveStatusList: ArrayList<LmsStatusModel>,
    onDutyStatusList: ArrayList<LmsStatusModel>,
    categoryList: ArrayList<LeaveCategory>?,
    attachmentList: List<AttachmentModel2>?,
    categoryTypeList: ArrayList<TypeItem>?,
    onSaamTabSelected: (Int) -> Unit,
    onLmsLeaveTypeSelected: (String) -> Unit,
    onApplyClicked: (String) -> Unit,
    onCategorySelected: (String) -> Unit,
    onCategoryTypeSelected: (String) -> Unit,
    onApplyReasonEntered: (String) -> Unit,
    onUploadClicked: (String) -> Unit,
    onViewAttachmentClicked: (String) -> Unit,
    onLmsRefreshing: (Boolean) -> Unit,
    onDeleteAttachmentClicked: (AttachmentModel2) -> Unit,
    goToAttachments: (String) -> Unit,
    onSelectDateFromDatePicker: (String, String) -> Unit,
    onTimeSelectedFromTimePicker: (String, String) -> Unit,
    onSessionSelected: (SessionItem2, String) -> Unit,
    onCancelReasonEntered: (String, String, String) -> Unit,
    onConfirmRequestClicked: (String, String, LmsStatusModel) -> Unit,
    onLmsApplyClicked: (ApplyDataModel) -> Unit,
    showSaamTabs: Boolean,
    hideStatusFilter: Boolean,
    isDataFetched: Boolean,
    updateDataFetched: () -> Unit,
    onCancelRequestClicked: () -> Unit,
    isLmsApplied: Boolean
) {

    // openDialog controls whether AcademicYearSelector is visible. It is set from the toolbar's year
    // row and cleared by the dialog itself.
    var openDialog by remember { mutableStateOf(false) }
    // Written through the toolbar's onDismissClearText callback and by AcademicYearSelector, and
    // handed to the toolbar as its isLoading argument.
    var isFilterOpen by remember { mutableStateOf(false) }

        // Only the second title is upper-cased. Locale.ROOT keeps the result the same whatever the
        // device language.
        val tabTitles = listOf(
            stringResource(R.string.first_tab_title),
            stringResource(R.string.second_tab_title).uppercase(Locale.ROOT)
        )

    // Starts on page 0, the warnings page.
    val pagerState = rememberPagerState(initialPage = 0) { 2 }

    // The top bar gets pagerState.currentPage as its id and selectedTabPosition as the selected
    // tab index, so the two can differ.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            ToolbarForLeave(
                pagerState.currentPage, tabTitles, selectedTabPosition, searchValue, onSearchValueChanged,
                onTabSelectedPosition, onBackPress, isFilterOpen, { isFilterOpen = it }, calendarName,
                institutionCalendarId, institutionCalendarList, { openDialog = it }
            )
        },
        backgroundColor = colorResource(R.color.screen_background)
    ) { paddingValues ->
        Column(
            modifier = Modifier.padding(paddingValues),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Sits above the tabs in both layouts, and the chosen year leaves through
            // onAcademicYearSelected.
            AcademicYearSelector(
                openDialog,
                { openDialog = it },
                { isFilterOpen = it },
                onAcademicYearSelected,
                institutionCalendarList
            )
            // When showSaamTabs is false, neither the tab row nor the pager is composed, so
            // pagerState stays at page 0 and the toolbar id stays 0.
            if (showSaamTabs) {
                // Tab taps report through onSaamTabSelected, while the highlighted tab follows
                // selectedSaamTabPosition and pagerState.
                PagerTabRow(tabTitles, onSaamTabSelected, selectedSaamTabPosition, pagerState)
                Spacer(modifier = Modifier.padding(4.dp))
                // The page count given to rememberPagerState must equal the two entries in
                // tabTitles, or PagerTabRow and the pager fall out of step. Page 0 holds warnings
                // and page 1 the leave form.
                HorizontalPager(state = pagerState) { page ->
                    if (page == 0) {
                        // The call is positional: the screen's isLoading lands in LmsWarningItem's
                        // isExpanded, and isRefreshing lands in its isLoading. The first drives
                        // the empty state and progress bar, and the second drives the swipe
                        // indicator.
                        LmsWarningItem(
                            isLoading, expanded, dropDownStateChanges, onClickOnGoing, onClickComplete,
                            selectedAcademicYear, onRefreshing, isRefreshing, onClickAcknowledge, onClickDropDown,
                            levelCourseList, hideStatusFilter
                        )
                    } else {
                        // The reason typed in the withdraw dialog, sent with its confirmation.
                        var cancelReason by remember { mutableStateOf("") }
                        // Several form inputs are fed from differently named values:
                        // isApplyEnabled from isLeavePageLoading, showSheet from isLmsApplied, and
                        // isLmsEnabled from isRefreshing. A withdraw confirmation with a null item
                        // is dropped; otherwise it sends the stored cancelReason, the id (a null
                        // id becomes an empty string) and the item.
                        LmsOverviewScreen(
                            isApplyEnabled = isLeavePageLoading,
                            isLoading = isLoading,
                            selectedLeaveType = selectedLeaveType,
                            selectedCategory = selectedCategory,
                            selectedType = selectedPermissionType,
                            startDate = startDate,
                            endDate = endDate,
                            startTime = startTime,
                            endTime = endTime,
                            title = selectedLeaveType,
                            subtitle = categoryTypeName,
                            uploadLabel = attachmentName,
                            description = leaveReason,
                            note = categoryName,
                            showSheetTrigger = isCancelEnabled,
                            showSheet = isLmsApplied,
                            isLmsEnabled = isRefreshing,
                            restrictedDays = restrictedDays,
                            lmsTypes = leaveTypeList,
                            sessionItems = sessionList,
                            categories = categoryList,
                            statuses = when (selectedLeaveType) {
                                // The status list follows the request type: a value equal to
                                // RequestType.LEAVE.label picks leaveStatusList, and one equal to
                                // RequestType.ON_DUTY.label picks onDutyStatusList.
                                RequestType.LEAVE.label -> leaveStatusList
                                // Any other text, including an empty selectedLeaveType, falls
                                // through to permissionStatusList.
                                RequestType.ON_DUTY.label -> onDutyStatusList
                                else -> permissionStatusList
                            },
                            attachmentList = attachmentList,
                            sessionDetails = null,
                            onLmsTypeSelected = onLmsLeaveTypeSelected,
                            onApplyClicked = onLmsLeaveTypeSelected,
                            onCategorySelected = onCategorySelected,
                            onCategoryTypeSelected = onCategoryTypeSelected,
                            onApplyReasonEntered = onApplyReasonEntered,
                            onUploadClicked = onUploadClicked,
                            onViewAttachmentClicked = onViewAttachmentClicked,
                            onRefreshing = onLmsRefreshing,
                            onDeleteAttachmentClicked = onDeleteAttachmentClicked,
                            goToAttachments = goToAttachments,
                            onSelectDateFromDatePicker = onSelectDateFromDatePicker,
                            onTimeSelectedFromTimePicker = onTimeSelectedFromTimePicker,
                            onSessionSelected = onSessionSelected,
                            onCancellingReasonEntered = { reason, _ -> cancelReason = reason },
                            onConfirmRequestClicked = { id, item ->
                                item?.let { onConfirmRequestClicked(cancelReason, id.orEmpty(), it) }
                            },
                            onLmsApplyClicked = {
                                onLmsApplyClicked(
                                    ApplyDataModel(
                                        classificationType = selectedLeaveType,
                                        categoryId = selectedCategory?.categoryId,
                                        categoryName = selectedCategory?.categoryName,
                                        typeId = selectedPermissionType?.permissionTypeId,
                                        typeName = selectedPermissionType?.permissionTypeName,
                                        startDate = startDate,
                                        endDate = endDate,
                                        startTime = startTime,
                                        endTime = endTime,
                                        startSession = null,
                                        endSession = null,
                                        isProofToBeAttached = selectedPermissionType?.isProofToBeAttached,
                                        isReasonFromApplicant = selectedPermissionType?.isReasonFromApplicant,
                                        disabledDays = restrictedDays,
                                        reason = leaveReason,
                                        attachments = attachmentList
                                    )
                                )
                            },
                            updateDataFetched = updateDataFetched,
                            onCancelRequestClicked = onCancelRequestClicked,
                            isDataFetched = isDataFetched
                        )
                    }
                }
            } else {
                // Uses the same argument mapping as the warnings page inside the pager.
                LmsWarningItem(
                    isLoading, expanded, dropDownStateChanges, onClickOnGoing, onClickComplete,
                    selectedAcademicYear, onRefreshing, isRefreshing, onClickAcknowledge, onClickDropDown,
                    levelCourseList, hideStatusFilter
                )
            }
        }
    }
}

    /**
     * Renders one warnings page: an optional status selector, a calendar status strip, and a
     * pull-to-refresh area holding either an empty message or the warning groups. Despite its
     * name, institutionCalendarList is the single selected calendar, and it is also handed to
     * every card.
     */
    @Composable
    fun LmsWarningItem(
        isExpanded: Boolean,
        expanded: Boolean,
        dropDownStateChanges: Boolean,
        onClickOnGoing: () -> Unit,
        onClickComplete: () -> Unit,
        institutionCalendarList: InstitutionCalendarList?,
        onRefreshing: (Boolean) -> Unit,
        isLoading: Boolean,
        onClickAcknowledge: (StudentWarningItem) -> Unit,
        onClickDropDown: () -> Unit,
        levelCourseList: List<WarningLevelGroup>,
        hideStatusFilter: Boolean
    ) {

    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // hideStatusFilter hides the selector here and is also passed on to each card.
        if (!hideStatusFilter) {
            OngoingCompleteSelector(expanded, dropDownStateChanges, { onClickOnGoing() }, { onClickComplete() })
        }
        // The status strip appears only for a non-null calendar with a non-blank endDate;
        // otherwise only the list area is shown.
        if (institutionCalendarList != null && !institutionCalendarList.endDate.isNullOrBlank()) {
            // This one value sets the corner radius, the vertical padding and the text's start
            // gap, all 4dp.
            val size = 4
            // the status colours depend on whether the calendar is active and its end date is still pending
            Row(
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .fillMaxWidth()
                    .background(
                        colorResource(
                            if (institutionCalendarList.isActive == true) {
                                // For example, isActive true with the end of day not yet passed
                                // gives the open colour. isActive true with a passed end date
                                // gives closed, and isActive false or null gives inactive.
                                if (DateUtils2.isPastEndOfDay(institutionCalendarList.endDate) == false) R.color.calendar_open_background
                                else R.color.calendar_closed_background
                            } else R.color.calendar_inactive_background
                        ),
                        RoundedCornerShape(size.dp)
                    )
                    .padding(horizontal = 8.dp, vertical = size.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = Icons.Rounded.Info, contentDescription = "Info",
                    tint = colorResource(
                        if (institutionCalendarList.isActive == true) {
                            // The icon tint takes the same three-way branch, using the icon colour
                            // resources.
                            if (DateUtils2.isPastEndOfDay(institutionCalendarList.endDate) == false) R.color.calendar_open_icon
                            else R.color.calendar_closed_icon
                        } else R.color.calendar_inactive_icon
                    )
                )
                // This label choice must match the background and icon branches above. An isActive
                // that is null counts as inactive, and a null result from isPastEndOfDay counts
                // as closed.
                val statusText = if (institutionCalendarList.isActive == true) {
                    if (DateUtils2.isPastEndOfDay(institutionCalendarList.endDate) == false) {
                        // Each label wraps its state word in status_format.
                        stringResource(R.string.status_format, stringResource(R.string.calendar_status_open))
                    } else {
                        stringResource(R.string.status_format, stringResource(R.string.calendar_status_closed))
                    }
                } else {
                    stringResource(R.string.status_format, stringResource(R.string.calendar_status_inactive))
                }
                Text(
                    text = statusText,
                    modifier = Modifier.padding(start = size.dp),
                    color = colorResource(R.color.calendar_status_text),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Light
                )
            }
        }
        // The Box takes all remaining height, so the refresh area and the centred empty message
        // fill the page.
        Box(modifier = Modifier.fillMaxSize()) {
            // The state is created once, and the library resets its refreshing flag from isLoading
            // on each recomposition, so the spinner follows the caller's value.
            val swipeRefreshState = rememberSwipeRefreshState(isLoading)
            // A pull calls onRefreshing(true). The indicator keeps showing until the caller passes
            // isLoading back as false.
            SwipeRefresh(
                state = swipeRefreshState,
                onRefresh = { onRefreshing.invoke(true) },
                indicator = { state, trigger ->
                    SwipeRefreshIndicator(state = state, refreshTriggerDistance = trigger)
                }
            ) {
                // The empty message shows only when there are no groups and isExpanded is false.
                // While isExpanded is true, an empty list gives a blank LazyColumn with the
                // progress bar instead.
                if (levelCourseList.isEmpty() && !isExpanded) {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            // The drawable is tinted half-transparent black to match the message
                            // text.
                            Icon(
                                painter = painterResource(R.drawable.empty_list_image),
                                contentDescription = "",
                                tint = Color.Black.copy(alpha = 0.5f)
                            )
                            // Upper-cased with Locale.ROOT, so the message does not change with
                            // the device language.
                            Text(
                                text = stringResource(R.string.empty_list_message).uppercase(Locale.ROOT),
                                modifier = Modifier.padding(top = 4.dp),
                                color = Color.Black.copy(alpha = 0.5f),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Light
                            )
                        }
                    }
                } else {
                    LazyColumn {
                        // Emits one card per WarningLevelGroup, in list order. Each card gets the
                        // same calendar, callbacks and hideStatusFilter flag.
                        items(levelCourseList) { item ->
                            LeaveManagementWarningCardviewItem(
                                item, institutionCalendarList, onClickDropDown, onClickAcknowledge, hideStatusFilter
                            )
                        }
                    }
                }
                // Receives true only when isExpanded is true and isLoading is false. For example,
                // true and false pass true, while true and true pass false and leave only the
                // swipe indicator.
                CircularProgressBar(isExpanded && !isLoading)
            }
        }
    }
    }

    /**
     * Wraps CollapsingToolbarBar with the title from leave_management_title. The arguments are
     * forwarded in a different order, with list passed as list2.
     */
    @Composable
    fun ToolbarForLeave(
        id: Int,
        tabTitles: List<String>,
        selectedTabIndex: Int,
        searchValue: String,
        onSearchValueChanged: (String) -> Unit,
        onTabSelectedPosition: (Int) -> Unit,
        onBackPress: () -> Unit,
        isLoading: Boolean,
        onDismissClearText: (Boolean) -> Unit,
        calendarName: String,
        institutionCalendarId: String,
        list: List<InstitutionCalendarList>?,
        openDialog: (Boolean) -> Unit
    ) {
        Box {
            val title: String = stringResource(R.string.leave_management_title)

            // Each callback is wrapped in a lambda that forwards its argument unchanged.
            CollapsingToolbarBar(
                id, title, searchValue, { onSearchValueChanged(it) }, { onBackPress() }, tabTitles,
                { onTabSelectedPosition(it) }, selectedTabIndex, isLoading, onDismissClearText, calendarName, list,
                institutionCalendarId, { openDialog(it) }
            )
        }
    }
