package app.leave.model

import app.ui.util.DateUtils2
import com.zalvario.module.core.data.model.leaveManagement.saam.LmsScheduleListResponse

// Function to check schedules within a date range using LMS
suspend fun LeaveManagementViewModel.checkSchedulesCall(
    validatedScheduledFrom: String,
    fromTime: String?, // Optional start time
    validatedScheduledTo: String,
    toTime: String?, // Optional end time
): LmsScheduleListResponse? {
    // Convert provided date-time strings into UTC format
    val startDateTime = fromTime.takeUnless { it.isNullOrEmpty() } ?: "12:00 AM"
    // A missing or empty start time defaults to 12:00 AM, so the range starts at local midnight
    // before conversion to UTC.
    val startUtcDate = DateUtils2.convertLocalToUtc(validatedScheduledFrom, startDateTime)
    // Convert provided date-time strings into UTC format
    val endDateTime = toTime.takeUnless { it.isNullOrEmpty() } ?: "11:59 PM"
    // A missing or empty end time defaults to 11:59 PM, so the last day is covered in full.
    val endUtcDate = DateUtils2.convertLocalToUtc(validatedScheduledTo, endDateTime)
    // Call the repository method to fetch LMS schedules
    return getSaamRepository().getDateAvailabilityAndSchedules(startUtcDate, endUtcDate, calendarId)
}
