/*
 * Runs a session's detail screen, where a bottom navigation switches between schedules, documents
 * and activities fragments above a join-session card used to mark attendance. setUpViews hands the
 * intent to the view model first, then picks the starting tab. After that, LiveData from the view
 * model drives the header text, the scanning indicator and the outcome of starting attendance.
 * EventBus events for GPS state, logout and Bluetooth matches are routed into the view model or
 * the schedules fragment. The continue button either starts attendance directly or goes through
 * the camera permission and then live or image verification.
 */
package com.zalvario.module.lecture.ui.lecturedetail

import android.Manifest
import android.content.pm.PackageManager
import android.text.TextUtils
import android.util.Log
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import activities.ui.ActivitiesFragment
import app.ui.base.BaseActivity
import app.bluetooth.BluetoothController
import app.callback.CourseRestrictListener
import app.callback.SessionCourseListener
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleListResponse
import com.zalvario.module.core.data.model.courses.sessionlist.SessionItem
import com.zalvario.module.core.data.model.startAttendanceModel.StartAttendanceResponse
import com.zalvario.module.core.delegate.ActivityBindingProperty
import com.zalvario.module.core.events.BluetoothMatchEvent
import com.zalvario.module.core.events.GPSStatusEvent
import com.zalvario.module.core.events.LogoutEvent
import com.zalvario.module.core.events.StudentAttendanceMarkedEvent
import com.zalvario.module.lecture.R
import com.zalvario.module.lecture.databinding.ActivitySessionDetailsBinding
import app.data.model.AttendanceStatus
import app.data.model.ConnectivityState
import app.data.model.LivenessSessionState
import app.data.model.LocationMode
import app.data.model.ProgressStatus
import app.data.model.SessionType
import app.data.model.TaskStatus
import app.documents.DocumentsFragment
import app.events.BuzzListenerHolder
import app.ui.booleanOrDefault
import extensions.enable
import app.ui.isFalseCommuted
import extensions.isVisibleView
import extensions.setGone
import extensions.show
import app.ui.showPermissionDialog
import extensions.updateEnabledState
import lecture.SessionDetailViewModel
import app.network.speed.SpeedTracker
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.preferences.AppPreferences
import lecture.schedules.SchedulesFragment
import app.ui.util.findProgramListLabel
import app.ui.util.hideViews
import app.ui.util.isGpsEnabled
import app.ui.util.showViews
import app.ui.util.yearOrdinal
import java.util.StringTokenizer

class SessionDetailActivity : BaseActivity<SessionDetailViewModel>(R.layout.activity_session_details), CourseRestrictListener {
    /**
     * Set through onCourseRestrictChanged and read only by updateScheduleAttendance, where true
     * together with BLE enabled hides the continue button.
     */
    private var courseRestricted = false

    private val binding by ActivityBindingProperty(this, ActivitySessionDetailsBinding::inflate)
    /**
     * Each tab fragment is built once on first use from sessionBundle, so sessionBundle must
     * already be filled by processIntent. Later tab switches and calls such as stopAndResetBle
     * reach that same instance.
     */
    private val activitiesFragment by lazy {
        ActivitiesFragment.newInstance(viewModel.sessionBundle)
    }
    private val documentFragment by lazy {
        DocumentsFragment.newInstance(viewModel.sessionBundle)
    }
    private val schedulesFragment by lazy {
        SchedulesFragment.newInstance(viewModel.sessionBundle, this@SessionDetailActivity)
    }
    /**
     * The result callback routes both outcomes through onPermissionResult, the same path used when
     * the permission is already held.
     */
    private val permissionLauncher by lazy {
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            onPermissionResult(isGranted)
        }
    }
    override val viewModel: SessionDetailViewModel by viewModel()

    /**
     * Detaches whatever fragment is currently primary, which keeps it in the manager rather than
     * destroying it. It then reattaches the fragment already registered under the tag, or adds the
     * given one if none exists, and marks the result primary. For example, opening documents for
     * the first time detaches schedules and adds documentFragment; returning to lecture finds
     * "schedulesFragment" by tag and reattaches it.
     */
    private fun replaceFragment(fragment: Fragment?, tagFragmentName: String) {
        val transaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.primaryNavigationFragment?.let {
            transaction.detach(it)
        }
        var primaryFragment = fragment
        val existingFragment = supportFragmentManager.findFragmentByTag(tagFragmentName)
        if (existingFragment == null) {
            fragment?.let {
                transaction.add(R.id.fragment_holder, it, tagFragmentName)
            }
        } else {
            transaction.attach(existingFragment)
            primaryFragment = existingFragment
        }
        transaction.setPrimaryNavigationFragment(primaryFragment)
        transaction.setReorderingAllowed(true)
        transaction.commit()
    }

    /**
     * processIntent must run before setupBottomNav, because the lazy fragments and the initial tab
     * choice read sessionBundle.
     */
    override fun setUpViews() {
        viewModel.processIntent(intent)
        setupBottomNav()

        binding.uiBtnContinue.setOnClickListener {
            val currentFragment = supportFragmentManager.findFragmentById(R.id.fragment_holder)
            // The tag comparison depends on the exact tag string passed to replaceFragment for the
            // schedules tab, so the button does nothing on the other tabs.
            if (currentFragment?.tag == "schedulesFragment") {
                viewModel.selectedSchedule?.isMatchFound = true
                // A schedule without face authentication, or the isSytaViaEnabled check passing,
                // starts attendance straight away behind the progress overlay.
                // handleAttendanceStart hides that overlay again.
                if (viewModel.selectedSchedule?.faceAuthentication == false || viewModel.isSytaViaEnabled.isFalseCommuted()) {
                    showProgress()
                    viewModel.startAttendance(viewModel.selectedSchedule)
                }
                else {
                    viewModel.mode == ConnectivityState.OFFLINE.value
                    // Otherwise verification goes through the camera permission check first.
                    requestCameraPermission()
                }
            }
        }
    }

    /**
     * The bare permissionLauncher reference forces the lazy registerForActivityResult call to
     * happen when this initializer runs. Without it, registration would wait until the first tap,
     * and the framework requires registration before the activity is started. Null emissions from
     * the observers are ignored.
     */
    override fun getViewModelInitializer(): (SessionDetailViewModel.() -> Unit)? = {
        permissionLauncher
        sessionItemData.observe(this@SessionDetailActivity) { item ->
            if (item != null) {
                showSessionInFragment(item)
            }
        }
        scheduleListData.observe(this@SessionDetailActivity) { response ->
            if (response != null) {
                handleScheduleList(response)
            }
        }
        bleDistance.observe(this@SessionDetailActivity) {
        }
        loading.observe(this@SessionDetailActivity) { isLoading ->
            if (isLoading != null) {
                showScanningState(isLoading)
            }
        }
        startAttendanceData.observe(this@SessionDetailActivity) { event ->
            if (event != null) {
                handleAttendanceStart(event)
            }
        }
    }

    /**
     * Sticky, so a GPS state posted before registration is still delivered. BLE scanning is
     * stopped only when the selected item is ongoing, not remote and in ongoing attendance mode,
     * this student is still pending, and the schedules tab is shown.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun handleGPSState(event: GPSStatusEvent) {
        if (LivenessSessionState.selectedItem!=null&& TaskStatus.ONGOING.value == LivenessSessionState.selectedItem?.status
            &&  LocationMode.REMOTE.value != LivenessSessionState.selectedItem?.mode
            && LivenessSessionState.selectedItem?.sessionDetail?.attendanceMode == ProgressStatus.ONGOING.value
        ) {
            val attdenceStatus = LivenessSessionState.selectedItem?.students?.find {
                it?.id == viewModel.studentId
            }?.status

            if (attdenceStatus == AttendanceStatus.PENDING.value) {
                val cont = supportFragmentManager.findFragmentById(R.id.fragment_holder)
                if (cont?.tag == "schedulesFragment")
                    schedulesFragment.stopAndResetBle()
            }
        }
        // The sticky event is removed in every case, so it is not delivered again on the next
        // registration.
        EventBus.getDefault().removeStickyEvent(event)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun logoutEvent(event: LogoutEvent) {
        viewModel.navigateLogin()
    }

    /**
     * Non-primary events only ever report a positive match to the view model; misses are dropped.
     * Primary events report every result, with false passed as the default for a null flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBleMatchVerification(event: BluetoothMatchEvent) {
        if (event.isPrimary != true) {
           if(event.isMatchFound==true) viewModel.updateBleMatch(true, event.distance)
        } else {
            viewModel.updateScanResult(event.isMatchFound.booleanOrDefault(false), event.distance)
        }
    }

    private fun requestCameraPermission() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            onPermissionResult(true)
        } else {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    private fun onPermissionResult(granted: Boolean) {
        // Denial shows the explanatory dialog instead of retrying the request.
        if (granted)  updateLiveStatus(viewModel.selectedSchedule)
        else showPermissionDialog(
            this,
            getString(R.string.msg_camera_permission)
        )
    }

    private fun updateLiveStatus(schedule: ScheduleItem?) {
        // An offline device falls back to image verification even for a live schedule.
        if (schedule?.isLive == true && viewModel.mode != ConnectivityState.OFFLINE.value)
            viewModel.launchSytaVia()
        else viewModel.launchImageVerification()
    }

    private fun handleAttendanceStart(response: StartAttendanceResponse) {
        hideProgress()
        // On success the disconnect notification and StudentAttendanceMarkedEvent(true) are sent.
        // A failed response only shows its message.
        if (response.status) {
            showSnackbar(response.message)
            BuzzListenerHolder.notifyDisconnected()
            EventBus.getDefault().post(StudentAttendanceMarkedEvent(true))
        } else showInfoSnackbar(response.message)
    }

    private fun showScanningState(state: Boolean) {
        // The button's enabled state follows the loading value directly, and the scanning text and
        // progress bar are visible only while that value is false.
        binding.uiBtnContinue.updateEnabledState { state }
        if (state) hideViews(binding.uiTvScanning, binding.uiBleProgress)
        else showViews(binding.uiTvScanning, binding.uiBleProgress)
    }

    private fun handleScheduleList(response: ScheduleListResponse) {
        if (response.status == true) {

            try {
                // Only the first entry is used. A null list yields a null session, an empty list
                // throws and is logged, and a response whose status is not true changes nothing.
                viewModel.selectedSession = response.data?.get(0)
                bindSessionHeader(viewModel.selectedSession)
            } catch (e: Exception) {
                Log.e("BaseActivity", "handleScheduleList: ", e)
            }

        }
    }


    private fun showSessionInFragment(sessionItem: SessionItem?) {
        // Forwards only to a current fragment that implements SessionCourseListener, with null as
        // the second argument.
        val primaryFragment = supportFragmentManager.findFragmentById(R.id.fragment_holder)
        (primaryFragment as? SessionCourseListener)?.onSessionSelected(sessionItem, null)
    }

    private fun setupBottomNav() {
        val appPreferences = AppPreferences(this)

        // The activities tab is hidden when the preference turns the feature off.
        if (!appPreferences.isActivityFeature)
            binding.bottomNavigation.menu.findItem(R.id.item_activities).isVisible = false

        binding.bottomNavigation.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.item_lecture -> {
                    replaceFragment(schedulesFragment, "schedulesFragment")
                    schedulesFragment.onPendingOrRefresh()
                    updateScheduleAttendance(viewModel.selectedSession)
                }

                R.id.item_documents -> {
                    replaceFragment(documentFragment, "documentFragment")
                    documentFragment.refreshSchedule()
                    hideJoinSession()
                }

                R.id.item_activities -> {
                    replaceFragment(activitiesFragment, "activitiesFragment")
                    activitiesFragment.refreshSchedule()
                    hideJoinSession()
                }
            }
            // Returning true lets the tapped item show as selected.
            true
        }

        // A bundle that asks for the activities screen or carries an activityId opens on that tab.
        // Every other case opens on schedules and refreshes the join card.
        if (viewModel.sessionBundle?.shouldNavigateActivity == true ||
            viewModel.sessionBundle?.activityId != null) {
            binding.bottomNavigation.selectedItemId = R.id.item_activities
            replaceFragment(activitiesFragment, "activitiesFragment")
            hideJoinSession()
        } else {
            replaceFragment(schedulesFragment, "schedulesFragment")
            updateScheduleAttendance(viewModel.selectedSession)
        }

        // An empty reselection listener stops a tap on the current tab from replacing and
        // refreshing its fragment again.
        binding.bottomNavigation.setOnItemReselectedListener { }
    }

    fun selectSchedulesTab() {
        // Setting selectedItemId runs the item listener as a tap would, so the lecture branch
        // reloads schedules and the join card.
        binding.bottomNavigation.selectedItemId = R.id.item_lecture
    }

    override fun onCourseRestrictChanged(isCourseRestrict: Boolean) {
        courseRestricted = isCourseRestrict
    }

    override fun showProgress() {
        binding.uiProgressOverlay.show()
    }

    override fun hideProgress() {
        binding.uiProgressOverlay.setGone()
    }

    fun hideJoinSession() {
        binding.uiCvJoinSession.setGone()
    }

    fun isLoadingVisible(): Boolean {
        return binding.uiProgressOverlay.isVisibleView()
    }

    override fun onPoorNetworkSpeed(speed: SpeedTracker) {}

    private fun pushSessionItem(data: SessionItem?) {
        viewModel.updateSession(data)
    }

    /**
     * Only the first schedule is considered. Checks run in order: no schedules leaves the UI
     * untouched, then a course restriction with BLE on hides only the button, then a schedule that
     * is not ongoing, is remote, or is not in ongoing attendance mode hides the card. Only after
     * that does this student's status decide the rest.
     */
    fun updateScheduleAttendance(data: SessionItem?) {
        val schedules = data?.schedules
        if (schedules.isNullOrEmpty()) return
        val scheduleItem = schedules[0]
        val scheduleStudentsItem =
            scheduleItem?.students?.find { it?.id == viewModel.studentId }
        // The student is matched by viewModel.studentId; no match gives a null status, which falls
        // to the else branch and leaves the UI as it is.
        val attendStatus = scheduleStudentsItem?.status

        if (courseRestricted && viewModel.isBleEnabled()) {
            binding.uiBtnContinue.setGone()
            return
        }
        if (TaskStatus.ONGOING.value != scheduleItem?.status || LocationMode.REMOTE.value == scheduleItem.mode) {
            hideJoinSession()
            return
        }
        if (scheduleItem.sessionDetail?.attendanceMode != ProgressStatus.ONGOING.value) {
            hideJoinSession()
            return
        }

        when (attendStatus) {
            AttendanceStatus.PRESENT.value -> {
                // A student already present advertises this schedule's uuid over Bluetooth, and no
                // button is needed.
                BluetoothController.startAdvertising(scheduleItem.uuid)
                binding.uiBtnContinue.setGone()
                return
            }

            AttendanceStatus.PENDING.value -> {
                // ATTENDANCE_PENDING
                viewModel.selectedSchedule = scheduleItem
                binding.uiCvJoinSession.show()
                binding.uiTvBleDistance.show()

                binding.uiBtnContinue.show()
                // The button stays disabled here; it is enabled later by the loading observer or
                // by the web branch below.
                binding.uiBtnContinue.updateEnabledState { false }
                binding.uiTvScanning.apply {
                    // With connectivity, the text carries the retry count and duration in minutes;
                    // without it, the text asks the user to turn on Bluetooth or Wi-Fi.
                    text = if (viewModel.isOnline()) getString(
                        R.string.connect_mobile_data_retry,
                        viewModel.retryCount.toString(),
                        viewModel.durationMinutes.toString()
                    )
                    else getString(R.string.turn_on_bluetooth_wifi)
                    // Both the scanning text and the progress bar show only while no match has
                    // been found and Bluetooth is on.
                    if (scheduleItem.isMatchFound!= true && BluetoothController.isEnabled())
                        show()
                    else setGone()
                }

                binding.uiBleProgress.apply {
                    if (scheduleItem.isMatchFound!= true && BluetoothController.isEnabled())
                        show()
                    else setGone()
                }
                // Outside campus with the preference set takes precedence over the web branch.
                // Without a match, the scanning text switches to the beacon error message in the
                // error colour; with a match, all scanning views are hidden.
                if (scheduleItem.outsideCampus == true && viewModel.isPreferenceSet) {
                    binding.uiTvBleDistance.setGone()
                    if (scheduleItem.isMatchFound!= true) {
                        binding.uiBleProgress.show()
                        binding.uiTvScanning.show()
                        isGpsEnabled(this)
                        binding.uiTvScanning.text = getString(R.string.status_cannot_connect_beacon)
                        binding.uiTvScanning.setTextColor(ContextCompat.getColor(this, R.color.error_text))
                    } else {
                        binding.uiBleProgress.setGone()
                        binding.uiTvBleDistance.setGone()
                        binding.uiTvScanning.setGone()
                    }

                } else if (viewModel.selectedSchedule?.scheduleStartFrom.equals(
                        "web",
                        ignoreCase = true
                    )
                ) {
                    // A schedule started from the web, compared ignoring case, enables the button
                    // at once without waiting for a BLE match.
                    binding.uiBtnContinue.enable()
                    binding.uiBtnContinue.show()
                    hideViews(binding.uiTvScanning, binding.uiBleProgress)
                }
                return
            }
            else-> return
        }
    }

    /**
     * Builds viewModel.qrCode and lectureCode, then the scan-result label, and finally pushes the
     * session and refreshes the join card. For merged sessions, the first schedule's code is
     * followed by each merged code, each ending in ", ". With own code A1 and merged B2, qrCode
     * becomes "A1, B2, " and lectureCode becomes "A1, B2".
     */
    fun bindSessionHeader(data: SessionItem?) {
        var qrCode: String
        var lectureCode: String
        if (viewModel.sessionBundle?.mergeStatus==true) {
            if (data != null) {
                val scheduleItem = data.schedules?.getOrNull(0)
                qrCode = data.schedules?.getOrNull(0)?.session?.run{
                    "${this.deliverySymbol?:""}${this.deliveryNo?:""}"
                } ?: ""
                if (!TextUtils.isEmpty(qrCode)) {
                    lectureCode = "$qrCode, "
                    qrCode = "$qrCode, "
                } else lectureCode = ""
                scheduleItem?.mergeWith?.forEach {
                    val deliveryCode=  it?.session?.run{"${this.deliverySymbol?:""}${this.deliveryNo?:""}"} ?: ""
                    if (!TextUtils.isEmpty(deliveryCode)) {
                        lectureCode += "$deliveryCode, "
                        qrCode += "$deliveryCode, "
                    }
                }
                if (!TextUtils.isEmpty(lectureCode)) {
                    // Drops the trailing ", " from the last appended code.
                    lectureCode = lectureCode.substring(0, lectureCode.length - 2)
                }
            } else {
                lectureCode = ""
                qrCode = ""
            }
        } else {
            // Outside a merge, the code gets a trailing space only when it is non-empty. Symbol
            // "L" and number "4" with topic "Intro" give qrCode "L4 " and lectureCode "L4 Intro";
            // a missing topic shows "-".
            qrCode = data?.run{"${this.deliverySymbol?:""}${this.deliveryNo?:""}"} ?: ""
            qrCode="$qrCode${if(TextUtils.isEmpty(qrCode)) "" else " "}"
            lectureCode = "$qrCode${data?.sessionTopic?: "-"}"
        }

        // delivery code prefix (deliverySymbol + deliveryNo)
        viewModel.qrCode = qrCode

        // Support and event sessions replace lectureCode but keep qrCode. Subtype "Lab" with topic
        // "X" gives "Lab -  X" with two spaces, and an empty subtype gives " X".
        if(data?.sessionType == SessionType.SUPPORT.value || data?.sessionType == SessionType.EVENT.value) {
            val detailsCode = data.schedules?.getOrNull(0)?.subType?:""
            lectureCode = "${if(TextUtils.isEmpty(detailsCode)) "" else "$detailsCode - "} ${data.sessionTopic ?: " - "}"
        }

        viewModel.lectureCode = lectureCode
        // Any exception in the label lookup or formatting is printed and leaves
        // viewModel.scanResult unchanged. This includes a level made only of spaces, where the
        // first nextToken finds nothing.
        try {
            val scanResultProgram= viewModel.sessionBundle?.programId?.let {
                findProgramListLabel(this, it)
            }
            var level: String? = data?.level
            if (level != null && level.isNotEmpty()) {
                // Keeps the second space-separated token: "Level 2" gives "2". A one-word level
                // gives an empty string.
                val levelStringTokenizer = StringTokenizer(level, " ")
                levelStringTokenizer.nextToken()
                level = if (levelStringTokenizer.hasMoreTokens()) levelStringTokenizer.nextToken() else ""
            } else level = ""
            val program= data?.programName?:"-"
            val year= data?.year?.yearOrdinal()

            // Without a program label, whether from no programId or a failed lookup, the raw level
            // or "-" is used. Otherwise the label's level is joined with the extracted token; for
            // example, label level "Diploma" and level "Level 2" give "Diploma 2".
            val scanLevel=if(scanResultProgram==null)data?.level?:"-" else scanResultProgram.run { "${this.level} $level" }
            viewModel.scanResult= getString(R.string.scan_result,program, year,scanLevel)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        // The view model receives the session before the join card is recomputed from the same
        // data.
        pushSessionItem(data)
        updateScheduleAttendance(data)
    }
}
