/*
 * Holds the leave and course-warning screen state as one immutable data class whose defaults
 * describe an empty form. toDetailState copies it into a MyCourseUiState for the UI. Because the
 * class is immutable, changes are made by building a new instance, typically with copy().
 */
package app.leave.model

import app.ui.util.emptyText
import com.zalvario.module.core.data.model.institutionCalendar.InstitutionCalendarList
import com.zalvario.module.core.data.model.leaveManagement.StudentWarningItem

/**
 * Most collections default to new empty ArrayLists rather than null, even though they are typed
 * nullable. lastUpdated is read from the clock only when an instance is built without it; copy()
 * keeps the previous value, so a new timestamp has to be passed in explicitly.
 */
data class MyCourseViewModelState(
    val isLoading: Boolean = false,
    val courseList: List<StudentWarningItem>? = arrayListOf(),
    val levelCourseList: List<WarningLevelGroup>? = arrayListOf(),
    val lastUpdated: Long = System.currentTimeMillis(),
    val institutionCalendarList: ArrayList<InstitutionCalendarList>? = arrayListOf(),
    val calendarModel: InstitutionCalendarList? = null,
    val selectedSaamTab: Int = 0,
    val bottomSheetLoader: Boolean = false,
    val classificationType: String = RequestType.PERMISSION.label,
    val permissionStatusList: ArrayList<LmsStatusModel>? = arrayListOf(),
    val leaveStatusList: ArrayList<LmsStatusModel>? = arrayListOf(),
    val onDutyStatusList: ArrayList<LmsStatusModel>? = arrayListOf(),
    val categoryList: ArrayList<LeaveCategory>? = arrayListOf(),
    val selectedCategory: LeaveCategory? = null,
    val typeList: ArrayList<PermissionType>? = arrayListOf(),
    val selectedType: PermissionType? = null,
    val calendarStartDate: String? = emptyText(),
    val calendarEndDate: String? = emptyText(),
    val selectedStartDate: String? = emptyText(),
    val selectedEndDate: String? = emptyText(),
    val startTime: String? = emptyText(),
    val endTime: String? = emptyText(),
    val startSession: String? = emptyText(),
    val endSession: String? = emptyText(),
    val applyReason: String? = emptyText(),
    val disabledCalendarDays: ArrayList<Int> = arrayListOf(),
    val attachments: ArrayList<AttachmentModel2>? = arrayListOf(),
    val leaveSessionList: ArrayList<SessionItem2>? = arrayListOf(),
    val isLmsCancelled: Boolean = false,
    val isLmsApplied: Boolean = false,
    val isDateAvailable: DateAvailability? = null,
    val sessionDetails: ArrayList<SessionDetails>? = arrayListOf(),
    val screenType: DetailTab = DetailTab.OVERVIEW,
    val viewAttachments: ArrayList<AttachmentModel2>? = arrayListOf(),
    val isDataFetched: Boolean = false,
    val isUploading: Boolean = false
) {
    // Arguments are passed by position, so their order must match the MyCourseUiState constructor.
    // Here lastUpdated goes first, while it is the second property in this class. Neighbouring
    // values of the same type, such as the date and time Strings, would still compile if swapped.
    // isUploading is not passed. The lists are handed over as the same instances, not copies.
    fun toDetailState(): MyCourseUiState {
        return MyCourseUiState(
            lastUpdated, isLoading, courseList, levelCourseList, institutionCalendarList, calendarModel,
            selectedSaamTab, bottomSheetLoader, classificationType, permissionStatusList, leaveStatusList,
            onDutyStatusList, categoryList, selectedCategory, typeList, selectedType, calendarStartDate,
            calendarEndDate, selectedStartDate, selectedEndDate, startTime, endTime, startSession, endSession,
            applyReason, disabledCalendarDays, attachments, leaveSessionList, isLmsCancelled, isLmsApplied,
            isDateAvailable, sessionDetails, screenType, viewAttachments, isDataFetched
        )
    }
}
