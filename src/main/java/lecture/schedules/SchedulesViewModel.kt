/*
 * Loads the schedules of a lecture session for one student, selects the ongoing schedule, and
 * turns its data into Bluetooth scan filters, attendance rows and location checks. Three
 * MediatorLiveData pipelines do the loading. A trigger signal starts a full sessions load that
 * rebuilds the scan filters and publishes permission and geofence values. A second trigger starts
 * a reload that only runs while LivenessSessionState is active. A posted schedule starts an
 * attendance report fetch. The loads share scheduleItem, schedules, mode and lateLabel, and they
 * set and clear the global LivenessSessionState flags. loadSessionBundle should run first, because
 * every request is given the parsed sessionBundle.
 */
package lecture.schedules

import android.content.Context
import android.location.Location
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.ParcelUuid
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MediatorLiveData as H_2
import androidx.lifecycle.MutableLiveData as J_2
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.bluetooth.BluetoothController
import app.data.model.AttendanceStatus
import app.data.model.ConnectivityState
import app.data.model.LivenessSessionState
import app.data.model.TaskStatus
import app.events.BuzzListenerHolder
import app.lecture.repository.SessionListRepository
import app.navigation.ActivityNavigation
import app.navigation.ActivityNavigationOptions
import app.permission.PermissionTrigger
import app.preferences.AppPreferences
import app.text2.DashboardEvent
import app.ui.base.BaseViewModel
import app.ui.emitSignal
import app.ui.util.DateUtils2
import app.ui.util.orDefault
import com.zalvario.module.core.data.model.StudentAttendanceModel
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleListResponse
import com.zalvario.module.core.data.model.courses.sessionlist.SessionItem
import com.zalvario.module.core.ui.sytavia.SytaViaActivity
import com.zalvario.module.core.ui.imageprocessing.ImageVerificationActivity
import com.zalvario.module.lecture.ui.lecturedetail.data.SessionBundle
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import no.nordicsemi.android.support.v18.scanner.ScanFilter
import java.util.ArrayList
import java.util.UUID

/**
 * The repository serves both the schedule list and the attendance reports; the preferences supply
 * the student id, the face check type and several feature flags.
 */
class SchedulesViewModel(
    private val sessionListRepository: SessionListRepository,
    private val preferenceManager: AppPreferences
) : BaseViewModel() {

    /**
     * Parsed by loadSessionBundle and passed unchanged to each schedule list request, so requests
     * made before that call receive null.
     */
    private var sessionBundle: SessionBundle? = null

    /**
     * Set by setRefreshing and cleared when a reload finishes with the liveness state active.
     */
    private var refreshing: Boolean = false

    private var statusMessage = J_2<String>()

    /**
     * Read once at construction, so a later change to outsideCampus is not reflected by
     * isOfflineAllowed.
     */
    private val offlineAllowed: Boolean = preferenceManager.outsideCampus

    private var blinkRequired = false

    /**
     * Signalled by loadSessionBundle and clearAttendanceList; each signal starts the full load
     * whose result fills sessionsResponse.
     */
    private val sessionsTrigger = J_2<DashboardEvent>()
    private val sessionsResponse: LiveData<ScheduleListResponse>

    /**
     * Signalled by refreshSessions, and so also by startRemoteSession; it drives the reload
     * published in scheduleResponse.
     */
    private val scheduleTrigger = J_2<DashboardEvent>()
    private val scheduleResponse: LiveData<ScheduleListResponse>

    /**
     * First entry of the last loaded session list; it is serialized into the extras of both
     * verification screens.
     */
    @JvmField var sessionItem: SessionItem? = null
    /**
     * Replaced by the schedules of sessionItem on each non-empty load, and that value may be null.
     */
    @JvmField var schedules: ArrayList<ScheduleItem>? = ArrayList()
    /**
     * After a load this holds the last ongoing schedule with a uuid, or null when there is none.
     * setCurrentSchedule and both open methods also write it directly.
     */
    private var scheduleItem: ScheduleItem? = null

    /**
     * mode and lateLabel are overwritten for every schedule walked, so after a load they hold the
     * last schedule's values, which need not be the selected schedule's.
     */
    private var mode: String? = ""
    private var lateLabel: String? = ""

    /**
     * Only refreshAttendanceTrigger signals this; no load sits behind it, and observers receive
     * the bare signal.
     */
    private val attendanceTrigger = J_2<DashboardEvent>()
    private val attendanceTriggerLive: LiveData<DashboardEvent> = attendanceTrigger

    /**
     * Written with postValue, so isBleEnabled can still return the old value right after
     * setBleEnabled until the main thread applies the post.
     */
    private val bleEnabledData = J_2<Boolean>()
    private val bleEnabledLive: LiveData<Boolean> = bleEnabledData

    /**
     * Read by the sessions load: a schedule is given matchFound only while this holds true.
     */
    private val attendanceEnabledData = J_2<Boolean>()
    private val attendanceEnabledLive: LiveData<Boolean> = attendanceEnabledData

    /**
     * Fed by postCurrentSchedule; each value starts a report fetch whose schedule is then
     * published in currentScheduleLive.
     */
    private val currentScheduleData = J_2<ScheduleItem>()
    private val currentScheduleLive: LiveData<ScheduleItem>
    /**
     * Report fetches only append rows, and clearAttendanceList is what empties the list, so two
     * fetches without a clear leave both sets of rows.
     */
    @JvmField val attendanceList = ArrayList<StudentAttendanceModel>()
    /**
     * Rebuilt from empty on each sessions load, with one filter per ongoing schedule that has a
     * uuid; markCurrentScheduleOn hands it to BuzzListenerHolder.
     */
    private var serviceFilters: MutableList<ScanFilter> = ArrayList()

    private var attendanceOpen = false

    private val locationPermissionData = J_2<Boolean>()
    /** Whether location is ready for the current schedule, published after each sessions load. */
    val locationPermissionResult: LiveData<Boolean> = locationPermissionData

    private val permissionTriggerData = J_2<PermissionTrigger>()
    /** Published after a sessions load when the student is still pending on an ongoing schedule. */
    val permissionTrigger: LiveData<PermissionTrigger> = permissionTriggerData

    private val geofenceStatusData = J_2<Boolean>()
    /** Inside (true) or outside the classroom radius, from the last known location. */
    val geofenceStatus: LiveData<Boolean> = geofenceStatusData

    /** The meeting link returned by the remote attendance check. */
    val joinUrl = J_2<String?>()

    /** Set once the remote session dialog has been shown, so it is shown only once. */
    var remoteDialogShown = false

    /** Set while the request to turn Bluetooth on is showing, so it is not asked twice. */
    var isBluetoothPromptShown = false
    val sessionRepo: AppPreferences get() = preferenceManager
    /**
     * isOnlineAllowed reads lateConfigure, the same preference as lateMarkingEnabled, and
     * isCachedOffline reads courseRestriction.
     */
    val isOnlineAllowed: Boolean get() = preferenceManager.lateConfigure
    val isCachedOffline: Boolean get() = preferenceManager.courseRestriction
    fun getSessionBundle() = sessionBundle
    /**
     * Runs the selection again over the stored schedules without a fetch; the last ongoing
     * schedule with a uuid wins. When none matches, scheduleItem keeps its old value, whereas a
     * load clears it first.
     */
    fun updateCurrentSchedule() {
        viewModelScope.launch {
            schedules?.forEach { schedule ->
                mode = schedule?.mode
                lateLabel = schedule?.lateLabel

                if (!TextUtils.isEmpty(schedule?.uuid) && TaskStatus.ONGOING.value == schedule?.status) {
                    scheduleItem = schedule
                    LivenessSessionState.selectedItem = scheduleItem
                }
            }
        }
    }

    fun isOfflineAllowed(): Boolean = offlineAllowed
    /**
     * Supplies Gson with the target type for parsing the session bundle JSON.
     */
    private class SessionBundleTypeToken : TypeToken<SessionBundle>()
    /**
     * A missing bundle or key gives null JSON, which Gson parses to a null sessionBundle. The
     * signal then starts a sessions load using whatever was just set.
     */
    fun loadSessionBundle(bundle: Bundle?) {
        val json = bundle?.getString("session_item")
        sessionBundle = Gson().fromJson(json, SessionBundleTypeToken().type)
        sessionsTrigger.emitSignal()
    }

    /**
     * Clears the report rows and then reloads the sessions, so the screen receives a fresh
     * schedule list alongside the empty list.
     */
    fun clearAttendanceList() {
        attendanceList.clear()
        sessionsTrigger.emitSignal()
    }

    /**
     * A mediator only forwards its source while it has an active observer, so none of these loads
     * runs until the screen observes the matching exposed LiveData.
     */
    init {
        // Each trigger cancels the previous load and publishes the new result only while the scope is active
        val sessionMediator = H_2<ScheduleListResponse>()
        // The lambda captures this handle, so it persists across signals and lets a new signal
        // cancel a load still in flight.
        var job: Job? = null
        try {
            // The try blocks only guard addSource and the synchronous part of the lambda; an
            // exception thrown inside a launched coroutine is not caught by either one.
            sessionMediator.addSource(sessionsTrigger) { event ->
                try {
                    // The liveness flags mark a load in progress: they are set here with the start
                    // time and reset to false and null when the coroutine ends or the synchronous
                    // setup throws.
                    LivenessSessionState.livenessPassed = true
                    LivenessSessionState.startTime = DateUtils2.getCurrentDate()

                    job?.takeIf { it.isActive }?.cancel()
                    if (event != null || true) {
                        job = viewModelScope.launch {
                            // Fetched again on every signal; the response's data is a list of
                            // sessions, and only its first entry is used.
                            var data = sessionListRepository.getScheduleList(sessionBundle)
                            val sessionData = data?.data

                            // Cleared before parsing, so an empty result leaves no schedule
                            // selected and no scan filters.
                            scheduleItem = null
                            serviceFilters.clear()
                            if (!sessionData.isNullOrEmpty()) {
                                sessionItem = sessionData[0]

                                schedules = sessionItem?.schedules
                                schedules?.forEach { schedule ->
                                    mode = schedule?.mode
                                    lateLabel = schedule?.lateLabel

                                    if (!TextUtils.isEmpty(schedule?.uuid) &&
                                        TaskStatus.ONGOING.value == schedule?.status
                                    ) {
                                        // UUID.fromString throws on a malformed uuid, and that
                                        // exception is raised inside the coroutine.
                                        serviceFilters.add(
                                            ScanFilter.Builder()
                                                .setServiceUuid(ParcelUuid(UUID.fromString(schedule.uuid!!)))
                                                .build()
                                        )

                                        // Marks the schedule as matched up front when attendance
                                        // is enabled and the Bluetooth adapter is on.
                                        if (attendanceEnabledLive.value == true && BluetoothController.isEnabled()) {
                                            schedule.matchFound = true
                                        }

                                        // With two ongoing schedules A and B, both get a scan
                                        // filter but only B stays selected.
                                        scheduleItem = schedule
                                        LivenessSessionState.selectedItem = scheduleItem
                                    }
                                }
                            }
                            LivenessSessionState.livenessPassed = false
                            LivenessSessionState.startTime = null
                            // A cancelled load that has finished its work skips publishing here,
                            // so it cannot overwrite the result of the newer load.
                            if (isActive) {
                                sessionMediator.value = data
                                publishAttendanceChecks()
                            }
                        }
                    }
                } catch (ex: Exception) {
                    LivenessSessionState.livenessPassed = false
                    LivenessSessionState.startTime = null
                    Log.e("CoMap", "coMap: ", ex)
                }
            }
        } catch (ex: Exception) {
            LivenessSessionState.livenessPassed = false
            LivenessSessionState.startTime = null
            Log.e("CoMap", "coMap: ", ex)
        }

        sessionsResponse = sessionMediator


        // Same cancel-and-replace pattern as the sessions load, with its own job handle.
        var latestScheduleJob: Job? = null
        val scheduleMediator = H_2<ScheduleListResponse>()

        try {
            scheduleMediator.addSource(scheduleTrigger) { event ->
                try {
                    LivenessSessionState.livenessPassed = true
                    LivenessSessionState.startTime = DateUtils2.getCurrentDate()

                    latestScheduleJob?.takeIf { it.isActive }?.cancel()
                    if (event != null || true) {
                        latestScheduleJob = viewModelScope.launch {
                            var data: ScheduleListResponse? = null
                            scheduleItem = null
                            // When the liveness state is inactive, no request is made and null is
                            // published to scheduleResponse, even though scheduleItem has already
                            // been cleared.
                            if (LivenessSessionState.active) {
                                data = sessionListRepository.getScheduleList(sessionBundle)
                                val sessionData = data?.data

                                if (!sessionData.isNullOrEmpty()) {
                                    sessionItem = sessionData[0]
                                    schedules = sessionItem?.schedules
                                    schedules?.forEach { schedule ->
                                        mode = schedule?.mode
                                        lateLabel = schedule?.lateLabel
                                        // As in the sessions load, only an ongoing schedule with
                                        // a uuid is selected, and the last such one wins.
                                        if (!TextUtils.isEmpty(schedule?.uuid) && TaskStatus.ONGOING.value == schedule?.status) {
                                            scheduleItem = schedule
                                            LivenessSessionState.selectedItem = scheduleItem
                                        }
                                    }
                                }
                                // refreshing is reset only on the active path.
                                refreshing = false
                            }
                            LivenessSessionState.livenessPassed = false
                            LivenessSessionState.startTime = null

                            if (isActive) {
                                scheduleMediator.value = data
                            }
                        }
                    }
                }  catch (ex: Exception) {
                    LivenessSessionState.livenessPassed = false
                    LivenessSessionState.startTime = null
                    Log.e("CoMap", "coMap: ", ex)
                }
            }

        } catch (ex: Exception) {
            LivenessSessionState.livenessPassed = false
            LivenessSessionState.startTime = null
            Log.e("CoMap", "coMap: ", ex)
        }

        scheduleResponse = scheduleMediator

        var jobIdentifier: Job? = null
        // The third pipeline turns a posted schedule into attendance report rows.
        val scheduleHandler = H_2<ScheduleItem>()
        try {
            scheduleHandler.addSource(currentScheduleData) { event ->
                try {
                    LivenessSessionState.livenessPassed = true
                    LivenessSessionState.startTime = DateUtils2.getCurrentDate()

                    jobIdentifier?.takeIf { it.isActive }?.cancel()
                    if (event != null || true) {
                        jobIdentifier = viewModelScope.launch {
                            // postCurrentSchedule never posts null, so the cast receives a
                            // ScheduleItem.
                            val response = event as ScheduleItem
                            // Missing schedule or student ids pass through orDefault before the
                            // request.
                            val reports = sessionListRepository.getBuzzAttendanceReports(
                                response.scheduleId.orDefault(),
                                sessionRepo.studentId.orDefault()
                            )
                            // Header row carrying the session start time, followed by the reported entries
                            attendanceList.add(
                                StudentAttendanceModel(
                                    null,
                                    null,
                                    emptyList(),
                                    "primary",
                                    null,
                                    null,
                                    null,
                                    response.sessionDetail?.startTime
                                )
                            )
                            // An empty or missing report list still leaves the header row, so each
                            // fetch adds at least one row.
                            val reportData = reports?.data
                            if (!reportData.isNullOrEmpty()) {
                                attendanceList.addAll(reportData)
                            }
                            LivenessSessionState.livenessPassed = false
                            LivenessSessionState.startTime = null

                            if (isActive) {
                                // Publishes the schedule itself; observers read the rows from
                                // attendanceList.
                                scheduleHandler.value = response
                            }
                        }
                    }
                }  catch (ex: Exception) {
                    LivenessSessionState.livenessPassed = false
                    LivenessSessionState.startTime = null
                    Log.e("CoMap", "coMap: ", ex)
                }
            }

        }  catch (ex: Exception) {
            LivenessSessionState.livenessPassed = false
            LivenessSessionState.startTime = null
            Log.e("CoMap", "coMap: ", ex)
        }

        currentScheduleLive = scheduleHandler
    }

    fun isAttendanceOpen() = attendanceOpen

    /**
     * Runs after the sessions result is published, so the screen has already taken the new
     * schedules when it handles these.
     */
    private fun publishAttendanceChecks() {
        // Nothing is published unless a schedule is selected, the student's entry is pending and
        // the schedule is ongoing. A student missing from the list gives a null status, which
        // stops here.
        val current = scheduleItem ?: return
        val status = current.students?.firstOrNull { it?.id == preferenceManager.studentId }?.status
        if (status != AttendanceStatus.PENDING.value || TaskStatus.ONGOING.value != current.status) return
        // Both permission values are published before the location checks, so they are still sent
        // when no location or room position is known.
        locationPermissionData.value = LivenessSessionState.locationReady
        permissionTriggerData.value = PermissionTrigger
        val lastLocation = LivenessSessionState.lastLocation ?: return
        val campus = campusLatLng() ?: return
        // distanceBetween writes the distance in meters into the first slot. For a room without
        // its own radius, a fix 60 m away sets false and one 40 m away sets true.
        val distance = FloatArray(1)
        Location.distanceBetween(campus.latitude, campus.longitude, lastLocation.latitude, lastLocation.longitude, distance)
        // A per-room radius wins; 50 m is used when the room has none.
        geofenceStatusData.value = distance[0] <= (current.infraItem?.radius ?: 50f)
    }

    /** The current schedule's room position, or null when it has none or it cannot be parsed. */
    fun campusLatLng(): LatLng? {
        val infra = scheduleItem?.infraItem ?: return null
        // Coordinates are stored as strings; a blank or non-numeric value yields null rather than
        // throwing.
        val lat = infra.latitude?.toDoubleOrNull() ?: return null
        val lng = infra.longitude?.toDoubleOrNull() ?: return null
        return LatLng(lat, lng)
    }

    /** Reloads the schedules; for a remote session the result shows the remote session dialog. */
    fun startRemoteSession() {
        refreshSessions()
    }

    /**
     * Live schedules use face blink unless the face check is offline; the rest use image
     * verification, whose result carries the meeting link.
     */
    fun markRemoteAttendance(item: ScheduleItem?) {
        // A null item is not live, so it takes the image verification path with a null schedule.
        if (item?.isLive == true && preferenceManager.faceVerifyType != ConnectivityState.OFFLINE.value) {
            openSytaVia(item)
        } else {
            openImageVerification(item)
        }
    }

    /** Re-selects the current schedule after the match flags of [schedules] changed. */
    fun updateSchedules() {
        updateCurrentSchedule()
    }

    /**
     * False both when Bluetooth is disabled and before any value has been set.
     */
    fun isBleEnabled(): Boolean = bleEnabledLive.value == true

    /**
     * Inverts its argument and calls setBleEnabled, so the change is also posted asynchronously.
     */
    fun setBluetoothOff(isOff: Boolean) {
        setBleEnabled(!isOff)
    }

    /** The late label of the schedules, shown by the list for late entries. */
    fun offlineAllowedText(): String? = lateLabel

    fun lateMarkingEnabled(): Boolean = preferenceManager.lateConfigure

    fun refreshSessions() {
        scheduleTrigger.emitSignal()
    }

    fun setBleEnabled(isEnabled: Boolean) {
        bleEnabledData.postValue(isEnabled)
    }

    fun setBlinkRequired(boo: Boolean) {
        blinkRequired = boo
    }

    fun isBlinkRequired(): Boolean {
        return blinkRequired
    }

    /**
     * Replaces the selection without touching serviceFilters; the next sessions load replaces it
     * again.
     */
    fun setCurrentSchedule(curSchedule: ScheduleItem?) {
        scheduleItem = curSchedule
    }

    fun setMode(mode: String?) {
        this.mode = mode
    }

    fun setLateLabel(lateLabel: String?) {
        this.lateLabel = lateLabel
    }

    fun setRefreshing(flag: Boolean) {
        refreshing = flag
    }


    fun setAttendanceOpen(flag: Boolean) {
        attendanceOpen = flag
    }

    /**
     * Stores the item as the selection before serializing, so the extras carry this item, and
     * saves its mode as the session type.
     */
    fun openImageVerification(item: ScheduleItem?) {
        scheduleItem = item
        preferenceManager.sessionType = item?.mode
        // True only for a live schedule whose face check type is offline, which is the live case
        // that markRemoteAttendance sends here instead of to SytaVia.
        val isInOutReq = item?.isLive == true && preferenceManager.faceVerifyType == ConnectivityState.OFFLINE.value

        val bundle = Bundle().apply {
            putString("session_item", Gson().toJson(sessionItem))
            putString("key_schedule_item", Gson().toJson(scheduleItem))
            putBoolean("key.is.native.blink", isInOutReq)
        }

        navigate(ActivityNavigation(
            ImageVerificationActivity::class.java, false, ActivityNavigationOptions().apply {
                extras = bundle
                requestCode = 2021
            }
        ))
    }

    /**
     * Same selection, session type and extras as image verification, without the blink flag or a
     * request code.
     */
    fun openSytaVia(item: ScheduleItem?) {
        scheduleItem = item
        preferenceManager.sessionType = item?.mode
        val bundle = Bundle().apply {
            putString("session_item", Gson().toJson(sessionItem))
            putString("key_schedule_item", Gson().toJson(scheduleItem))
        }

        navigate(
            ActivityNavigation(
                SytaViaActivity::class.java, false, ActivityNavigationOptions().apply {
                    extras = bundle
                }
            )
        )
    }

    /**
     * On API 23 and above, only Wi-Fi or cellular transport counts, so an active Ethernet network
     * returns false. Older versions use the connected state of the deprecated NetworkInfo.
     */
    fun isConnectivityAvailable(context: Context): Boolean {
        val manager = (context.getSystemService(Context.CONNECTIVITY_SERVICE)) as ConnectivityManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = manager.activeNetwork ?: return false
            val activeNetWork = manager.getNetworkCapabilities(network) ?: return false

            return when {
                activeNetWork.hasTransport(
                    NetworkCapabilities.TRANSPORT_WIFI) -> true
                activeNetWork.hasTransport(
                    NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                else -> false
            }
        } else {
            val info = manager.activeNetworkInfo ?: return false
            @Suppress("DEPRECATION")
            return info.isConnected
        }
    }

    fun refreshAttendanceTrigger() {
        attendanceTrigger.emitSignal()
    }

    /**
     * Can be called from any thread because it posts; a null schedule is dropped, so no report
     * fetch runs.
     */
    fun postCurrentSchedule(schedule: ScheduleItem?) {
        schedule?.let {
            currentScheduleData.postValue(it)
        }
    }

    /**
     * Does nothing when the selected schedule has no uuid; otherwise it passes all current
     * filters, not only the selected schedule's, together with that uuid.
     */
    fun markCurrentScheduleOn() {
        scheduleItem?.uuid?.let {
            BuzzListenerHolder.forwardScanResults(serviceFilters, it, true)
        }
    }

    fun getCurrentSchedule() = scheduleItem

    fun getMode() = mode
    fun getStatusMessage() = statusMessage

    fun getLateLabel() = lateLabel
    fun getAttendanceEnabledLive() = attendanceEnabledLive
    fun getBleEnabledLive() = bleEnabledLive
    fun getCurrentScheduleLive() = currentScheduleLive
    /**
     * Returns the same mutable list that report fetches append to.
     */
    fun getAttendanceList() = attendanceList
    fun getAttendanceTriggerLive() = attendanceTriggerLive

    fun getSessionsResponse() = sessionsResponse
    fun getSchedules() = schedules
    fun getSessionItem() = sessionItem
    fun getScheduleResponse() = scheduleResponse

    /**
     * Returns the live filter list, which the next sessions load clears and refills.
     */
    fun getServiceFilters() = serviceFilters

}
