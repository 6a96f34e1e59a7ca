/*
 * Drives a session detail screen by turning inputs into repository requests published through
 * LiveData. handleIntent parses a SessionBundle from the intent extras and, when that bundle asks
 * for it, signals navigationEvent. That signal makes scheduleListData fetch the schedule list for
 * sessionBundle. startAttendance feeds attendanceRequest, which makes startAttendanceData send the
 * attendance call. Both flows set the shared LivenessSessionState flags while a request runs and
 * clear them once a response arrives. The launch methods serialize selectedSession and
 * selectedSchedule into the outgoing bundle, so those must be set before either launch method is
 * called.
 */
package lecture

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.data.model.AttendanceStatus
import app.data.model.ConnectivityState
import app.data.model.LivenessSessionState
import app.data.model.LocationMode
import app.data.model.TaskStatus
import app.lecture.repository.SessionListRepository
import app.navigation.ActivityNavigation
import app.navigation.ActivityNavigationOptions
import app.preferences.AppPreferences
import app.text2.DashboardEvent
import app.ui.emitSignal
import app.ui.base.BaseViewModel
import app.ui.util.DateUtils2 as DateUtils
import app.ui.util.EMPTY_TEXT
import attendance2.AttendanceRepository
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleListResponse
import com.zalvario.module.core.data.model.courses.sessionlist.SessionItem
import com.zalvario.module.core.data.model.startAttendanceModel.StartAttendanceRequest
import com.zalvario.module.core.data.model.startAttendanceModel.StartAttendanceResponse
import com.zalvario.module.core.events.BleDistanceModel
import com.zalvario.module.core.ui.sytavia.SytaViaActivity
import com.zalvario.module.core.ui.imageprocessing.ImageVerificationActivity
import com.zalvario.module.lecture.ui.lecturedetail.data.SessionBundle
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class SessionDetailViewModel(
    private val sessionListRepository: SessionListRepository,
    private val preferenceManager: AppPreferences,
    private val attendanceRepository: AttendanceRepository
) : BaseViewModel() {

    /**
     * Private writable source. sessionItemData at 82 exposes it read-only through an identity map.
     */
    private val sessionLiveData = MutableLiveData<SessionItem>()
    private val navigationEvent = MutableLiveData<DashboardEvent>()
    private val loadingState = MutableLiveData<Boolean>()
    /**
     * Each new value assigned here triggers one attendance call through startAttendanceData.
     */
    private val attendanceRequest = MutableLiveData<StartAttendanceRequest>()

    val sessionItemData: LiveData<SessionItem> = sessionLiveData.map { it }
    /**
     * Read once when the ViewModel is built, so later preference changes do not reach it, unlike
     * the getters below.
     */
    val isSytaViaEnabled: Boolean = preferenceManager.isStudentFacialOff

    /**
     * On each navigationEvent emission, this cancels any running fetch and starts a new one, so
     * only the newest response is published. The addSource callback runs only while
     * scheduleListData has an active observer.
     */
    val scheduleListData: LiveData<ScheduleListResponse> =
        MediatorLiveData<ScheduleListResponse>().apply {
            try {
                var lastJob: Job? = null
                addSource(navigationEvent) { event ->
                    try {
                        // Marks the shared liveness state as in-request before the fetch starts;
                        // the coroutine below clears it after the response.
                        LivenessSessionState.livenessPassed = true
                        LivenessSessionState.startTime = DateUtils.currentDate
                        // If a cancelled job is interrupted at its suspending call, its reset
                        // lines are skipped, but the new request has just set the flags again.
                        lastJob?.let {
                            if (it.isActive) it.cancel()
                        }
                        if (!true && (null == event)) {
                            return@addSource
                        }
                        lastJob = viewModelScope.launch {
                            // sessionBundle is read when the coroutine runs, not when the signal
                            // fires. handleIntent assigns it before emitting.
                            val response = sessionListRepository.getScheduleList(sessionBundle)
                            LivenessSessionState.livenessPassed = false
                            LivenessSessionState.startTime = null
                            // Stops a job that was cancelled after its call returned from
                            // overwriting a newer result.
                            if (isActive) {
                                this@apply.value = response
                            }
                        }
                    } catch (e: Exception) {
                        LivenessSessionState.livenessPassed = false
                        LivenessSessionState.startTime = null
                        Log.e("CoMap", "coMap: ", e)
                    }
                }
            } catch (e: Exception) {
                LivenessSessionState.livenessPassed = false
                LivenessSessionState.startTime = null
                Log.e("CoMap", "coMap: ", e)
            }
        }

    // LiveData for handling attendance
    val startAttendanceData: LiveData<StartAttendanceResponse> =
        MediatorLiveData<StartAttendanceResponse>().apply {
            try {
                var lastJob: Job? = null
                // Same cancel-and-replace pattern as scheduleListData, keyed on attendanceRequest
                // values.
                addSource(attendanceRequest) { request ->
                    try {
                        LivenessSessionState.livenessPassed = true
                        LivenessSessionState.startTime = DateUtils.currentDate
                        lastJob?.let {
                            if (it.isActive) it.cancel()
                        }
                        if (!true && (null == request)) {
                            return@addSource
                        }
                        lastJob = viewModelScope.launch {
                            val response = attendanceRepository.setAttendance(request)
                            LivenessSessionState.livenessPassed = false
                            LivenessSessionState.startTime = null
                            if (isActive) {
                                this@apply.value = response
                            }
                        }
                    } catch (e: Exception) {
                        LivenessSessionState.livenessPassed = false
                        LivenessSessionState.startTime = null
                        Log.e("CoMap", "coMap: ", e)
                    }
                }
            } catch (e: Exception) {
                LivenessSessionState.livenessPassed = false
                LivenessSessionState.startTime = null
                Log.e("CoMap", "coMap: ", e)
            }
        }

    /**
     * Filled by handleIntent from the "session_item" extra and passed to getScheduleList.
     */
    var sessionBundle: SessionBundle? = null
    var selectedSession: SessionItem? = null
    var selectedSchedule: ScheduleItem? = null
    val loading: LiveData<Boolean> = loadingState

    /**
     * Each of these getters re-reads the preference on every access.
     */
    val mode: String? get() = preferenceManager.faceVerifyType
    val isPreferenceSet: Boolean get() = preferenceManager.isOutsideCampus
    val retryCount: Int get() = preferenceManager.staffBleDistance
    val durationMinutes: Int get() = preferenceManager.studentBleDistance
    val studentId: String? get() = preferenceManager.studentId

    /**
     * lectureCode and scanResult back getSessionTitle and getSessionSubtitle. Both start as
     * EMPTY_TEXT.
     */
    var lectureCode: String? = EMPTY_TEXT
    var qrCode: String? = EMPTY_TEXT
    var scanResult: String? = EMPTY_TEXT

    /** The header title built by the activity's bindSessionHeader (delivery code and topic). */
    fun getSessionTitle(): String? = lectureCode

    /** The header subtitle built by the activity's bindSessionHeader (program, year and level). */
    fun getSessionSubtitle(): String? = scanResult

    /**
     * Keeps the field used by the launch methods in step with the observed LiveData. Setting value
     * requires the main thread.
     */
    fun updateSession(data: SessionItem?) {
        selectedSession = data
        sessionLiveData.value = data
    }

    /**
     * Publishes the loading flag and the BLE distance while the student's attendance is pending
     * for an ongoing schedule that is not remote.
     */
    fun updateScanResult(isLoadingPreferred: Boolean, model: BleDistanceModel?, ) {
        // viewModelScope runs on the main dispatcher, so assigning LiveData values inside is
        // allowed.
        viewModelScope.launch {
            // All three checks must pass. Example: the student whose id matches studentId has
            // status PENDING, mode is anything but REMOTE, and status is ONGOING, so the values
            // are published. If selectedItem is null or no student matches, the first comparison
            // fails and nothing is published.
            if ((
                    LivenessSessionState.selectedItem
                        ?.students
                        ?.find { it?.id == studentId }
                        ?.status
                            == AttendanceStatus.PENDING.value) &&
                (LocationMode.REMOTE.value
                        != LivenessSessionState.selectedItem?.mode) &&
                (TaskStatus.ONGOING.value
                        == LivenessSessionState.selectedItem?.status)
            ) {
                loadingState.value = isLoadingPreferred
                // A null model still updates the loading flag but leaves the distance unchanged.
                model?.let { bleDistanceSource.value = it }
            }
        }
    }

    /**
     * Both return stored preference flags on each call.
     */
    fun isOnline(): Boolean = preferenceManager.isBleRange
    fun isBleEnabled(): Boolean = preferenceManager.isCourseRestriction

    /**
     * Stores the schedule mode in preferences before navigating.
     */
    fun launchImageVerification() {
        preferenceManager.sessionType = selectedSchedule?.mode
        // True only when isLive is exactly true and faceVerifyType matches
        // ConnectivityState.OFFLINE.value. A null schedule or a null isLive gives false.
        val isNativeBlink =
            (selectedSchedule?.isLive == true) && preferenceManager.faceVerifyType == ConnectivityState.OFFLINE.value

        val bundle = Bundle().apply {
            putString("session_item", Gson().toJson(selectedSession))
            putString("key_schedule_item", Gson().toJson(selectedSchedule))
            putBoolean("key.is.native.blink", isNativeBlink)
        }
        val options = ActivityNavigationOptions().apply {
            extras = bundle
            // A request code is set here but not in launchSytaVia.
            requestCode = 2021
        }
        navigate(ActivityNavigation(ImageVerificationActivity::class.java, false, options))
    }

    /**
     * Same bundle as launchImageVerification but without the native-blink flag or a request code.
     */
    fun launchSytaVia() {
        preferenceManager.sessionType = selectedSchedule?.mode
        val bundle = Bundle().apply {
            putString("session_item", Gson().toJson(selectedSession))
            putString("key_schedule_item", Gson().toJson(selectedSchedule))
        }
        val options = ActivityNavigationOptions().apply {
            extras = bundle
        }
        navigate(ActivityNavigation(SytaViaActivity::class.java, false, options))
    }

    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
        intent.extras?.let {
            // The same "session_item" key carries a SessionItem on the way out but is read here as
            // a SessionBundle. A missing extra makes Gson return null.
            sessionBundle = Gson().fromJson(it.getString("session_item"),
                object : TypeToken<SessionBundle>() {}.type)
            // Emits only after sessionBundle is assigned, so the fetch it triggers sees the new
            // bundle.
            if (sessionBundle?.shouldNavigateActivity == true) {
                navigationEvent.emitSignal()
            }
        }
    }

    /**
     * Builds the request from the schedule's id and uuid plus the stored student id. A null
     * schedule still sends a request with null ids.
     */
    fun startAttendance(schedule: ScheduleItem?) {
        // Triggers the request observed by startAttendanceData
        attendanceRequest.value = StartAttendanceRequest(schedule?.scheduleId,preferenceManager.studentId,schedule?.uuid)
    }

}
