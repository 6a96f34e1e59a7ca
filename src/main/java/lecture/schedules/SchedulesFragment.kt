/*
 * Lists the schedules of one session and runs the student's attendance flow for them inside
 * SessionDetailActivity, which several methods cast their host to. LiveData observed in getBinder
 * and sticky EventBus events, each removed after handling, feed ScheduleListAdapter, the
 * in-progress header and bottom sheets. For a pending ongoing schedule,
 * checkPermissionPrerequisites records whether it is off campus with offline allowed. The
 * permission steps then take one of two routes: location permissions and a radius geofence over
 * fused updates, or Bluetooth permissions, an enable prompt and startBleScan. The isMatchFound
 * flags, set by the geofence and cleared on Bluetooth loss, decide whether an on-site tap may
 * proceed.
 */
package lecture.schedules

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.ListView
import android.widget.PopupMenu
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import app.bluetooth.BluetoothController
import app.bluetooth.BluetoothState
import app.callback.CourseRestrictListener
import app.courses.adapter.AttendanceListAdapter
import app.data.model.AttendanceStatus
import app.data.model.ConnectivityState
import app.data.model.LectureType
import app.data.model.LivenessSessionState
import app.data.model.MeetingProvider
import app.data.model.ScheduleStatus
import app.data.model.SessionMode
import location.LocationResultCallback
import location.LocationSettingsChecker
import app.merge.MergeSessionDialog
import app.network.speed.SpeedTracker
import app.permission.PermissionTrigger
import app.preferences.AppPreferences
import app.preferences.PermissionRequester
import app.reminder.AttendanceReminder
import app.schedule.adapter.ScheduleListAdapter
import app.ui.base.BaseActivity
import app.ui.base.BaseFragment
import app.ui.booleanOrDefault
import app.ui.isPackageInstalled
import app.ui.isTrue
import app.ui.util.isVisibleView
import app.ui.util.makeStatusBarTransparent
import app.ui.util.setConstraintMargins
import app.ui.util.setGone
import app.ui.util.setMarginsPx
import app.ui.util.show
import app.ui.showPermissionDialog
import app.ui.showToast
import app.util.durationBetween
import app.util.emptyString
import app.util.formatStatus
import app.util.formatTime
import app.ui.util.hideViews
import app.ui.util.orDefault
import app.ui.util.runWhenNetworkAvailable
import app.ui.util.showActionSheet
import app.util.showRemoteSessionDialog
import app.ui.util.showViews
import com.zalvario.module.core.R as CoreR
import com.zalvario.module.core.data.model.courses.schedulelist.MergeSessionData
import com.zalvario.module.core.data.model.courses.schedulelist.MergeSessionDetails
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleListResponse
import com.zalvario.module.core.data.model.courses.sessionlist.SessionItem
import com.zalvario.module.core.data.model.startAttendanceModel.MarkAttendanceData
import com.zalvario.module.core.delegate.FragmentBindingProperty
import com.zalvario.module.core.events.BluetoothScanEvent
import com.zalvario.module.core.events.BluetoothStateEvent
import com.zalvario.module.core.events.LectureEvent
import com.zalvario.module.core.events.StudentAttendanceMarkedEvent
import com.zalvario.module.core.events.UpdateGeoFenceEvent
import com.zalvario.module.core.events.UpdateLectureOnNotificationEvent
import com.zalvario.module.lecture.R
import com.zalvario.module.lecture.databinding.FragmentLecturesBinding
import com.zalvario.module.lecture.ui.lecturedetail.SessionDetailActivity
import com.zalvario.module.lecture.ui.lecturedetail.data.SessionBundle
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The course-restriction listener is set only by newInstance and is not put into the arguments. An
 * instance created any other way has it as null, and the safe call in updateSessionList then skips
 * the notification.
 */
class SchedulesFragment : BaseFragment<SchedulesViewModel>(R.layout.fragment_lectures) {
    private var sessionBundle: SessionBundle? = null

    private var scheduleItems: ArrayList<ScheduleItem>? = null

    /**
     * Last inside/outside result computed in onUserLocationChanged. A fix calls applyGeofencing
     * only when its result differs from this value or geofencePending is set.
     * removeLocationUpdates resets it to false, so the next run of updates starts from outside.
     */
    private var geofencingActive = false
    /**
     * True while the fused location client has locationCallback registered. removeLocationUpdates
     * checks it so it only unregisters once, and checkBluetoothAndLocation checks it so a second
     * registration is not made.
     */
    private var locationUpdatesActive = false
    /**
     * Set when location updates start, so the first fix applies the geofence result.
     */
    private var geofencePending = false
    /**
     * Recomputed on every checkPermissionPrerequisites call as offline-allowed and current
     * schedule off campus. onPermissionTrigger and both request methods read it to choose
     * location-only permissions instead of the Bluetooth set.
     */
    private var outsideCampus = false
    /**
     * Created once, in updateSessionList, on the first non-empty list; later refreshes push new
     * data through updateSchedules. While it is null, the many sessionAdapter?.updateSchedules
     * calls across the fragment do nothing.
     */
    private var sessionAdapter: ScheduleListAdapter? = null
    private var courseRestrictCallback: CourseRestrictListener? = null

    /** Geofence radius in metres */
    private val geofenceRadius = 50f

    /**
     * Each fix from the fused provider goes to onUserLocationChanged as a LatLng. A result without
     * a last location is dropped, so the geofence keeps its previous state.
     */
    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            val location = locationResult.lastLocation
            if (location != null) {
                onUserLocationChanged(LatLng(location.latitude, location.longitude))
            }
        }
    }

    internal val binding by FragmentBindingProperty(FragmentLecturesBinding::bind)

    private var sessionTitle: String = emptyString()

    private val permissionRequester by lazy { PermissionRequester(this) }

    /**
     * Lazily built with the host activity on first use. A satisfied location settings check goes
     * straight to startBleScan. The resolution-required case takes no action here, so the flow
     * pauses until something calls checkSystemLocationSettings again.
     */
    private val locationSettingsChecker by lazy {
        LocationSettingsChecker(hostActivity, object : LocationResultCallback {
            override fun onSettingsSatisfied() {
                startBleScan()
            }

            override fun onResolutionRequired() {}
        })
    }

    /**
     * Lazy, so registration happens on first access. getBinder touches all three launchers so they
     * are registered when the binder runs. A fragment rejects registerForActivityResult once it is
     * past the created state, so a first access from a click handler would fail.
     */
    private val bluetoothEnableLauncher by lazy {
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this))
    }
    /**
     * One launcher serves both the location-only array and the Bluetooth-plus-location arrays.
     * PermissionsResultCallback receives the grant map.
     */
    private val permissionsLauncher by lazy {
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), PermissionsResultCallback(this))
    }
    /**
     * A single camera permission request, launched only from checkCameraPermission after the
     * tapped schedule is stored as current.
     */
    private val cameraPermissionLauncher by lazy {
        registerForActivityResult(ActivityResultContracts.RequestPermission(), PermissionResultCallback(this))
    }

    internal val viewModel: SchedulesViewModel by viewModel()

    override fun getViewModel() = viewModel

    companion object {
        /**
         * The bundle travels as JSON under session_item, and loadSessionArguments later hands the
         * arguments to the view model. Gson serializes a null bundle as the JSON literal null
         * rather than omitting the key.
         */
        fun newInstance(data: SessionBundle?, courseRestrict: CourseRestrictListener): SchedulesFragment = SchedulesFragment().apply {
            val bundle = Bundle()
            bundle.putString(
                "session_item", Gson().toJson(data)
            )
            arguments = bundle
            this.courseRestrictCallback = courseRestrict
        }
    }

    /**
     * Host entry point for a pending or refreshed state. It re-runs the system location settings
     * check, which leads to startBleScan when satisfied, and asks the view model to update the
     * current schedule.
     */
    fun onPendingOrRefresh() {
        locationSettingsChecker.checkSystemLocationSettings()
        viewModel.updateCurrentSchedule()
    }

    fun refreshProgressSchedule() {
        onProgressScheduled()
    }

    /** Show in-progress session header or resume remote session if active */
    override fun onProgressScheduled() {
        try {
            // An on-site selected item shows the header whether or not the liveness session is
            // active. A remote one resumes only while LivenessSessionState.active is true. Any
            // other mode, or no selected item, does nothing.
            if (SessionMode.ONSITE.value == LivenessSessionState.selectedItem?.mode) {
                showInProgressSchedule(true)
            } else if (LivenessSessionState.active) {
                if (SessionMode.REMOTE.value == LivenessSessionState.selectedItem?.mode) {
                    viewModel.startRemoteSession()
                }
            }
        } catch (e: Exception) {
            // Any failure in the header or resume path is printed and swallowed, so the header
            // simply stays as it was.
            e.printStackTrace()
        }
    }

    private fun showInProgressSchedule(isProgress: Boolean) {
        // The nullable cast means a missing host skips the header call. The lambda passed to
        // showInProgressView shows the loader and reloads sessions; showSessionsResult later hides
        // the loader.
        val activity = hostActivity as BaseActivity<*>?
        activity?.showInProgressView(
            LivenessSessionState.selectedItem,
            binding.uiClInProgressSchedule,
            binding.uiClInProgressSchedule.uiClInProgressSchedule,
            {
                showLoader()
                viewModel.refreshSessions()
            },
            isProgress
        )
        // A header tap acts only when the first schedule is remote. It looks up the signed-in
        // student's join URL there and hands it to launchMeetingApp with the package and store
        // link for that platform.
        binding.uiClInProgressSchedule.uiClInProgressSchedule.setOnClickListener {
            val item = viewModel.sessionItem
            if (item != null && !item.schedules.isNullOrEmpty()) {
                if (SessionMode.REMOTE.value == item.schedules?.get(0)?.mode) {
                    // The join URL comes from the student entry whose id equals the stored student
                    // id. No match, or an empty URL, makes the tap do nothing.
                    val info = item.schedules?.get(0)?.students?.firstOrNull {
                        AppPreferences(requireContext()).studentId == it?.id
                    }?.join_url
                    val type = item.schedules?.get(0)?.remotePlatform
                    // Any remotePlatform other than the MeetingProvider.TEAMS value, including
                    // null, falls back to the other meeting app's package and store link.
                    val isTeamsHere = type == MeetingProvider.TEAMS.value
                    val url = if (isTeamsHere)
                        "https://play.google.com/store/apps/details?id=com.microsoft.teams"
                    else
                        "https://play.google.com/store/apps/details?id=us.zoom.videomeetings"
                    val packageName = if (isTeamsHere)
                        "com.microsoft.teams"
                    else
                        "us.zoom.videomeetings"

                    if (!TextUtils.isEmpty(info)) {
                        launchMeetingApp(isTeamsHere, packageName, info, url)
                    }
                }
            }
        }
    }

    /** Generic schedule item click handler for onsite/remote modes */
    private fun handleScheduleClick(e: ScheduleItem?) {
        // Remote schedules go straight to markRemoteAttendance. On-site ones need isMatchFound to
        // be true, otherwise the not-in-range toast shows and nothing is sent. A null item or any
        // other mode returns silently. The chosen action is handed to runWhenNetworkAvailable.
        val action: () -> Unit
        if (SessionMode.REMOTE.value == e?.mode) {
            action = { viewModel.markRemoteAttendance(e) }
        } else {
            if (e == null || SessionMode.ONSITE.value != e.mode) return
            if (e.isMatchFound != true) {
                hostActivity?.showToast(CoreR.string.not_in_class_range)
                return
            }
            action = { selectSchedule(e) }
        }
        runWhenNetworkAvailable(action)
    }

    /** Parse navigation args into SessionBundle for list rendering */
    private fun loadSessionArguments() {
        // The loader shown here is hidden again in showSessionsResult or updateInProgressSchedule
        // when a response is observed.
        showLoader()
        viewModel.loadSessionBundle(arguments)
    }

    /**
     * The two fields are read right after loadSessionBundle is called. The list itself is drawn
     * later from the observed sessions response, not from these fields.
     */
    override fun initViews() {
        loadSessionArguments()
        setupSwipeRefresh()
        this.scheduleItems = viewModel.schedules
        this.sessionBundle = viewModel.getSessionBundle()
        sessionTitle = binding.titleText.text.toString()
        // The merge menu opens only with connectivity, otherwise a snackbar shows. It reads
        // schedules, bundle and title at click time, not the copies taken above.
        binding.uiImvMore.setOnClickListener { view ->
            val context = requireContext()
            if (viewModel.isConnectivityAvailable(context)) {
                val activity = this.context as SessionDetailActivity
                showMergeMenu(
                    view,
                    viewModel.schedules,
                    viewModel.getSessionBundle(),
                    activity.viewModel.getSessionTitle()
                )
            } else
                showInfoSnackbar("${getString(CoreR.string.no_internet_connection)}")
        }
    }

    /**
     * Runs with the view model as receiver. The three bare launcher reads force their lazy
     * registration. Each LiveData is observed with viewLifecycleOwner, so callbacks stop when the
     * view is destroyed and are not doubled after it is recreated.
     */
    override fun getBinder(): (SchedulesViewModel.() -> Unit) = {
        bluetoothEnableLauncher
        permissionsLauncher
        cameraPermissionLauncher
        getSessionsResponse().observe(viewLifecycleOwner) { showSessionsResult(it) }
        getScheduleResponse().observe(viewLifecycleOwner) { updateInProgressSchedule(it) }
        locationPermissionResult.observe(viewLifecycleOwner) { onLocationPermissionResult(it) }
        permissionTrigger.observe(viewLifecycleOwner) { onPermissionTrigger(it) }
        getCurrentScheduleLive().observe(viewLifecycleOwner, ScheduleItemObserver(this@SchedulesFragment))
        geofenceStatus.observe(viewLifecycleOwner, BooleanStateObserver(this@SchedulesFragment))
    }

    private fun setupSwipeRefresh() {
        // The same primary colour is passed three times, so the spinner keeps one colour through
        // its cycle.
        val colorPrimary = ContextCompat.getColor(requireActivity(), CoreR.color.colorPrimary)
        binding.refreshLayout.setColorSchemeColors(colorPrimary, colorPrimary, colorPrimary)

        // A swipe only reloads sessions. The spinner is cleared when showSessionsResult or
        // updateInProgressSchedule receives the response.
        binding.refreshLayout.setOnRefreshListener {
            viewModel.refreshSessions()
        }
    }

    /**
     * Acts only when the response succeeded and its first item holds at least one schedule. In
     * that case it clears the active liveness flag, hides the header and passes the first schedule
     * to setupInProgressFrom. The spinner and loader are cleared in every case, including a null
     * response.
     */
    internal fun updateInProgressSchedule(response: ScheduleListResponse?) {
        if (response?.status == true && response.data?.isNotEmpty() == true && response.data?.get(
                0
            )?.schedules?.isNotEmpty() == true
        ) {
            LivenessSessionState.active = false
            val data = response.data?.get(0)?.schedules?.get(0)
            val stateForSelectedStudent = LivenessSessionState.selectedItem?.students?.firstOrNull {
                it?.id == AppPreferences(requireContext()).studentId
            }
            stateForSelectedStudent?.time

            setGone(binding.uiClInProgressSchedule.uiClInProgressSchedule)

            setupInProgressFrom(
                data
            )
        }
        binding.refreshLayout.isRefreshing = false
        hideLoader()
    }

    /** Show the remote session dialog once, with the remaining session time */
    private fun setupInProgressFrom(schedule: ScheduleItem?) {
        // The student's time is taken from this schedule first and falls back to
        // LivenessSessionState.selectedItem when empty. The stop time below uses the same
        // fallback.
        var time = schedule?.students?.firstOrNull {
            it?.id == AppPreferences(requireContext()).studentId
        }?.time.orEmpty()
        if (TextUtils.isEmpty(time)) {
            time = LivenessSessionState.selectedItem?.students?.firstOrNull {
                it?.id == AppPreferences(requireContext()).studentId
            }?.time.toString()
        }
        var stopTime = schedule?.sessionDetail?.stop_time.orEmpty()
        if (TextUtils.isEmpty(stopTime)) {
            stopTime = LivenessSessionState.selectedItem?.sessionDetail?.stop_time.toString()
        }
        // durationBetween turns the start and stop strings into the remaining time that the remote
        // dialog shows.
        val remaining = durationBetween(time, stopTime)
        // remoteDialogShown is kept in the view model rather than the fragment, so the dialog is
        // not shown again when only the view is recreated.
        if (SessionMode.REMOTE.value == schedule?.mode && !viewModel.remoteDialogShown) {
            showRemoteSessionDialog(this, schedule, remaining)
            viewModel.remoteDialogShown = true
        }
    }

    /** Populate or update schedules list UI */
    internal fun showSessionsResult(response: ScheduleListResponse?) {
        // The header is first redrawn in its non-progress form, before the response is even
        // checked.
        showInProgressSchedule(false)
        val success = response?.status == true
        // On success the list and header are refreshed. The permission chain starts only when the
        // current schedule is ongoing, the student's entry is pending and the schedule was not
        // started from the web.
        if (success) {
            updateSessionList()
            updateSessionHeader(viewModel.sessionItem)
            if (viewModel.getCurrentSchedule() != null) {
                val status = viewModel.getCurrentSchedule()?.students?.firstOrNull {
                    it?.id == viewModel.sessionRepo.studentId
                }?.status
                // Example: a schedule that is ongoing, with scheduleStartFrom WEB and the student
                // pending, skips the chain, because equals ignores case. The same schedule with
                // the student present also skips it.
                if (status == AttendanceStatus.PENDING.value &&
                    viewModel.getCurrentSchedule()?.status == ScheduleStatus.ONGOING.value &&
                    !viewModel.getCurrentSchedule()?.scheduleStartFrom.equals("web", true)
                ) {
                    checkPermissionPrerequisites()
                }
            }
        } else {
            // On failure the list and merge button hide, the empty text shows and the server
            // message, possibly null, appears in a snackbar.
            hideViews(binding.uiRvSessions, binding.uiImvMore)
            show(binding.uiTvNoSessions)
            showInfoSnackbar(response?.message)
        }
        binding.refreshLayout.isRefreshing = false
        hideLoader()
    }

    /**
     * Checks only the BLUETOOTH permission. checkBluetoothAndLocation pairs it with
     * BluetoothController.isBluetoothOn before going straight to startBleScan.
     */
    private fun hasBluetoothPermission() = ContextCompat.checkSelfPermission(
        requireActivity(), "android.permission.BLUETOOTH"
    ) == PackageManager.PERMISSION_GRANTED

    /**
     * The prompt flag is cleared whatever the outcome, so a declined request can be shown again
     * later. The rest acts unless the returned data holds a value other than 2020 under the same
     * key that requestBluetoothEnable puts on the request. Missing data or a missing extra reads as 2020.
     */
    internal fun onBluetoothEnableResult(result: ActivityResult) {
        viewModel.isBluetoothPromptShown = false
        if (result.resultCode == Activity.RESULT_OK) {
            val event = result.data?.getIntExtra("key.Bluetooth.event", 2020) ?: 2020
            if (event == 2020) {
                // Resetting the flag means the next updateBleStatusText run sets it again and
                // calls updateCurrentSchedule once more.
                viewModel.setBleEnabled(false)
                val statusText = binding.uiTvBleChange
                if (!BluetoothController.isEnabled()) {
                    show(statusText)
                } else {
                    setGone(statusText)
                }
                // Redrawn so the items can reflect the Bluetooth state now reported by the
                // controller.
                sessionAdapter?.updateSchedules(
                    viewModel.schedules, viewModel.getCurrentSchedule() != null
                )
            }
        }
    }

    /**
     * A grant re-runs the click handler on the schedule that checkCameraPermission stored as
     * current. A denial shows the denied-camera dialog, but only while a context is attached.
     */
    internal fun onCameraPermissionResult(granted: Boolean) {
        if (granted) {
            handleScheduleClick(viewModel.getCurrentSchedule())
        } else {
            context?.let {
                it.showPermissionDialog(
                    it, getString(CoreR.string.camera_permission_denied)
                )
            }
        }
    }

    /**
     * An empty map does nothing. Otherwise the first denied permission is only logged and the flow
     * stops there, while an all-granted map moves on to checkBluetoothAndLocation. The shortcut
     * callers pass a one-entry map whose value is true, so they take the granted path without
     * asking.
     */
    internal fun onPermissionsResult(results: Map<String, Boolean>) {
        if (results.values.isNotEmpty()) {
            val denied = results.filterValues { !it }.keys.firstOrNull()
            if (denied != null) {
                Log.d(TAG, "onPermissionResult: $denied")
            } else {
                checkBluetoothAndLocation()
            }
        }
    }

    /**
     * Only a grant matters: the list is redrawn. A denial leaves the list as it is.
     */
    private fun onLocationPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            sessionAdapter?.updateSchedules(viewModel.schedules, viewModel.getCurrentSchedule() != null)
        }
    }

    /**
     * The intent carries the extra that onBluetoothEnableResult reads back. The caller in
     * checkBluetoothAndLocation sets isBluetoothPromptShown right after launching.
     */
    private fun requestBluetoothEnable() {
        val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE).apply {
            putExtra("key.Bluetooth.event", 2020)
        }
        bluetoothEnableLauncher.launch(enableBtIntent)
    }

    /**
     * Reached from the satisfied location settings check and from checkBluetoothAndLocation. The
     * work itself is done by viewModel.markCurrentScheduleOn.
     */
    private fun startBleScan() {
        viewModel.markCurrentScheduleOn()
    }

    /** Bind adapter and toggle the corresponding list/empty placeholders */
    private fun updateSessionList() {
        // The adapter is built once, with the merge status, repository, offline flags, warning
        // data and two tap callbacks. The first callback stores the schedule as current and checks
        // the camera permission. The second goes through selectSchedule to the attendance sheet.
        // Later calls only push the new list.
        if (!viewModel.schedules.isNullOrEmpty()) {
            if (sessionAdapter == null) {
                sessionAdapter =
                    ScheduleListAdapter(
                        viewModel.getSessionBundle()?.mergeStatus, viewModel.schedules,
                        requireContext(),
                        viewModel.sessionRepo,
                        viewModel.getCurrentSchedule() != null,
                        { schedule ->
                            viewModel.sessionRepo.faceVerifyType == ConnectivityState.OFFLINE.value
                            checkCameraPermission(schedule)
                        },
                        { schedule ->
                            selectSchedule(schedule)
                        },
                        viewModel.sessionItem?.isCourseRestriction.booleanOrDefault(),
                        viewModel.isCachedOffline,
                        viewModel.sessionItem?.warningData.orDefault(),
                        viewModel.offlineAllowedText().orDefault()
                    )

                binding.uiRvSessions.adapter = sessionAdapter
                // The course-restriction flag reaches the listener only when the adapter is first
                // created, not on later refreshes.
                courseRestrictCallback?.onCourseRestrictChanged(viewModel.sessionItem?.isCourseRestriction.booleanOrDefault())
            } else {
                sessionAdapter?.updateSchedules(
                    viewModel.schedules, viewModel.getCurrentSchedule() != null
                )
            }
            showViews(binding.uiRvSessions)
            // The merge button shows for every bundle type other than SUPPORT and EVENT. A null
            // bundle or null type also shows it, since neither comparison matches.
            if (viewModel.getSessionBundle()?.type != LectureType.SUPPORT.value) {
                if (viewModel.getSessionBundle()?.type != LectureType.EVENT.value) {
                    show(binding.uiImvMore)
                } else {
                    setGone(binding.uiImvMore)
                }
            } else {
                setGone(binding.uiImvMore)
            }
            setGone(binding.uiTvNoSessions)
        } else {
            // With no schedules the list and merge button hide together and the empty text takes
            // their place.
            hideViews(
                binding.uiRvSessions,
                binding.uiImvMore
            )
            show(binding.uiTvNoSessions)
        }
    }

    private fun onBackClick(activity: SessionDetailActivity?, view: View) {
        // The host may be null here, in which case the back icon does nothing.
        activity?.finish()
    }

    override fun onSpeedChanged(speedTracker: SpeedTracker) {
        // The slow-connection text is set on every call, even when the early return below keeps
        // the visibility unchanged.
        binding.uiTvNoNetworkConnection.text = getString(CoreR.string.slow_internet_connection)
        val warning = binding.uiTvNoNetworkConnection
        // Once the warning is visible and liveness has passed, it stays as it is.
        if (warning.isVisibleView && LivenessSessionState.livenessPassed) {
            return
        }

        // Otherwise the warning shows only while LivenessSessionState.canVerify() holds and the
        // tracked speed window reports at most 10. Every other case hides it.
        if (LivenessSessionState.canVerify() && speedTracker?.totalWindow?.isSpeedAtMost(10).isTrue()) {
            show(warning)
        } else {
            setGone(warning)
        }
    }

    /**
     * outsideCampus is recomputed on each call. Off campus with offline allowed, location updates
     * are removed and the status text is updated. On campus, the location settings check runs, and
     * the method stops there if Bluetooth is already enabled; otherwise it goes on to the status
     * text.
     */
    private fun checkPermissionPrerequisites() {
        Log.i(TAG, "checkPermissionPrerequisites ${viewModel.isOfflineAllowed()}")
        outsideCampus = viewModel.isOfflineAllowed() && (viewModel.getCurrentSchedule()?.outsideCampus ?: false)

        if (outsideCampus) {
            removeLocationUpdates()
        } else {
            locationSettingsChecker.checkSystemLocationSettings()
            if (BluetoothController.isEnabled()) {
                return
            }
        }
        updateBleStatusText()
    }

    /**
     * Every schedule loses its match, the list is redrawn and the session is handed to the
     * activity. On-site taps then show the not-in-range toast until a new match arrives. The cast
     * requires a SessionDetailActivity context.
     */
    private fun clearMatchFlags() {
        viewModel.schedules?.forEach { it?.isMatchFound = false }
        sessionAdapter?.updateSchedules(
            viewModel.schedules,
            viewModel.getCurrentSchedule() != null
        )
        (context as SessionDetailActivity).updateScheduleAttendance(viewModel.sessionItem)
    }

    /**
     * Stops the BLE scan and clears every match, so the student has to be found in range again.
     */
    fun stopAndResetBle() {
        BluetoothController.stopScanning()
        clearMatchFlags()
    }

    /**
     * Does nothing unless updates were requested. It also resets geofencingActive, so a later
     * requestLocationUpdates starts from outside with geofencePending set.
     */
    private fun removeLocationUpdates() {
        if (locationUpdatesActive) {
            geofencingActive = false
            LocationServices.getFusedLocationProviderClient(requireActivity()).removeLocationUpdates(locationCallback)
            locationUpdatesActive = false
        }
    }

    /**
     * Two routes. A current schedule that is on campus and not started from the web takes the
     * Bluetooth route. An off-campus current schedule starts location updates if none run yet. A
     * web-started on-campus schedule, or no current schedule, does nothing.
     */
    private fun checkBluetoothAndLocation() {
        val schedule = viewModel.getCurrentSchedule()
        if (schedule != null &&
            !viewModel.getCurrentSchedule()?.outsideCampus.booleanOrDefault() &&
            !viewModel.getCurrentSchedule()?.scheduleStartFrom.equals("web", true)
        ) {
            Log.e("turnOnBluetooth", "msg: ")
            // With the permission held and Bluetooth on, the scan starts at once. With Bluetooth
            // off, the enable prompt is launched once and isBluetoothPromptShown blocks repeats
            // until onBluetoothEnableResult clears it. With Bluetooth on but no permission,
            // nothing happens.
            if (hasBluetoothPermission() && BluetoothController.isBluetoothOn) {
                if (viewModel.getCurrentSchedule() != null) startBleScan()
                return
            }
            if (!viewModel.isBluetoothPromptShown && !BluetoothController.isBluetoothOn) {
                requestBluetoothEnable()
                viewModel.isBluetoothPromptShown = true
            }
            return
        }
        if (!locationUpdatesActive && viewModel.getCurrentSchedule()?.outsideCampus == true &&
            viewModel.getCurrentSchedule() != null
        ) {
            Log.e("geofenceCelled", "msg: ")
            requestLocationUpdates()
        }
    }

    /**
     * Three cases. A remote schedule started from the web hides the hint. An off-campus schedule
     * with offline allowed refreshes the current schedule and hides it. Otherwise, with a current
     * schedule, both receivers are registered and the hint shows only while Bluetooth is disabled.
     */
    fun updateBleStatusText() {
        try {
            val isWebSession = SessionMode.REMOTE.value == viewModel.getMode() &&
                    viewModel.getCurrentSchedule()?.scheduleStartFrom.equals("web", true)
            if (isWebSession) {
                setGone(binding.uiTvBleChange)
            } else if (viewModel.getCurrentSchedule()?.outsideCampus == true &&
                viewModel.isOfflineAllowed()
            ) {
                viewModel.updateCurrentSchedule()
                setGone(binding.uiTvBleChange)
            } else {
                if (viewModel.getCurrentSchedule() != null) {
                    BluetoothController.registerStateChangeReceiver()
                    BluetoothController.registerLocationReceiver()
                    val statusText = binding.uiTvBleChange
                    if (!BluetoothController.isEnabled()) {
                        show(statusText)
                    } else {
                        setGone(statusText)
                    }
                } else {
                    setGone(binding.uiTvBleChange)
                }
                // The first pass through the third case after the BLE flag was reset sets it and
                // refreshes the current schedule once. Later passes skip this until
                // onBluetoothEnableResult or onActivityResult clears the flag again.
                if (!viewModel.isBleEnabled()) {
                    viewModel.setBleEnabled(true)
                    viewModel.updateCurrentSchedule()
                }
            }
        } catch (e: Exception) {
            // Any failure is printed and swallowed, so the hint keeps its previous visibility.
            e.printStackTrace()
        }
    }

    private fun updateSessionHeader(data: SessionItem?) {
        // Title and subtitle come from the activity's view model after the header is bound, not
        // from the response directly.
        val activity = context as SessionDetailActivity
        activity.bindSessionHeader(data)
        binding.titleText.text = activity.viewModel.getSessionTitle()
        binding.subtitleText.text = activity.viewModel.getSessionSubtitle()
    }

    /**
     * Every schedule gets the same match flag. The adapter is refreshed before UpdateGeoFenceEvent
     * is posted, so listeners see the list already updated. The session screen's Continue follows
     * the match, as it does for a beacon.
     */
    internal fun applyGeofencing(matched: Boolean) {
        lifecycleScope.launch {
            // The flags are set inside the coroutine before viewModel.updateSchedules runs, so the
            // view model works with the new values.
            viewModel.schedules?.forEach { it?.isMatchFound = matched }
            viewModel.updateSchedules()
            withContext(Dispatchers.Main) {
                sessionAdapter?.updateSchedules(viewModel.schedules, viewModel.getCurrentSchedule() != null)
            }
            (context as SessionDetailActivity).viewModel.updateScanResult(matched, null)
            EventBus.getDefault().post(UpdateGeoFenceEvent(matched))
        }
    }

    /** Haversine distance between two points in metres */
    private fun calculateDistance(latLng1: LatLng, latLng2: LatLng): Double {
        // Worked number: two points 0.00045 degrees of latitude apart on one longitude give about
        // 0.00000785 rad. Multiplied by 6371000 m this is roughly 50 m, right at the default
        // radius.
        val latDistance = Math.toRadians(latLng2.latitude - latLng1.latitude)
        val lngDistance = Math.toRadians(latLng2.longitude - latLng1.longitude)
        val halfLat = latDistance / 2
        val halfLng = lngDistance / 2
        val a = Math.sin(halfLat) * Math.sin(halfLat) +
                Math.cos(Math.toRadians(latLng1.latitude)) * Math.cos(Math.toRadians(latLng2.latitude)) *
                Math.sin(halfLng) * Math.sin(halfLng)
        // 6371000.0 is the mean Earth radius in metres, so the result shares units with the radius
        // it is compared to.
        return 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)) * 6371000.0
    }

    private fun onPermissionTrigger(trigger: PermissionTrigger?) {
        // Off campus, both location permissions already granted skip the prompt and go straight to
        // the granted path. Otherwise both are requested together.
        if (outsideCampus) {
            if (ContextCompat.checkSelfPermission(requireActivity(), "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(requireActivity(), "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED
            ) {
                onPermissionsResult(mapOf("" to true))
            } else {
                permissionsLauncher.launch(
                    arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
                )
            }
        } else if (Build.VERSION.SDK_INT <= 30) {
            requestLegacyBluetoothPermissions()
        } else {
            requestBluetoothPermissions()
        }
    }

    private fun requestBluetoothPermissions() {
        // The full Bluetooth array holds seven permissions, and the whole array is launched
        // whenever any permission checked below is missing.
        val permissions = if (outsideCampus)
            arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
        else
            arrayOf(
                "android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN",
                "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.BLUETOOTH_ADVERTISE"
            )
        // The shortcut needs every permission in hasBluetoothPermissions. For example, a device
        // that granted all but BLUETOOTH_ADVERTISE still goes through the launcher.
        if (hasBluetoothPermissions()) {
            onPermissionsResult(mapOf("" to true))
        } else {
            permissionsLauncher.launch(permissions)
        }
    }

    private fun requestLegacyBluetoothPermissions() {
        val permissions = if (outsideCampus)
            arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
        else
            arrayOf(
                "android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"
            )
        // Same pattern as the newer set, but only fine location, BLUETOOTH and BLUETOOTH_ADMIN
        // have to be granted to skip the prompt.
        if (hasLegacyBluetoothPermissions()) {
            onPermissionsResult(mapOf("" to true))
        } else {
            permissionsLauncher.launch(permissions)
        }
    }

    /**
     * True only when fine location and all five Bluetooth permissions are granted. Any single
     * refusal sends the caller to the launcher.
     */
    private fun hasBluetoothPermissions(): Boolean {
        val fineLocation = ContextCompat.checkSelfPermission(requireActivity(), "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
        val bluetooth = ContextCompat.checkSelfPermission(requireActivity(), "android.permission.BLUETOOTH") == PackageManager.PERMISSION_GRANTED
        val bluetoothAdmin = ContextCompat.checkSelfPermission(requireActivity(), "android.permission.BLUETOOTH_ADMIN") == PackageManager.PERMISSION_GRANTED
        val bluetoothConnect = ContextCompat.checkSelfPermission(requireActivity(), "android.permission.BLUETOOTH_CONNECT") == PackageManager.PERMISSION_GRANTED
        val bluetoothScan = ContextCompat.checkSelfPermission(requireActivity(), "android.permission.BLUETOOTH_SCAN") == PackageManager.PERMISSION_GRANTED
        val bluetoothAdvertise = ContextCompat.checkSelfPermission(requireActivity(), "android.permission.BLUETOOTH_ADVERTISE") == PackageManager.PERMISSION_GRANTED
        return fineLocation && bluetooth && bluetoothAdmin && bluetoothConnect && bluetoothScan && bluetoothAdvertise
    }

    /**
     * The legacy check covers fine location, BLUETOOTH and BLUETOOTH_ADMIN.
     */
    private fun hasLegacyBluetoothPermissions(): Boolean {
        val fineLocation = ContextCompat.checkSelfPermission(requireActivity(), "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
        val bluetooth = ContextCompat.checkSelfPermission(requireActivity(), "android.permission.BLUETOOTH") == PackageManager.PERMISSION_GRANTED
        val bluetoothAdmin = ContextCompat.checkSelfPermission(requireActivity(), "android.permission.BLUETOOTH_ADMIN") == PackageManager.PERMISSION_GRANTED
        return fineLocation && bluetooth && bluetoothAdmin
    }

    /**
     * The schedule is stored as current before asking, because the permission callback reads
     * viewModel.getCurrentSchedule() rather than taking the schedule as an argument.
     */
    private fun checkCameraPermission(schedule: ScheduleItem?) {
        viewModel.setCurrentSchedule(schedule)
        if (ContextCompat.checkSelfPermission(requireActivity(), "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
            onCameraPermissionResult(true)
        } else {
            cameraPermissionLauncher.launch("android.permission.CAMERA")
        }
    }

    /**
     * The location is stored first, so it is kept even when there are no campus coordinates; then
     * nothing else happens. A point counts as inside within the room's radius, or 50 m when the
     * room has none. applyGeofencing runs on the first fix after updates start and then only when
     * the inside/outside result flips, not on every fix.
     */
    private fun onUserLocationChanged(userLatLng: LatLng) {
        lifecycleScope.launch {
            LivenessSessionState.lastLocation = userLatLng
            val campusLatLng = viewModel.campusLatLng() ?: return@launch
            // Example: with no room radius, a fix 40 m from campus is inside the 50 m default and
            // one 60 m away is outside.
            val radius = viewModel.getCurrentSchedule()?.infraItem?.radius ?: geofenceRadius
            val inside = calculateDistance(userLatLng, campusLatLng) <= radius
            // Trace: the first fix after starting is inside, so with pending set it applies true.
            // Later inside fixes match geofencingActive and do nothing. The first outside fix
            // flips the state and applies false.
            if (inside != geofencingActive || geofencePending) {
                geofencePending = false
                geofencingActive = inside
                applyGeofencing(inside)
            }
        }
    }

    /**
     * With no attendance list loaded, the schedule is posted to the view model and the loader
     * stays up. With a list already present, the sheet opens at once and showStudentAttendance
     * hides the loader.
     */
    private fun selectSchedule(currentSchedule: ScheduleItem?) {
        showLoader()
        if (viewModel.attendanceList.isEmpty()) {
            viewModel.postCurrentSchedule(currentSchedule)
        } else {
            showStudentAttendance(currentSchedule)
        }
    }

    /** Show the attendance bottom sheet for the logged-in student */
    internal fun showStudentAttendance(schedule: ScheduleItem?) {
        // The loader may have been shown by selectSchedule, so it is hidden before the sheet
        // opens.
        hideLoader()
        val activity = context as SessionDetailActivity
        val preferences = AppPreferences(requireContext())
        val student = schedule?.students?.firstOrNull { it?.id == preferences.studentId }
        // primaryTimeEnabled must equal the exact text true. Any other value, including TRUE or
        // null, uses the session start time instead of the student's primary time.
        val primaryTime = if (preferences.primaryTimeEnabled.equals("true")) {
            student?.primaryTime
        } else {
            schedule?.sessionDetail?.startTime
        }
        val time = formatTime(primaryTime)
        val title = activity.viewModel.getSessionTitle().toString()
        val status = student?.status.orDefault()
        val type = student?.primaryStatus.orDefault()
        // Any late reason, even an empty one, marks the record as late, since only null counts as
        // none.
        val isLateAbsent = student?.reasonForLate != null
        showAttendanceSheet(title, status, time, type, student?.reasonForLate.orDefault(), isLateAbsent)
    }

    /**
     * Builds a fresh bottom sheet on each call. The list adapter gets a copy of the view model's
     * attendance list, the formatted time, type, late text, late flag and the late-marking
     * setting.
     */
    private fun showAttendanceSheet(
        title: String,
        status: String,
        time: String,
        type: String,
        lateAbsent: String,
        isLateAbsent: Boolean
    ) {
        val activity = context as SessionDetailActivity
        val view = LayoutInflater.from(activity).inflate(CoreR.layout.bottom_sheet_attendance, null)
        val dialog = BottomSheetDialog(activity, CoreR.style.BottomSheetDialogTheme)
        dialog.setContentView(view)
        dialog.show()
        view.findViewById<AppCompatTextView>(CoreR.id.uiTvTitle).text = title
        val statusView = view.findViewById<AppCompatTextView>(CoreR.id.uiTvStatus)
        statusView.background = ContextCompat.getDrawable(activity, CoreR.drawable.bg_status_rounded)
        statusView.text = formatStatus(status)
        view.findViewById<ListView>(CoreR.id.uiLvAttendance).adapter = AttendanceListAdapter(
            activity,
            viewModel.attendanceList.toMutableList(),
            time,
            type,
            lateAbsent,
            isLateAbsent,
            viewModel.lateMarkingEnabled()
        )
    }

    private fun requestLocationUpdates() {
        // Without fine location at call time it returns with no request and no flag change. On
        // success it marks updates active and sets geofencePending, so the first fix applies the
        // geofence.
        if (ContextCompat.checkSelfPermission(
                requireActivity(), "android.permission.ACCESS_FINE_LOCATION"
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val request = LocationRequest.create()
            request.setPriority(100)
            // Updates are asked for every 5000 ms.
            request.setInterval(5000L)
            LocationServices.getFusedLocationProviderClient(requireActivity())
                .requestLocationUpdates(request, locationCallback, null)
            locationUpdatesActive = true
            geofencePending = true
        }
    }

    /**
     * Sticky, so a state posted before registration is still delivered, and it is removed at the
     * end so it runs once. A disabled flag marks Bluetooth off, refreshes the hint and clears
     * matches before the state switch. STATE_ON clears the off flag and redraws, STATE_OFF clears
     * matches only for an on-site selected item, and transitional states are only logged.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun handleBluetoothState(event: BluetoothStateEvent) {
        val isBluetoothOff = event.isBluetoothDisabled == true
        if (isBluetoothOff) {
            viewModel.setBluetoothOff(true)
            updateBleStatusText()
            clearMatchFlags()
        }

        when (event.state) {
            BluetoothState.STATE_TURNING_ON -> Log.i(TAG, "bluetooth turning on")
            BluetoothState.STATE_ON -> {
                viewModel.setBluetoothOff(false)
                viewModel.updateCurrentSchedule()
                sessionAdapter?.updateSchedules(
                    viewModel.schedules, viewModel.getCurrentSchedule() != null
                )
            }

            BluetoothState.STATE_TURNING_OFF -> Log.i(TAG, "bluetooth turning off")
            BluetoothState.STATE_OFF -> {
                if (SessionMode.ONSITE.value == LivenessSessionState.selectedItem?.mode) {
                    clearMatchFlags()
                    viewModel.setBluetoothOff(true)
                }
            }

            else -> {}
        }

        EventBus.getDefault().removeStickyEvent(event)
    }

    /**
     * For a marked event, the signed-in student is set present in the first schedule and in the
     * current schedule, and the list is redrawn. The reminder is then cancelled, state-change
     * listening stops and advertising starts with the current schedule's uuid before the join
     * option hides. A false event is only removed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onAttendanceMarkedEvent(event: StudentAttendanceMarkedEvent) {
        if (event.isAttendanceMarked) {
            viewModel.schedules?.get(0)?.students?.forEach { student ->
                if (viewModel.sessionRepo.studentId == student?.id) {
                    student?.status = AttendanceStatus.PRESENT.value
                    viewModel.getCurrentSchedule()?.students
                        ?.firstOrNull { it?.id == viewModel.sessionRepo.studentId }
                        ?.let {
                            it.status = AttendanceStatus.PRESENT.value
                        }
                }
            }
            sessionAdapter?.updateSchedules(
                viewModel.schedules,
                viewModel.getCurrentSchedule() != null
            )
            AttendanceReminder.cancel()
            BluetoothController.unregisterStateChangeReceiver()
            BluetoothController.startAdvertising(viewModel.getCurrentSchedule()?.uuid)
            (context as SessionDetailActivity).hideJoinSession()
        }
        EventBus.getDefault().removeStickyEvent(event)
    }

    /**
     * Three request codes are handled. 2001 with RESULT_OK is only logged. 2020 with any result
     * resets the BLE flag and sets the hint from the controller state. 2021 with RESULT_OK reads
     * JSON extras, and only when a join URL is present stores it, reloads sessions and opens the
     * meeting app.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2001 && resultCode == Activity.RESULT_OK) {
            Log.d(TAG, "onActivityResult: onLocationEnabled")
            return
        }
        if (requestCode == 2020) {
            viewModel.setBleEnabled(false)
            val statusText = binding.uiTvBleChange
            if (!BluetoothController.isEnabled()) {
                show(statusText)
            } else {
                setGone(statusText)
            }
            Log.d(TAG, "onActivityResult: ")
            return
        }
        if (requestCode == 2021 && resultCode == Activity.RESULT_OK) {
            val extras = data?.extras
            // Each extra is parsed with Gson. A missing extra leaves the value null, and every
            // later read uses safe calls.
            val sessionItem: SessionItem? = extras?.getString("session_item")?.let {
                Gson().fromJson(it, object : TypeToken<SessionItem>() {}.type)
            }
            val scheduleItem: ScheduleItem? = extras?.getString("key_schedule_item")?.let {
                Gson().fromJson(it, object : TypeToken<ScheduleItem>() {}.type)
            }
            scheduleItem?.students?.forEach { student ->
                if (viewModel.sessionRepo.studentId == student?.id && student != null) {
                    student.status = AttendanceStatus.PRESENT.value
                }
            }
            val markAttendanceData: MarkAttendanceData? = extras?.getString("mark_attendance_data")?.let {
                Gson().fromJson(it, object : TypeToken<MarkAttendanceData>() {}.type)
            }
            // Without a non-empty join URL, nothing beyond parsing happens.
            if (!TextUtils.isEmpty(markAttendanceData?.join_url)) {
                viewModel.joinUrl.value = markAttendanceData?.join_url
                viewModel.refreshSessions()
                val isTeams = markAttendanceData?.remotePlatform == MeetingProvider.TEAMS.value
                if (isTeams) {
                    markAttendanceData?.teamsDetail?.teamsStartUrl
                } else {
                    markAttendanceData?.zoomDetail?.zoomStartUrl
                }
                val url = if (isTeams)
                    "https://play.google.com/store/apps/details?id=com.microsoft.teams"
                else
                    "https://play.google.com/store/apps/details?id=us.zoom.videomeetings"
                // The platform is chosen as in the header click: MeetingProvider.TEAMS picks its
                // package, and anything else picks the other one. The URL passed is the one just
                // stored in joinUrl.
                launchMeetingApp(
                    isTeams,
                    if (isTeams) "com.microsoft.teams" else "us.zoom.videomeetings",
                    viewModel.joinUrl.value as String?,
                    url
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Updates stop only when the fragment itself is destroyed, not its view.
        // onUserLocationChanged runs on the fragment's lifecycleScope, which ends at the same
        // point.
        removeLocationUpdates()
    }

    fun hideLoader() {
        // Precondition: the host is SessionDetailActivity, which owns the progress indicator. The
        // hard cast fails on any other host or after detach.
        val activity = hostActivity as SessionDetailActivity
        activity.hideProgress()
    }

    fun showLoader() {
        val activity = hostActivity as SessionDetailActivity
        activity.showProgress()
    }

    /** Apply toolbar and window insets to the header views */
    private fun setupToolbar() {
        // Called from onActivityCreated. Both header views receive the top system inset as margin,
        // and the insets are returned consumed so children of emptyPanel do not apply them again.
        val activity = hostActivity as SessionDetailActivity?
        activity?.setSupportActionBar(binding.toolbar)

        activity?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activity?.supportActionBar?.setDisplayShowHomeEnabled(true)
        activity?.makeStatusBarTransparent()

        binding.iconStart.setOnClickListener { view ->
            onBackClick(activity, view)
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.emptyPanel) { _, insets ->
            binding.uiClInProgressSchedule.uiClInProgressSchedule.setMarginsPx(insets.systemWindowInsetTop)
            binding.uiClTopTool.setConstraintMargins(insets.systemWindowInsetTop)
            insets.consumeSystemWindowInsets()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment is not asked about menu items, and the home item below would
        // not reach onOptionsItemSelected.
        setHasOptionsMenu(true)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupToolbar()
    }

    override fun onOptionsItemSelected(item: MenuItem):
            Boolean {
        when (item.itemId) {
            // The up arrow delegates to the activity's back handling and reports the item as
            // handled.
            android.R.id.home -> {
                val activity = hostActivity as SessionDetailActivity
                activity.onBackPressed()
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onResetBleScanEvent(event: BluetoothScanEvent) {
        // Only a scan request re-runs the prerequisite chain. Either way the sticky event is
        // removed so it is not delivered again on the next registration.
        if (event.isScan) {
            checkPermissionPrerequisites()
        }
        EventBus.getDefault().removeStickyEvent(event)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onLectureEvent(event: LectureEvent) {
        // Any LectureEvent reloads sessions with the loader shown, whatever it carries.
        showLoader()
        viewModel.refreshSessions()
        EventBus.getDefault().removeStickyEvent(event)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onUpdateScreenOnNotification(event: UpdateLectureOnNotificationEvent) {
        // Only consumes the sticky event so it is not delivered again.
        EventBus.getDefault().removeStickyEvent(event)
    }

    private fun showMergeMenu(
        button: View,
        scheduleItem: ArrayList<ScheduleItem>?,
        scheduleBundle: SessionBundle?,
        title: String?
    ) {
        // The first entry describes the first schedule, with an empty id and empty topic. A null
        // schedule list still yields one entry with null fields, because each read is a safe call.
        val newSessionList = arrayListOf<MergeSessionData>().apply {
            add(MergeSessionData().apply {
                id = ""
                scheduleId = scheduleItem?.get(0)?.scheduleId
                sessionId = scheduleItem?.get(0)?.sessionId
                session = MergeSessionDetails().apply {
                    deliverySymbol = scheduleItem?.get(0)?.session?.deliverySymbol
                    deliveryNo = scheduleItem?.get(0)?.session?.deliveryNo.toString()
                    sessionId = scheduleItem?.get(0)?.session?.sessionId
                    sessionType = scheduleItem?.get(0)?.session?.sessionType
                    sessionTopic = scheduleItem?.get(0)?.session?.sessionTopic
                    topic = ""
                }
            })
            val listTwo = scheduleItem?.get(0)?.mergeWith
            // The first schedule's mergeWith entries are appended only when that list is
            // non-empty.
            if (!scheduleItem?.get(0)?.mergeWith.isNullOrEmpty() && listTwo != null) addAll(listTwo)
        }

        val popup = PopupMenu(requireContext(), button)
        popup.inflate(R.menu.menu_merge_session)

        // Force icons to show (for API 29+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            popup.setForceShowIcon(true)
        }

        // The merge dialog opens only with connectivity and receives the title, the course,
        // program and session ids as strings, and the built list. Without connectivity a snackbar
        // shows and the listener returns false.
        popup.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.action_merge_session) {
                val context = requireContext()
                if (viewModel.isConnectivityAvailable(context)) {
                    val fragmentManager = this@SchedulesFragment.childFragmentManager
                    MergeSessionDialog().apply {
                        setTitle(title.toString())
                        setCourseId(scheduleBundle?.courseId.toString())
                        setProgramId(scheduleBundle?.programId.toString())
                        setSessionId(scheduleBundle?.sessionId.toString())
                        setSessionList(newSessionList)
                        setMerge(true)
                        show(fragmentManager, "TAG")
                    }
                    return@setOnMenuItemClickListener true
                }
                showInfoSnackbar("${getString(CoreR.string.no_internet_connection)}")
            }
            false
        }
        popup.show()
    }

    /**
     * With the package installed, the URL opens through ACTION_VIEW, and a null URL does nothing.
     * Without it, the action sheet offers the store link. Any exception, such as no activity able
     * to handle the URL, is printed and swallowed.
     */
    private fun launchMeetingApp(
        isTeams: Boolean,
        packageName: String,
        url: String?,
        link: String
    ) {
        try {
            val packageManager = context?.packageManager
            if (packageManager != null && packageManager.isPackageInstalled(packageName)) {
                if (url != null) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }
                return
            }
            checkMeetingApp(isTeams, link)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A detached fragment shows nothing. The sheet's action opens the store link only once the
     * network is available.
     */
    private fun checkMeetingApp(isTeams: Boolean, link: String) {
        val context = context
        if (context != null) {
            context.showActionSheet(isTeams) {
                runWhenNetworkAvailable {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                }
            }
        }
    }
}
