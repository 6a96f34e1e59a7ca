package app.leave.model

import com.zalvario.module.core.data.model.leaveManagement.saam.LmsApplyRequest
import com.zalvario.module.core.data.model.leaveManagement.saam.LmsApplyResponse

// suspend function to call the API for applying a leave request
suspend fun LeaveManagementViewModel.applyLmsRequestCall(
    request: LmsApplyRequest
): LmsApplyResponse? = getSaamRepository().applyLms(request, calendarId)
