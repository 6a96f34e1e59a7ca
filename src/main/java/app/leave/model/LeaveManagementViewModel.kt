package app.leave.model

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.data.repository.SaamRepository
import app.navigation.ActivityNavigation
import app.navigation.ActivityNavigationOptions
import app.preferences.AppPreferences
import app.ui.base.BaseViewModel
import app.ui.rawText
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

    val pagingData: StateFlow<MyCourseUiState> = _uiState
        .map { it.toDetailState() }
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
    private fun loadDisabledDaysFrom(data: GlobalSettingResponseModel?): ArrayList<Int>? =
        data?.globalSessions?.getWorkingDays()
            ?.filter { it.isActive == false }
            ?.mapNotNull { dayNumberOf(it.day) }
            ?.toCollection(ArrayList())

    private fun dayNumberOf(day: String?): Int? = when (day?.trim()?.lowercase()?.take(3)) {
        "sun" -> Calendar.SUNDAY
        "mon" -> Calendar.MONDAY
        "tue" -> Calendar.TUESDAY
        "wed" -> Calendar.WEDNESDAY
        "thu" -> Calendar.THURSDAY
        "fri" -> Calendar.FRIDAY
        "sat" -> Calendar.SATURDAY
        else -> null
    }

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
}
