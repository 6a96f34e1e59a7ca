package app.leave.model

import androidx.lifecycle.ViewModel
import app.ui.rawText
import app.ui.sanitizeUrl
import app.ui.toRoundedIntString
import com.zalvario.module.core.data.model.leaveManagement.saam.GlobalSettingResponse
import com.zalvario.module.core.data.model.leaveManagement.saam.LmsAttachmentResponseModel
import com.zalvario.module.core.data.model.leaveManagement.saam.LmsCalendarRangeModel
import com.zalvario.module.core.data.model.leaveManagement.saam.LmsCalendarRangeResponse
import com.zalvario.module.core.data.model.leaveManagement.saam.LmsSettingResponse
import kotlinx.coroutines.flow.update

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
class LeaveManagementViewModel : ViewModel() {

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
            val data = response?.data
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
                    AttachmentFile(
                        fileName = response.data?.name,
                        filePath = sanitizeUrl(response.data?.url),
                        signedUrl = response.data?.signedUrl,
                        fileSize = toRoundedIntString(response.data?.size)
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
}
