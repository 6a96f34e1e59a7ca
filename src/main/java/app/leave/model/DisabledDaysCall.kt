package app.leave.model

import globalsetting.GlobalSettingResponseModel

suspend fun LeaveManagementViewModel.disabledDaysCall(
    globalSetting: GlobalSettingResponseModel?
): ArrayList<Int> =
    // If globalSetting is null, return an empty ArrayList
    globalSetting?.let {
        // Only days with isActive exactly false count as disabled; a null workingDays chain still
        // reaches toDayNumbersFrom.
        globalSetting.globalSessions
            ?.getWorkingDays()
            // Filter only inactive days
            ?.filter { it?.isActive == false }
            // Extract the 'day' property from each day
            ?.map { it?.day }
            ?.toCollection(ArrayList())
            // Map the days.
            .toDayNumbersFrom()
    } ?: arrayListOf()
