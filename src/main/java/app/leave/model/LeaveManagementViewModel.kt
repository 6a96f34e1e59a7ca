package app.leave.model

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.data.repository.SaamRepository
import app.navigation.ActivityNavigation
import app.navigation.ActivityNavigationOptions
import app.preferences.AppPreferences
import app.ui.base.BaseViewModel
import app.ui.rawText
import app.ui.util.convertLocalToUtc
import app.ui.util.emptyText
import app.ui.sanitizeUrl
import app.ui.util.UiText
import com.google.gson.Gson
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem
import com.zalvario.module.core.data.model.leaveManagement.saam.GlobalSettingResponse
import com.zalvario.module.core.data.model.leaveManagement.saam.LmsAttachmentResponseModel
import com.zalvario.module.core.data.model.leaveManagement.saam.LmsCalendarRangeModel
import com.zalvario.module.core.data.model.leaveManagement.saam.LmsCalendarRangeResponse
import com.zalvario.module.core.data.model.leaveManagement.saam.LmsSettingResponse
import com.zalvario.module.core.data.model.leaveManagement.saam.Categories
import com.zalvario.module.lecture.ui.lecturedetail.SessionDetailActivity
import com.zalvario.module.lecture.ui.lecturedetail.data.SessionBundle
import globalsetting.GlobalSettingResponseModel
import java.util.Calendar
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import org.koin.core.component.inject
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.data.repository.DashboardRepository
import com.zalvario.module.core.data.model.institutionCalendar.InstitutionCalendarList
import com.zalvario.module.core.data.model.leaveManagement.StudentWarningItem
import com.zalvario.module.core.data.model.leaveManagement.saam.DateAndTimeRange
import com.zalvario.module.core.data.model.leaveManagement.saam.LmsApplyRequest
import com.zalvario.module.core.data.model.leaveManagement.saam.LmsAttachmentModel
import com.zalvario.module.core.data.model.leaveManagement.saam.LmsCancellationRequest
import com.zalvario.module.core.data.model.leaveManagement.saam.Session
import kotlinx.coroutines.launch

/**
 * ViewModel for managing Leave Management state and operations.
 *
 * Manages the following state and operations:
 * - **Data Loading**: Fetches settings per request type (PERMISSION, ON_DUTY, LEAVE), working days,
 *   categories and calendar ranges
 * - **Attachments**: Handles uploaded documents and upload callbacks
 * - **Calendar**: Manages disabled days and calendar range data
 * - **UI State**: Provides reactive state updates via StateFlow
 */
class LeaveManagementViewModel : BaseViewModel() {

    private val getSaamRepository: SaamRepository by inject()
    private val preferenceManager: AppPreferences by inject()

    fun getSaamRepository(): SaamRepository = getSaamRepository

    /** Institution calendar the leave requests are made in; starts at the stored calendar. */
    var calendarId: String = preferenceManager.getInstitutionCalendar().orEmpty()

    private val _uiState = MutableStateFlow(MyCourseViewModelState())

    val pagingData: StateFlow<MyCourseUiState> = MappedFlow(_uiState)
        .stateIn(viewModelScope, SharingStarted.Eagerly, _uiState.value.toDetailState())

    private fun showErrorMessage(message: UiText) = postStringType(message)

    /** Active categories only, each with its types. A null list gives null. */
    private fun loadCategoriesFrom(categories: ArrayList<Categories>?): ArrayList<LmsCategoryModel>? =
        categories?.filter { it?.isActive == true }?.map { category ->
            LmsCategoryModel(
                id = category?.id,
                categoryName = category?.categoryName,
                types = category?.types?.map { type ->
                    PermissionType(
                        permissionTypeId = type?.id,
                        permissionTypeName = type?.typeName,
                        isProofToBeAttached = type?.isProofToBeAttached,
                        isReasonFromApplicant = type?.isReasonFromApplicant,
                        categoryName = category.categoryName
                    )
                }
            )
        }?.toCollection(ArrayList())

    /**
     * Days whose isActive is exactly false, as Calendar.DAY_OF_WEEK numbers (Sunday 1 .. Saturday 7).
     */
    private suspend fun loadDisabledDaysFrom(data: GlobalSettingResponseModel?): ArrayList<Int>? = disabledDaysCall(data)

    /** The range whose id equals calendarId, or null. */
    private fun fetchCalendarRangeFrom(data: ArrayList<LmsCalendarRangeModel>?): LmsCalendarRangeModel? =
        data?.find { it.id == calendarId }

    fun openSessionDetail(currentSchedule: ScheduleItem?) {
        val sessionBundle = SessionBundle(
            sessionId = currentSchedule?.session?.sessionId, courseId = currentSchedule?.courseId, instCalendarId = currentSchedule?.instCalendarId ?: preferenceManager.getInstitutionCalendar(), programId = currentSchedule?.programId, yearNo = currentSchedule?.yearNo, scheduleId = currentSchedule?.scheduleId, levelNo = currentSchedule?.levelNo, type = currentSchedule?.type, mergeStatus = currentSchedule?.mergeStatus ?: false, rotation = currentSchedule?.rotation, term = currentSchedule?.term, rotationCount = currentSchedule?.rotationCount
        )
        val bundle = Bundle()
        bundle.putString("session_item", Gson().toJson(sessionBundle))
        val options = ActivityNavigationOptions()
        options.extras = bundle
        navigate(ActivityNavigation(SessionDetailActivity::class.java, false, options))
    }

    /** Leaves the attachment viewer and shows the main screen again. */
    fun showOverview() {
        _uiState.update { it.copy(screenType = DetailTab.OVERVIEW, lastUpdated = System.currentTimeMillis()) }
    }

    fun openDocument(url: String?) = openImageViewer(url)

    /**
     * Maps a request-type label to the setting key sent to the repository. Any other label returns
     * null without making a request.
     */
    inner class FetchSettingsResponse(private val type: String) {
        suspend operator fun invoke(): LmsSettingResponse? {
            return when (type) {
                RequestType.PERMISSION.label -> getSaamRepository.getLmsStudentSetting(
                    "permission",
                    calendarId
                )

                RequestType.ON_DUTY.label -> getSaamRepository.getLmsStudentSetting(
                    "on_duty",
                    calendarId
                )

                RequestType.LEAVE.label -> getSaamRepository.getLmsStudentSetting(
                    "leave",
                    calendarId
                )

                else -> null
            }
        }
    }

    /**
     * A null response or missing categories passes null on to loadCategoriesFrom.
     */
    inner class LoadCategoriesFromSettings(private val response: LmsSettingResponse?) {
        suspend operator fun invoke(): ArrayList<LmsCategoryModel>? {
            val settings = response?.data?.categories
            return loadCategoriesFrom(settings)
        }
    }

    inner class FetchWorkingDaysResponse {
        suspend operator fun invoke(): GlobalSettingResponse {
            return getSaamRepository.getWorkingDays(calendarId)
        }

    }

    /**
     * A null response passes null data on to loadDisabledDaysFrom.
     */
    inner class LoadDisabledDays(private val response: GlobalSettingResponse?) {
        suspend operator fun invoke(): ArrayList<Int>? {
            val data = response?.getData()
            return loadDisabledDaysFrom(data)
        }
    }

    inner class FetchCalendarRangeResponse {
        suspend operator fun invoke(): LmsCalendarRangeResponse {
            return getSaamRepository.getCalendarRange(calendarId)
        }
    }

    /**
     * A null response passes null data on to fetchCalendarRangeFrom.
     */
    inner class LoadCalendarRangeData(private val response: LmsCalendarRangeResponse?) {
        suspend operator fun invoke(): LmsCalendarRangeModel? {
            val data = response?.data
            return fetchCalendarRangeFrom(data)
        }
    }

    inner class HandleUploadedDocument {
        suspend operator fun invoke(response: LmsAttachmentResponseModel?) {
            // A response without data counts as a failed upload and clears every attachment
            // already in the state, not just the new one.
            val shouldShowErrorMessage = if (response?.data != null) {
                // The file is only added when the current state already holds an attachment list.
                val attachmentFiles = _uiState.value.attachments
                // The list from the current state is changed in place, and the same instance is
                // passed back to copy. When it is null, nothing is added and attachments stay
                // null.
                attachmentFiles?.add(
                    AttachmentModel2(
                        name = response.data?.name,
                        url = sanitizeUrl(response.data?.url),
                        signedUrl = response.data?.signedUrl,
                        size = response.data?.size
                    )
                )
                _uiState.update { state ->
                    state.copy(
                        lastUpdated = System.currentTimeMillis(),
                        isUploading = false,
                        attachments = attachmentFiles
                    )
                }
                false
            } else {
                true
            }
            if (shouldShowErrorMessage) {
                _uiState.update { state ->
                    state.copy(
                        lastUpdated = System.currentTimeMillis(),
                        isUploading = false,
                        attachments = arrayListOf()
                    )
                }
            }
        }
    }

    /**
     * Sets the upload flag of the UI state.
     */
    inner class ResetUploadState : () -> Unit {
        /**
         * Marks an upload as in progress. Within this class, only HandleUploadedDocument sets
         * isUploading back to false.
         */
        override fun invoke() {
            _uiState.update { state ->
                state.copy(
                    isUploading = true
                )
            }
        }
    }

    /**
     * Sets the upload flag of the UI state.
     */
    inner class ClearUploadProgress : () -> Unit {
        /**
         * Same effect as ResetUploadState: isUploading becomes true.
         */
        override fun invoke() {
            _uiState.update { state ->
                state.copy(
                    isUploading = true
                )
            }
        }
    }

    /**
     * Callback for upload progress updates; the progress value itself is not stored.
     */
    inner class UploadProgressCallback : (Float) -> Unit {
        fun updateProgress(progress: Float) {
            _uiState.update { state ->
                state.copy(
                    isUploading = true
                )
            }
        }

        override fun invoke(progress: Float) {
            updateProgress(progress)
        }
    }

    /**
     * Callback for upload errors.
     */
    inner class UploadErrorCallback : (String) -> Unit {
        /**
         * isUploading stays true after an error, and errorMessage is not shown. The user always
         * sees the fixed "Upload failed" text.
         */
        fun onUploadError(errorMessage: String) {
            _uiState.update { state ->
                state.copy(
                    isUploading = true
                )
            }
            showErrorMessage("Upload failed".rawText())
        }

        override fun invoke(errorMessage: String) {
            onUploadError(errorMessage)
        }
    }

    // ---- Warnings page, search, calendar and leave form (state read by LeaveManagementWarningRoute) ----

    private val dashboardRepository: DashboardRepository by inject()

    /** Every warning of the last load; the state's lists are this list after search and filter. */
    private var allWarnings: List<StudentWarningItem>? = null

    /** Index of the selected tab of the warnings toolbar. */
    var selectedTab: Int by mutableStateOf(0)
        private set
    var searchQuery: String by mutableStateOf("")
        private set
    var isRefreshing: Boolean by mutableStateOf(false)
        private set
    var isSearchActive: Boolean by mutableStateOf(false)
        private set

    /** True while the warnings are shown grouped by level (no search text). */
    val isCourseListMode: Boolean get() = !isSearchActive

    /** Name of the calendar in calendarId; empty until a calendar is chosen or the list is loaded. */
    var calendarName: String by mutableStateOf("")
        private set

    /** True shows only warnings of active courses (on-going); false shows all of them. */
    var isActiveOnly: Boolean by mutableStateOf(true)
        private set

    /** Leave requests (the SAAM tabs) are offered only when the institution enables LMS leave. */
    val isLmsEnabled: Boolean get() = preferenceManager.isLmsLeave()

    /** Labels of the request types, in the order the leave page offers them. */
    val classificationTypes: List<String> = listOf(
        RequestType.PERMISSION.label, RequestType.LEAVE.label, RequestType.ON_DUTY.label
    )

    private var comment: String = ""
    private var isProofToggled: Boolean? = null
    private var selectedStatus: LmsStatusModel? = null

    init {
        refreshCourseList(false)
        loadCalendars()
    }

    /** Loads the warnings of calendarId; a pull to refresh shows the refresh indicator meanwhile. */
    fun refreshCourseList(isRefresh: Boolean) {
        if (isRefresh) isRefreshing = true else _uiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            val response = dashboardRepository.getCourseWarning(calendarId, false)
            allWarnings = response.data?.studentWarningData
            isRefreshing = false
            applyWarningFilter()
        }
    }

    /** The warning list is loaded in one response; the next call loads it again from the server. */
    fun loadMore() {
        if (!isRefreshing && !_uiState.value.isLoading) refreshCourseList(false)
    }

    private fun applyWarningFilter() {
        val query = searchQuery.trim()
        val filtered = allWarnings
            ?.filter { !isActiveOnly || it.isActiveCourse != false }
            ?.filter {
                query.isEmpty() || it.warningName.orEmpty().contains(query, true) ||
                    it.courseId?.courseName.orEmpty().contains(query, true)
            }
        // One group per warning level, in first-seen order; the first group starts expanded.
        val groups = filtered?.groupBy { it.warningName }?.map { (name, items) ->
            WarningLevelGroup(name, false, items, items.firstOrNull()?.colorCode)
        }?.onEachIndexed { index, group -> if (index == 0) group.showMore = true }
        _uiState.update {
            it.copy(
                isLoading = false,
                courseList = filtered,
                levelCourseList = groups,
                lastUpdated = System.currentTimeMillis()
            )
        }
    }

    fun searchCourses(query: String) {
        searchQuery = query
        isSearchActive = query.isNotEmpty()
        applyWarningFilter()
    }

    fun selectTab(position: Int) {
        selectedTab = position
    }

    /** Clears the search text and shows every warning again. */
    fun clearSearchState() {
        searchCourses("")
    }

    fun onSearchCancelled() {
        clearSearchState()
    }

    /** Switches between on-going (active courses only) and all warnings. */
    fun selectLeaveType() {
        isActiveOnly = !isActiveOnly
        applyWarningFilter()
    }

    /** Acknowledges the warning; on success it is marked acknowledged and the list redrawn. */
    fun onClickAcknowledge(item: StudentWarningItem) {
        val id = item.id ?: return
        viewModelScope.launch {
            val response = dashboardRepository.putStudentAcknowledge(id)
            if (response.message.equals("DATA_UPDATE", false)) {
                allWarnings?.find { it.id == id }?.acknowledge = true
            }
            applyWarningFilter()
        }
    }

    /** Loads the student's calendars; the one in calendarId gives calendarName and calendarModel. */
    private fun loadCalendars() {
        viewModelScope.launch {
            val calendars = FetchCalendarRangeResponse()().data?.map {
                InstitutionCalendarList(it.id, it.calendarName, it.isActive, it.endDate)
            }?.toCollection(ArrayList())
            val current = calendars?.find { it.id == calendarId }
            if (current != null) calendarName = current.calendarName.orEmpty()
            _uiState.update {
                it.copy(
                    institutionCalendarList = calendars,
                    calendarModel = current,
                    lastUpdated = System.currentTimeMillis()
                )
            }
        }
    }

    /** Changes the calendar and loads its warnings and leave data again. */
    fun onCalendarSelected(calendar: InstitutionCalendarList?) {
        calendar ?: return
        calendarId = calendar.id.orEmpty()
        calendarName = calendar.calendarName.orEmpty()
        _uiState.update { it.copy(calendarModel = calendar, lastUpdated = System.currentTimeMillis()) }
        refreshCourseList(false)
        if (_uiState.value.selectedSaamTab == 1) loadLeavePage(_uiState.value.classificationType)
    }

    /** Selects the warnings page (0) or the leave page (1); the leave page loads its data. */
    fun onTabSelected(position: Int) {
        _uiState.update { it.copy(selectedSaamTab = position, lastUpdated = System.currentTimeMillis()) }
        if (position == 1) loadLeavePage(_uiState.value.classificationType)
    }

    /**
     * Picks the request type of the leave page (a RequestType label) and loads its categories and
     * requests.
     */
    fun selectSubType(type: String) {
        _uiState.update {
            it.withEmptyForm().copy(classificationType = type, selectedCategory = null, selectedType = null, lastUpdated = System.currentTimeMillis())
        }
        loadLeavePage(type)
    }

    private fun loadLeavePage(type: String) {
        _uiState.update { it.copy(bottomSheetLoader = true) }
        viewModelScope.launch {
            val categories = lmsCategoriesCall(FetchSettingsResponse(type)()?.data?.categories)
            val disabledDays = LoadDisabledDays(FetchWorkingDaysResponse()())()
            val range = LoadCalendarRangeData(FetchCalendarRangeResponse()())()
            val statusList = loadStatusList(type)
            _uiState.update {
                it.copy(
                    bottomSheetLoader = false,
                    isDataFetched = true,
                    categoryList = categories,
                    disabledCalendarDays = disabledDays ?: arrayListOf(),
                    calendarStartDate = range?.startDate,
                    calendarEndDate = range?.endDate,
                    permissionStatusList = if (type == RequestType.PERMISSION.label) statusList else it.permissionStatusList,
                    leaveStatusList = if (type == RequestType.LEAVE.label) statusList else it.leaveStatusList,
                    onDutyStatusList = if (type == RequestType.ON_DUTY.label) statusList else it.onDutyStatusList,
                    lastUpdated = System.currentTimeMillis()
                )
            }
        }
    }

    /** The student's requests of the type, newest server order kept. */
    private suspend fun loadStatusList(type: String): ArrayList<LmsStatusModel> {
        val key = when (type) {
            RequestType.LEAVE.label -> "leave"
            RequestType.ON_DUTY.label -> "on_duty"
            else -> "permission"
        }
        return leaveApplicationStatusCall(key)?.getData()?.getLmsStudentData()
            ?.map { data ->
                LmsStatusModel(
                    id = data.id,
                    date = data.dateAndTimeRange?.startDate,
                    permissionType = data.typeName,
                    requestedHours = data.noOfHours,
                    approvalStatus = data.approvalStatus,
                    categoryId = data.categoryId,
                    typeId = data.typeId,
                    attachments = data.attachments?.map {
                        AttachmentModel2(name = it.name, url = it.url, signedUrl = it.signedUrl, size = it.size)
                    }
                )
            }?.toCollection(ArrayList()) ?: arrayListOf()
    }

    fun selectCategory(categoryId: String) {
        _uiState.update { state ->
            val category = state.categoryList?.find { it.categoryId == categoryId }
            state.copy(
                selectedCategory = category,
                typeList = category?.permissionTypeList,
                selectedType = null,
                lastUpdated = System.currentTimeMillis()
            )
        }
    }

    fun selectCategoryType(typeId: String) {
        _uiState.update { state ->
            state.copy(
                selectedType = state.typeList?.find { it.permissionTypeId == typeId },
                lastUpdated = System.currentTimeMillis()
            )
        }
    }

    fun setReason(reason: String) {
        _uiState.update { it.copy(applyReason = reason, lastUpdated = System.currentTimeMillis()) }
    }

    fun setComment(text: String) {
        comment = text
    }

    /** Whether the applicant attaches proof. */
    fun updateToggle(isOn: Boolean?) {
        isProofToggled = isOn
    }

    /** Uploads the file at the path; HandleUploadedDocument adds it to the attachments. */
    fun uploadDocument(path: String) {
        viewModelScope.launch {
            getSaamRepository.uploadAttachment(
                path, ResetUploadState(), ClearUploadProgress(), UploadProgressCallback(), UploadErrorCallback()
            ).collect { HandleUploadedDocument()(it) }
        }
    }

    fun removeAttachment(attachment: AttachmentModel2) {
        _uiState.update { state ->
            state.copy(
                attachments = state.attachments?.filterNot { it == attachment }?.toCollection(ArrayList()),
                lastUpdated = System.currentTimeMillis()
            )
        }
    }

    /** Opens the attachments of a request in the attachment viewer. */
    fun selectStatus(status: LmsStatusModel) {
        selectedStatus = status
        _uiState.update {
            it.copy(
                screenType = DetailTab.ATTACHMENTS,
                viewAttachments = status.attachments?.toCollection(ArrayList()),
                lastUpdated = System.currentTimeMillis()
            )
        }
    }

    /** type "start" sets the start date, any other the end date. */
    fun onDateSelected(date: String, type: String) {
        _uiState.update {
            if (type == "start") it.copy(selectedStartDate = date, lastUpdated = System.currentTimeMillis())
            else it.copy(selectedEndDate = date, lastUpdated = System.currentTimeMillis())
        }
    }

    /** type "start" sets the start time, any other the end time. */
    fun onTimeSelected(time: String, type: String) {
        _uiState.update {
            if (type == "start") it.copy(startTime = time, lastUpdated = System.currentTimeMillis())
            else it.copy(endTime = time, lastUpdated = System.currentTimeMillis())
        }
    }

    /** type "start" sets the start session, any other the end session. */
    fun updateSessionTime(session: SessionItem2, type: String) {
        _uiState.update {
            if (type == "start") it.copy(startSession = session.sessionName, lastUpdated = System.currentTimeMillis())
            else it.copy(endSession = session.sessionName, lastUpdated = System.currentTimeMillis())
        }
    }

    /** Sets the dates and the reason of the request in one step. */
    fun setLeaveReason(from: String, to: String, reason: String) {
        _uiState.update {
            it.copy(selectedStartDate = from, selectedEndDate = to, applyReason = reason, lastUpdated = System.currentTimeMillis())
        }
    }

    /** Withdraws the request: sends its new status with the reason, then reloads the list. */
    fun onConfirmCancellation(reason: String, processId: String, status: LmsStatusModel) {
        viewModelScope.launch {
            val response = getSaamRepository.updateCancelConfirmationRequest(
                calendarId,
                LmsCancellationRequest(
                    id = status.id ?: processId,
                    approvalStatus = "Withdrawn",
                    categoryId = status.categoryId.orEmpty(),
                    reason = reason,
                    typeId = status.typeId.orEmpty()
                )
            )
            _uiState.update { it.copy(isLmsCancelled = response != null, lastUpdated = System.currentTimeMillis()) }
            loadLeavePage(_uiState.value.classificationType)
        }
    }

    /** Sends the request built from the form; a success reloads the request list. */
    fun onLmsApplyClicked(data: ApplyDataModel) {
        _uiState.update { it.copy(bottomSheetLoader = true) }
        viewModelScope.launch {
            val request = LmsApplyRequest(
                attachments = data.attachments?.map {
                    LmsAttachmentModel(url = it.url, signedUrl = it.signedUrl, size = it.size, name = it.name)
                },
                categoryId = data.categoryId,
                categoryName = data.categoryName,
                classificationType = data.classificationType,
                dateAndTimeRange = DateAndTimeRange(
                    startDate = convertLocalToUtc(data.startDate, data.startTime.takeUnless { it.isNullOrEmpty() } ?: "12:00 AM"),
                    endDate = convertLocalToUtc(data.endDate, data.endTime.takeUnless { it.isNullOrEmpty() } ?: "11:59 PM"),
                    startSession = Session(sessionName = data.startSession),
                    endSession = Session(sessionName = data.endSession)
                ),
                gender = preferenceManager.getStudentGender(),
                isProofToBeAttached = isProofToggled ?: data.isProofToBeAttached,
                isReasonFromApplicant = data.isReasonFromApplicant,
                programId = preferenceManager.getProgram(),
                reason = data.reason ?: comment,
                studentId = preferenceManager.getStudentId(),
                typeId = data.typeId,
                typeName = data.typeName
            )
            val response = applyLmsRequestCall(request)
            _uiState.update {
                it.copy(
                    bottomSheetLoader = false,
                    isLmsApplied = response?.data != null,
                    lastUpdated = System.currentTimeMillis()
                ).let { state -> if (response?.data != null) state.withEmptyForm() else state }
            }
            response?.message?.let { showErrorMessage(it.rawText()) }
            loadLeavePage(_uiState.value.classificationType)
        }
    }

    /** The new-request form emptied (after a request is sent, or for another request type). */
    private fun MyCourseViewModelState.withEmptyForm() = copy(
        selectedStartDate = emptyText(), selectedEndDate = emptyText(), startTime = emptyText(), endTime = emptyText(),
        startSession = emptyText(), endSession = emptyText(), applyReason = emptyText(), attachments = arrayListOf()
    )

    /** Clears the flags that the screen shows once as an error. */
    fun clearError() {
        _uiState.update { it.copy(isLmsCancelled = false) }
    }

    /** Clears the flags that the screen shows once as a success, and the loaded mark once the form has opened. */
    fun clearStatusMessage() {
        _uiState.update { it.copy(isLmsApplied = false, isDataFetched = false) }
    }
}
