package app.leave.model

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

// Function to fetch from Lms and update UI data
suspend fun LeaveManagementViewModel.leaveApplicationStatusListCall(type: String) {
    // Any label other than leave or on-duty falls back to "permission".
    val applicationType : String = when (type) {
        RequestType.LEAVE.label -> "leave"
        RequestType.ON_DUTY.label -> "on_duty"
        else -> "permission"
    }

    // The request runs on the IO dispatcher; a null response goes to the error branch below.
    withContext(Dispatchers.IO) {
        leaveApplicationStatusCall(applicationType)
    }?.let { lmsClassificationListData ->
        updateClassificationListFrom(type, lmsClassificationListData.data?.lmsStudentData)
    } ?: run {
        // No response: stop loading, stamp the error time and clear the list
        uiState.update {
            it.copy(
                isLoading = false,
                errorMessageTimestamp = System.currentTimeMillis(),
                lmsClassificationList = arrayListOf()
            )
        }
    }
}
