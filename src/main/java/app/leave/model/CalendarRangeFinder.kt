package app.leave.model

import com.zalvario.module.core.data.model.leaveManagement.saam.LmsCalendarRangeModel

/**
 * Returns the first range whose id equals calendarId, or null when the list is null or nothing
 * matches.
 */
suspend fun LeaveManagementViewModel.calendarRangeFinder(
    calendarRangeList: ArrayList<LmsCalendarRangeModel?>?
): LmsCalendarRangeModel? {
    // Check if the provided calendar range list is not null
    return calendarRangeList?.find {
        // Compare each calendar range's ID with the current calendarId
        it?.id == calendarId
    }
}
