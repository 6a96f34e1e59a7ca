/*
 * Immutable snapshot of one screen's state: course and warning data, calendar bounds, separate
 * permission, leave and on-duty status lists, and the in-progress apply form (category, type,
 * dates, times, sessions, reason, attachments).
 */
package app.leave.model

import com.zalvario.module.core.data.model.institutionCalendar.InstitutionCalendarList
import com.zalvario.module.core.data.model.leaveManagement.StudentWarningItem

/**
 * Every property is a val without a default, so each change needs a new instance, for example
 * through copy(); data-class equality compares all properties, so a different lastUpdated alone
 * makes otherwise identical states unequal.
 */
data class MyCourseUiState(
    val lastUpdated: Long,
    val isLoading: Boolean?,
    val courseList: List<StudentWarningItem>?,
    val levelCourseList: List<WarningLevelGroup>?,
    val institutionCalendarList: ArrayList<InstitutionCalendarList>?,
    val calendarModel: InstitutionCalendarList?,
    val selectedSaamTab: Int,
    val bottomSheetLoader: Boolean,
    val classificationType : String,
    val permissionStatusList : ArrayList<LmsStatusModel>?,
    val leaveStatusList : ArrayList<LmsStatusModel>?,
    val onDutyStatusList : ArrayList<LmsStatusModel>?,
    val categoryList : ArrayList<LeaveCategory>?,
    val selectedCategory: LeaveCategory?,
    val typeList: ArrayList<PermissionType>?,
    val selectedType : PermissionType?,
    val calendarStartDate : String?,
    val calendarEndDate: String?,
    val selectedStartDate : String?,
    val selectedEndDate : String?,
    val startTime : String?,
    val endTime : String?,
    val startSession : String?,
    val endSession : String?,
    val applyReason : String?,
    val disabledCalendarDays: List<Int>,
    val attachments: ArrayList<AttachmentModel2>?,
    val leaveSessionList: ArrayList<SessionItem2>?,
    val isLmsCancelled: Boolean,
    val isLmsApplied : Boolean,
    val isDateAvailable: DateAvailability?,
    val sessionDetails: ArrayList<SessionDetails>?,
    val screenType: DetailTab,
    val viewAttachments: ArrayList<AttachmentModel2>?,
    val isDataFetched : Boolean
)
