/*
 * Shows the leave management screen that matches the view model's current UI state: either the
 * main warning screen or an attachment viewer. State comes from the view model's pagingData flow,
 * and each recomposition reads the latest snapshot from it. Values go down to the screen as plain
 * parameters. Each user action comes back up as a lambda that forwards to a view model method, so
 * this composable keeps no state of its own. The choice between the two screens rests only on
 * screenType, which this code reads but never sets.
 */
package app.leave.warning

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import app.leave.model.DetailTab
import app.leave.model.LeaveManagementViewModel
import app.lms.attachments.ShowScreen
import app.ui.booleanOrDefault
import app.ui.util.TextFormatter

//Leave Management Screen


@SuppressLint("SuspiciousIndentation")
@Composable
fun LeaveManagementWarningRoute(viewModel: LeaveManagementViewModel)  {
    // Collecting as state makes this composable recompose whenever pagingData emits. uiState.value
    // is read at each use below, so every recomposition sees the newest snapshot. Some inputs,
    // such as selectedTab, searchQuery, isRefreshing and calendarId, are read straight from the
    // view model instead of from this snapshot.
    val uiState = viewModel.pagingData.collectAsState()


    // Only DetailTab.OVERVIEW shows the main screen. Every other screenType value falls through to
    // the attachment viewer branch, so a DetailTab value without its own branch shows the viewer.
    when (uiState.value.screenType) {
        DetailTab.OVERVIEW -> {
            // Nullable state is normalised before it reaches the screen. A null isLoading becomes
            // false, and null lists such as leaveSessionList, categoryList and the three status
            // lists become new empty mutable lists. institutionCalendarList, however, is passed on
            // as null. levelCourseList is copied into a fresh mutable list, so changes the screen
            // makes to it do not reach the state object. The withdraw callback runs the reason
            // through TextFormatter.formatText before passing it, with the process id and status,
            // to onConfirmCancellation.
            leaveManagementWarningScreen(
                isLoading = uiState.value.isLoading.booleanOrDefault(false),
                        bottomSheetLoader = uiState.value.bottomSheetLoader,
                        selectedTab = viewModel.selectedTab,
                        searchQuery = viewModel.searchQuery,
                        onSearchQueryChange = { viewModel.searchCourses(it) },
                        onTabSelected = { viewModel.selectTab(it) },
                        onRefresh = { viewModel.refreshCourseList(it) },
                        isRefreshing = viewModel.isRefreshing,
                        onLoadMore={viewModel.loadMore()},
                        onClickAcknowledge = { viewModel.onClickAcknowledge(it) },
                        selectLeaveType = { viewModel.selectLeaveType() },
                        clearSearchState = { viewModel.clearSearchState() },
                        onSearchCancelled = { viewModel.onSearchCancelled() },
                        isSearchActive = viewModel.isSearchActive,
                        isCourseList = viewModel.isCourseListMode,
                        levelCourseList = uiState.value.levelCourseList?.toMutableList()
                                ?: mutableListOf(),
                        calendarName = viewModel.calendarName,
                        calendarId = viewModel.calendarId,
                        institutionCalendarList = uiState.value.institutionCalendarList?.toMutableList(),
                        onCalendarSelected = { viewModel.onCalendarSelected(it) },
                        calendarModel = uiState.value.calendarModel,
                        selectedSaamTab = uiState.value.selectedSaamTab,
                        classificationType = uiState.value.classificationType,
                        selectedCategory = uiState.value.selectedCategory,
                        selectedType = uiState.value.selectedType,
                        selectedStartDate = uiState.value.selectedStartDate,
                        selectedEndDate = uiState.value.selectedEndDate,
                        calendarStartDate = uiState.value.calendarStartDate,
                        calendarEndDate = uiState.value.calendarEndDate,
                        selectStartTime = uiState.value.startTime ,
                        selectEndTime = uiState.value.endTime,
                        selectStartSession= uiState.value.startSession ,
                        selectEndSession = uiState.value.endSession,
                        applyReason = uiState.value.applyReason,
                        isLmsCancelled = uiState.value.isLmsCancelled,
                        isLmsApplied = uiState.value.isLmsApplied,
                        onTabSelectedClick = { viewModel.onTabSelected(it) },
                        onCategorySelected = { viewModel.selectCategory(it) },
                        onTypeSelected = { viewModel.selectCategoryType(it) },
                        setReason = { viewModel.setReason(it) },
                        uploadDocument = { viewModel.uploadDocument(it) },
                        onSubTypeSelected = { viewModel.selectSubType(it) },
                        onCommentChanged = { viewModel.setComment(it) },
                        onAttachmentClicked={viewModel.openDocument(it)},
                        onToggleChanged = { viewModel.updateToggle(it) },
                        onAttachmentRemoved = { viewModel.removeAttachment(it) },
                        onStatusSelected = { viewModel.selectStatus(it) },
                        onDateSelected = { date, type -> viewModel.onDateSelected(date, type) },
                        onTimeSelected = { time, type -> viewModel.onTimeSelected(time, type) },
                        onSessionSelected = { r, type -> viewModel.updateSessionTime(r, type) },
                        setLeaveReason = { from, to, reason ->
                            viewModel.setLeaveReason(
                                from,
                                to,
                                reason
                            )
                        },
                        onWithDrawProcess = { reason,process_id,status ->
                            viewModel.onConfirmCancellation(
                                TextFormatter.formatText(reason),
                                process_id,
                                status
                            )
                        },
                        onLmsPressClick = { viewModel.onLmsApplyClicked(it) },
                        disabledCalendarDays = uiState.value.disabledCalendarDays,
                        leaveTypeList = viewModel.classificationTypes,
                        leaveSessionList = uiState.value.leaveSessionList ?: mutableListOf(),
                        permissionStatusList = uiState.value.permissionStatusList?: mutableListOf(),
                        leaveStatusList = uiState.value.leaveStatusList?: mutableListOf(),
                        onDutyStatusList = uiState.value.onDutyStatusList?: mutableListOf(),
                        categoryList = uiState.value.categoryList?: mutableListOf(),
                        attachments = uiState.value.attachments ,
                        sessionDetails =uiState.value.sessionDetails?: mutableListOf(),
                        isLmsEnabled = viewModel.isLmsEnabled,
                        isActiveOnly =  viewModel.isActiveOnly,
                        isDataFetched = uiState.value.isDataFetched,
                        resetErrors  = {viewModel.clearError()},
                        resetSuccess  = {viewModel.clearStatusMessage()},
        )

            }
            else -> {
                // The viewer gets a new ArrayList built from viewAttachments, which is empty when
                // that list is null. Pressing back calls showOverview on the view model. Tapping
                // an image calls openDocument, the same method the overview screen's attachment
                // click uses.
                ShowScreen(ArrayList(uiState.value.viewAttachments.orEmpty()),onBackIconPressed={viewModel.showOverview()}, onImageClicked = {viewModel.openDocument(it)})

            }
        }


}
