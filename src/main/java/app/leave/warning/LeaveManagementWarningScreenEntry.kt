package app.leave.warning

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import app.leave.model.ApplyDataModel
import app.leave.model.AttachmentModel2
import app.leave.model.LeaveCategory
import app.leave.model.LmsStatusModel
import app.leave.model.PermissionType
import app.leave.model.SessionDetails
import app.leave.model.SessionItem2
import app.leave.model.TypeItem
import app.leave.model.WarningLevelGroup
import com.zalvario.module.core.data.model.institutionCalendar.InstitutionCalendarList
import com.zalvario.module.core.data.model.leaveManagement.StudentWarningItem

/**
 * The leave management screen as LeaveManagementWarningRoute calls it: passes the route's state
 * and callbacks on to LeaveManagementWarningScreen. Back goes to the activity's back dispatcher.
 * onLoadMore, clearSearchState, onSearchCancelled, isCourseList, calendarStartDate,
 * calendarEndDate, isLmsCancelled, onToggleChanged and sessionDetails have no slot
 * in LeaveManagementWarningScreen and are not used here.
 */
@Composable
fun leaveManagementWarningScreen(
    isLoading: Boolean,
    bottomSheetLoader: Boolean,
    selectedTab: Int,
    searchQuery: String,
    onSearchQueryChange: (String) -> Unit,
    onTabSelected: (Int) -> Unit,
    onRefresh: (Boolean) -> Unit,
    isRefreshing: Boolean,
    onLoadMore: () -> Unit,
    onClickAcknowledge: (StudentWarningItem) -> Unit,
    selectLeaveType: () -> Unit,
    clearSearchState: () -> Unit,
    onSearchCancelled: () -> Unit,
    isSearchActive: Boolean,
    isCourseList: Boolean,
    levelCourseList: List<WarningLevelGroup>,
    calendarName: String,
    calendarId: String,
    institutionCalendarList: List<InstitutionCalendarList>?,
    onCalendarSelected: (InstitutionCalendarList?) -> Unit,
    calendarModel: InstitutionCalendarList?,
    selectedSaamTab: Int,
    classificationType: String,
    selectedCategory: LeaveCategory?,
    selectedType: PermissionType?,
    selectedStartDate: String?,
    selectedEndDate: String?,
    calendarStartDate: String?,
    calendarEndDate: String?,
    selectStartTime: String?,
    selectEndTime: String?,
    selectStartSession: String?,
    selectEndSession: String?,
    applyReason: String?,
    isLmsCancelled: Boolean,
    isLmsApplied: Boolean,
    onTabSelectedClick: (Int) -> Unit,
    onCategorySelected: (String) -> Unit,
    onTypeSelected: (String) -> Unit,
    setReason: (String) -> Unit,
    uploadDocument: (String) -> Unit,
    onSubTypeSelected: (String) -> Unit,
    onCommentChanged: (String) -> Unit,
    onAttachmentClicked: (String) -> Unit,
    onToggleChanged: (Boolean) -> Unit,
    onAttachmentRemoved: (AttachmentModel2) -> Unit,
    onStatusSelected: (LmsStatusModel) -> Unit,
    onDateSelected: (String, String) -> Unit,
    onTimeSelected: (String, String) -> Unit,
    onSessionSelected: (SessionItem2, String) -> Unit,
    setLeaveReason: (String, String, String) -> Unit,
    onWithDrawProcess: (String, String, LmsStatusModel) -> Unit,
    onLmsPressClick: (ApplyDataModel) -> Unit,
    disabledCalendarDays: List<Int>,
    leaveTypeList: List<String>,
    leaveSessionList: MutableList<SessionItem2>,
    permissionStatusList: MutableList<LmsStatusModel>,
    leaveStatusList: MutableList<LmsStatusModel>,
    onDutyStatusList: MutableList<LmsStatusModel>,
    categoryList: MutableList<LeaveCategory>,
    attachments: ArrayList<AttachmentModel2>?,
    sessionDetails: MutableList<SessionDetails>,
    isLmsEnabled: Boolean,
    isActiveOnly: Boolean,
    isDataFetched: Boolean,
    resetErrors: () -> Unit,
    resetSuccess: () -> Unit,
) {
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    // Whether a warning card's drop-down is open; only the screen reads it.
    var isDropDownOpen by remember { mutableStateOf(false) }
    LeaveManagementWarningScreen(
        isLoading = isLoading,
        isLeavePageLoading = bottomSheetLoader,
        selectedTabPosition = selectedTab,
        searchValue = searchQuery,
        onSearchValueChanged = onSearchQueryChange,
        onTabSelectedPosition = onTabSelected,
        onRefreshing = onRefresh,
        isRefreshing = isRefreshing,
        onBackPress = { backDispatcher?.onBackPressed() },
        onClickAcknowledge = onClickAcknowledge,
        onClickDropDown = { isDropDownOpen = !isDropDownOpen },
        // selectLeaveType switches between on-going (active courses only) and all warnings.
        onClickOnGoing = { if (!isActiveOnly) selectLeaveType() },
        onClickComplete = { if (isActiveOnly) selectLeaveType() },
        dropDownStateChanges = isActiveOnly,
        expanded = isDropDownOpen,
        levelCourseList = levelCourseList,
        calendarName = calendarName,
        institutionCalendarId = calendarId,
        institutionCalendarList = institutionCalendarList,
        onAcademicYearSelected = onCalendarSelected,
        selectedAcademicYear = calendarModel,
        selectedSaamTabPosition = selectedSaamTab,
        selectedLeaveType = classificationType,
        selectedCategory = selectedCategory,
        selectedPermissionType = selectedType,
        startDate = selectedStartDate,
        endDate = selectedEndDate,
        startTime = selectStartTime,
        endTime = selectEndTime,
        leaveReason = applyReason,
        categoryName = selectedCategory?.categoryName,
        categoryTypeName = selectedType?.permissionTypeName,
        attachmentName = attachments?.lastOrNull()?.name,
        attachmentUrl = attachments?.lastOrNull()?.url,
        isApplyEnabled = !bottomSheetLoader && selectedType != null,
        isCancelEnabled = !bottomSheetLoader,
        restrictedDays = disabledCalendarDays,
        leaveTypeList = leaveTypeList,
        sessionList = ArrayList(leaveSessionList),
        permissionStatusList = ArrayList(permissionStatusList),
        leaveStatusList = ArrayList(leaveStatusList),
        onDutyStatusList = ArrayList(onDutyStatusList),
        categoryList = ArrayList(categoryList),
        attachmentList = attachments,
        categoryTypeList = selectedCategory?.permissionTypeList
            ?.map { TypeItem(it.permissionTypeId, it.permissionTypeName) }
            ?.toCollection(ArrayList()),
        onSaamTabSelected = onTabSelectedClick,
        onLmsLeaveTypeSelected = onSubTypeSelected,
        onApplyClicked = onCommentChanged,
        onCategorySelected = onCategorySelected,
        onCategoryTypeSelected = onTypeSelected,
        onApplyReasonEntered = setReason,
        onUploadClicked = uploadDocument,
        onViewAttachmentClicked = onAttachmentClicked,
        // Reloading the leave page is selecting it again.
        onLmsRefreshing = { onTabSelectedClick(1) },
        onDeleteAttachmentClicked = onAttachmentRemoved,
        goToAttachments = { id ->
            (permissionStatusList + leaveStatusList + onDutyStatusList)
                .firstOrNull { it.id == id }?.let(onStatusSelected)
        },
        onSelectDateFromDatePicker = onDateSelected,
        onTimeSelectedFromTimePicker = onTimeSelected,
        onSessionSelected = onSessionSelected,
        onCancelReasonEntered = setLeaveReason,
        onConfirmRequestClicked = onWithDrawProcess,
        onLmsApplyClicked = onLmsPressClick,
        showSaamTabs = isLmsEnabled,
        hideStatusFilter = isSearchActive,
        isDataFetched = isDataFetched,
        updateDataFetched = resetSuccess,
        onCancelRequestClicked = resetErrors,
        isLmsApplied = isLmsApplied
    )
}
