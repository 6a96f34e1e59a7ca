/*
 * Runs the student dashboard: a navigation drawer whose items either swap in a single home
 * fragment or hand off to view-model navigation calls, a collapsing app bar with a user header, a
 * notification badge in the options menu, and a non-cancelable dialog listing warnings. onCreate
 * passes the launch intent to the view model before super.onCreate, registers socket listeners,
 * starts Bluetooth scanning and asks for updates; onDestroy stops the Bluetooth work and clears
 * the session. LiveData observed in the view-model initializer drives progress, sign-out, the
 * warnings dialog and attendance acknowledgements. Window-inset listeners and onScheduleProgress
 * resize the app bar, background and margins based on whether the selected session is ongoing,
 * whether the student is present and whether notifications are enabled. Sticky EventBus handlers
 * update the badge, reset the shared web view and sign out, and each one removes its event after
 * handling it.
 */
package com.zalvario.elmeno.student.ui.dashboard

import app.update.AppUpdateDialog
import android.Manifest
import android.animation.Animator
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseActivity
import app.bluetooth.BluetoothController
import com.zalvario.elmeno.student.R
import com.zalvario.elmeno.student.application.DigiApplication
import com.zalvario.elmeno.student.databinding.ActivityDashboardBinding
import com.zalvario.elmeno.student.databinding.PromptCategory
import com.zalvario.module.core.data.db.entity.User
import com.zalvario.module.core.data.model.buzz.MarkAttendanceResponseModel
import com.zalvario.module.core.delegate.ActivityBindingProperty
import com.zalvario.module.core.events.LogoutEvent
import com.zalvario.module.core.events.NotificationCountEvent
import com.zalvario.module.core.events.ReloadWebView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.navigation.NavigationView
import app.ui.ThumbnailLoader
import app.ui.formatCount
import extensions.gone
import app.ui.isStudentPresent
import app.ui.isTrue
import app.ui.isTrueCommuted
import extensions.isVisibleView
import extensions.setHeightDp
import extensions.setMarginsPx
import extensions.setStatusBarTransparent
import extensions.show
import app.ui.showToast
import app.files.clearLargeAudioCache
import app.chat.channels2.HomeFragment
import app.warning.ui.DashboardViewModel
import app.warning.ui.LanguageSelectorAdapter
import app.warning.ui.StudentWarningAdapter
import app.common.types.Language
import app.liveness.callback.LivenessListener
import app.network.speed.SpeedTracker
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.preferences.AppPreferences
import app.data.model.AttendanceStatus
import app.data.model.ConnectivityState
import app.data.model.LivenessSessionState
import app.data.model.TaskStatus
import app.data.model.WebViewHolder
import app.shortcuts.AppShortcuts
import app.ui.util.DateUtils2
import app.ui.util.dipToPixels
import utils.showNotificationPermissionSheet
import java.util.Locale
import kotlin.math.abs

/**
 * Serves as its own drawer item listener. It also implements LivenessListener, whose callbacks are
 * routed to the liveness, network-speed and schedule handlers further down.
 */
class DashboardActivity :
    BaseActivity<DashboardViewModel>(R.layout.activity_dashboard),
    NavigationView.OnNavigationItemSelectedListener,
    LivenessListener {
    /**
     * All view access goes through this binding, which the delegate builds from
     * ActivityDashboardBinding::inflate.
     */
    private val binding by ActivityBindingProperty(this, ActivityDashboardBinding::inflate)
    /**
     * Holds only the most recently built warnings dialog. A successful sign-out response dismisses
     * it, and so does an attendance result that leaves no grouped warnings.
     */
    private var dialog: AlertDialog? = null
    /**
     * Stays null until showSessionDialog first runs. Until then, updateAttendanceResult's adapter
     * refresh does nothing.
     */
    private var sessionAdapter: StudentWarningAdapter? = null
    /**
     * Top status-bar inset in pixels. The inset listeners in setupToolbar and
     * updateNotificationAlert write it, and onScheduleProgress reads it. It stays 0 until an inset
     * pass has run.
     */
    private var statusBarInset = 0

    /**
     * Both badge views are looked up in onPrepareOptionsMenu and are null before that. In that
     * window, onNotificationCountUpdated only stores the count in preferences.
     */
    private var notificationBadge: AppCompatTextView? = null
    private var badgeContainer: ConstraintLayout? = null

    /**
     * One HomeFragment is created on the first navHome selection and reused for every later one.
     */
    private val sessionManager: HomeFragment by lazy {
        HomeFragment.newInstance(this)
    }

    override val viewModel: DashboardViewModel by viewModel()

    /**
     * The launcher is lazy, so it is registered only when first read. The view-model initializer
     * reads it early for this reason.
     */
    private val notificationPermissionLauncher by lazy {
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
        ) { isGranted -> handlePermissionResult(isGranted) }
    }

    // Closes the drawer first; otherwise leaves the app
    private val onBackPressedCallback =
        object : OnBackPressedCallback(true) {
            // The callback is enabled from construction, so once onCreate adds it, every back
            // press goes through here.
            override fun handleOnBackPressed() {
                if (binding.uiDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                    binding.uiDrawerLayout.closeDrawer(GravityCompat.START)
                } else {
                    // This finishes the whole task stack of this affinity rather than only this
                    // activity.
                    finishAffinity()
                }
            }
        }

    /**
     * Touching notificationPermissionLauncher forces its lazy registration here, because
     * registerForActivityResult must be called before the activity reaches STARTED. Every observer
     * uses this activity as lifecycle owner, and each one ignores null values.
     */
    override fun getViewModelInitializer(): (DashboardViewModel.() -> Unit) =
            {
                notificationPermissionLauncher

                getUserLive().observe(this@DashboardActivity) {
                    it?.let { updateUserDetails(user = it) }
                }

                getNotificationCount().observe(this@DashboardActivity) {
                    it?.let {
                        // The emitted value is used as the notification ID to cancel from the
                        // system tray.
                        val notificationManager =
                            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        notificationManager.cancel(it)
                    }
                }

                getApiResponseLive().observe(this@DashboardActivity) {
                    it?.let {
                        hideProgress()
                        // Only an explicit true counts as success, so a false or null status falls
                        // through to showing the message. On success, socket listeners are
                        // unregistered before signOut.
                        if (it.status == true) {
                            (this@DashboardActivity.application as DigiApplication).unregisterSocketListeners()
                            viewModel.signOut()
                            dialog?.dismiss()
                        } else {
                            showInfoSnackbar(
                                it.message,
                            )
                        }
                    }
                }

                getWarningsLoaded().observe(this@DashboardActivity) {
                    // A false value is ignored here. It neither hides nor dismisses an open
                    // warnings dialog.
                    it?.let(::onWarningListChanged)
                }

                getAttendanceResult().observe(this@DashboardActivity) {
                    it?.let(::updateAttendanceResult)
                }

                appUpdate.observe(this@DashboardActivity) {
                    // A newer published version asks the user to update from the store.
                    AppUpdateDialog().show(supportFragmentManager, "AppUpdateDialog")
                }

                getLoadingLive().observe(this@DashboardActivity) {
                    it?.let {
                        // Progress visibility follows the flag exactly: true shows it and false
                        // hides it.
                        if (it) {
                            showProgress()
                        } else {
                            hideProgress()
                        }
                    }
                }
            }

    /**
     * The toast appears only when message equals "DATA_UPDATE" exactly (case-sensitive). A null
     * model or message never matches, but the adapter refresh below runs regardless.
     */
    private fun updateAttendanceResult(it: MarkAttendanceResponseModel?) {
        if (it?.message.equals("DATA_UPDATE", ignoreCase = false)) {
            showToast(
                "Acknowledged Successfully",
            )
        }
        sessionAdapter?.updateWarnings(viewModel.getGroupedWarnings())
        // Once the last warning is acknowledged, getGroupedWarnings is empty and the blocking
        // dialog closes. This is one of the two places, besides a successful sign-out, where it is
        // dismissed.
        if (viewModel.getGroupedWarnings().isNullOrEmpty()) dialog?.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Only the launch intent is handed over here. Later intents arrive through onNewIntent and
        // go to handleNotificationIntent instead.
        viewModel.processIntent(intent)
        super.onCreate(savedInstanceState)
        (application as DigiApplication).registerSocketListeners()
        clearLargeAudioCache()
        setupToolbar()
        viewModel.loadDashboard()
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        // The state receiver is registered before scanning starts. onDestroy stops the scan,
        // unregisters the receiver and also stops advertising.
        BluetoothController.registerStateChangeReceiver()
        BluetoothController.startScan(viewModel.serviceUuidFilters, false)
        // When an update is found, the result comes back through the appUpdate observer, which
        // shows AppUpdateDialog.
        viewModel.checkForUpdates("com.zalvario.elmeno.student.beta")
    }

    override fun setUpViews() {
        // Shortcuts are published only on API 25 and above.
        if (Build.VERSION.SDK_INT >= 25) {
            AppShortcuts.publishShortcuts(this)
        }

        requestNotificationPermissionIfNeeded()
        setupDrawer()
        setupNavigationMenu()
        binding.uiIvRefresh.setOnClickListener { onRefreshClicked(view = it) }
        binding.uiAppBarDashboard.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { layout, verticalOffset ->
                onAppBarOffsetChanged(layout, verticalOffset)
            },
        )
        binding.uiClInNotificationAlert.uiClNotification.setOnClickListener { onNotificationAlertClicked(view = it) }

        // isLogin is a one-shot flag. It is cleared right after the snackbar and syncAfterLogin,
        // so later launches skip both.
        if (AppPreferences(this@DashboardActivity).isLogin) {
            showInfoSnackbar(
                getString(com.zalvario.module.core.R.string.str_login_success),
            )
            viewModel.syncAfterLogin()
            AppPreferences(this@DashboardActivity).isLogin = false
        }
    }

    private fun setupDrawer() {
        val toggle =
            ActionBarDrawerToggle(
                this,
                binding.uiDrawerLayout,
                binding.toolbar,
                com.zalvario.module.core.R.string.navigation_drawer_open,
                com.zalvario.module.core.R.string.navigation_drawer_close,
            )
        binding.uiDrawerLayout.addDrawerListener(toggle)
        // syncState aligns the toolbar's drawer icon with the drawer's current open or closed
        // state.
        toggle.syncState()

        binding.uiDashboardNavigationView.setNavigationItemSelectedListener(this)
        val selectedLanguage = viewModel.isSelectedLanguage()
        // isEnabled is true when the stored language code is English or undefined, and false for
        // anything else, such as Arabic.
        val isEnabled =
            selectedLanguage == Language.ENGLISH.code || selectedLanguage == Language.UNDEFINED.code
        val isValidSession = viewModel.hasValidSession()
        val spinnerLanguage = binding.uiElvLanguage
        // The language selector is visible only while viewModel reports a valid session.
        if (isValidSession) spinnerLanguage.show() else spinnerLanguage.gone()
        binding.uiElvLanguage.setAdapter(
            LanguageSelectorAdapter(this, isEnabled) { ar ->
                val language = if (ar) Language.ENGLISH else Language.ARABIC
                setLocale(Locale(language.code))
                viewModel.changeLanguage(language)
            },
        )

        val versionText = binding.uiTvVersion
        versionText.show()
        versionText.text = getString(com.zalvario.module.core.R.string.str_version, "1.2.4")
    }

    private fun updateUserDetails(user: User?) {
        try {
            val header = PromptCategory.bind(binding.uiDashboardNavigationView.getHeaderView(0))
            // Each part is followed by a space, and a missing part becomes empty. For example,
            // first "Ali" and last "Omar" with no middle or family name gives "Ali  Omar ". A null
            // user gives three spaces.
            val name =
                "${user?.name?.first ?: ""} " +
                    "${user?.name?.middle ?: ""} " +
                    "${user?.name?.last ?: ""} " +
                    "${user?.name?.family ?: ""}"
            header.uiTvName.text = name
            binding.uiTvUserName.text = name

            binding.uiTvUserId.text =
                getString(
                    com.zalvario.module.core.R.string.str_user_id,
                    user?.userId,
                )

            // A null or empty program number is shown as " - ".
            header.uiTvProgramNo.text =
                user?.enrolledProgram?.programNo.takeUnless { it.isNullOrEmpty() }
                    ?: " - "

            header.uiTvTerm.text = user?.enrolledTerm.orEmpty()
            header.uiTvEnrolledDate.text = DateUtils2.toDayMonthYear(user?.enrolledDate)
            header.uiTvUserId.text = user?.userId
            header.uiTvEmail.text = user?.email

            // 640 px is the collapsed-header top margin for the language selector.
            // toggleUserDetails switches between this value and 1050 px.
            setContentTopMargin(640)

            header.uiIvDropDown.setOnClickListener {
                toggleUserDetails(header.uiClDashUserDetails, header.uiIvDropDown)
            }

            // The user image is loaded only when isTrueCommuted() on isStudentFacialOff returns
            // true.
            if (AppPreferences(this@DashboardActivity).isStudentFacialOff.isTrueCommuted()) {
                ThumbnailLoader.loadImage(header.uiIvUserImage, user?.userImage)
            }
        } catch (e: Exception) {
            Log.d("BaseActivity", "updateUserDetailsUI: ")
        }
    }

    private fun toggleUserDetails(
        uiClDashUserDetails: ConstraintLayout?,
        uiIvDropDown: AppCompatImageView?,
    ) {
        // The animation runs only when both views are non-null; otherwise the tap does nothing.
        uiClDashUserDetails?.let { clUserDetails ->
            uiIvDropDown?.let { ivDropdownArrow ->
                val endRadius: Float
                val revealAnimator: Animator
                // The previous state of the view
                val isViewVisible = clUserDetails.visibility == View.GONE
                val centerX = (clUserDetails.left + clUserDetails.right) / 2
                val centerY = (ivDropdownArrow.top + ivDropdownArrow.bottom) / 2
                val viewWidth = clUserDetails.width
                val viewHeight = clUserDetails.height
                if (isViewVisible) {
                    setContentTopMargin(1050)
                    // The reveal grows to the larger of the distances from centerY to the panel's
                    // top and bottom. For example, centerY 40 and height 300 give max(40, 260) =
                    // 260.
                    endRadius = centerY.coerceAtLeast(viewHeight - centerY).toFloat()
                    // Create the reveal effect animator
                    revealAnimator =
                        ViewAnimationUtils.createCircularReveal(
                            clUserDetails,
                            centerX,
                            centerY,
                            0f,
                            endRadius,
                        )
                    // The panel is made visible right after the expanding reveal is created, so
                    // the reveal has a visible view to draw into.
                    clUserDetails.show()
                } else {
                    setContentTopMargin(640)
                    // Set a listener to hide the view after the animation ends
                    endRadius =
                        viewWidth.coerceAtLeast(viewHeight).toFloat()
                    // Create the reveal effect animator
                    revealAnimator =
                        ViewAnimationUtils.createCircularReveal(
                            clUserDetails,
                            (clUserDetails.left + clUserDetails.right) / 2,
                            clUserDetails.top,
                            endRadius,
                            0f,
                        )

                    // The panel is set to GONE only in onAnimationEnd, so it stays drawn while the
                    // reveal shrinks.
                    revealAnimator.addListener(
                        object : Animator.AnimatorListener {
                            override fun onAnimationEnd(animation: Animator) {
                                clUserDetails.gone()
                            }

                            override fun onAnimationRepeat(animation: Animator) {
                            }

                            override fun onAnimationStart(animation: Animator) {
                            }

                            override fun onAnimationCancel(animation: Animator) {
                            }
                        },
                    )
                }

                revealAnimator.start()
            }
        }
    }

    private fun onWarningListChanged(isWarningListNotEmpty: Boolean) {
        if (isWarningListNotEmpty) {
            // A fresh dialog and adapter are built each time the observer reports a non-empty
            // list.
            showSessionDialog()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        getMenuInflater().inflate(R.menu.menu_dashboard, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            // The home/up item opens the drawer; every other item is passed to the base
            // implementation.
            android.R.id.home -> {
                binding.uiDrawerLayout.openDrawer(GravityCompat.START)
                true
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }

    /**
     * This runs each time the menu is prepared. It re-finds the badge views and re-reads the
     * stored count, so a count saved while the badge was null shows up here.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        val pref = AppPreferences(this)
        val menuItemNotification = menu?.findItem(R.id.menuNotification)
        val menuItemFaceSetup = menu?.findItem(R.id.menuFaceSetup)

        if (!pref.isDisciplinaryRemarkVisibility) {
            // The same preference also removes navFaceSetup from the drawer in
            // setupNavigationMenu.
            menuItemFaceSetup?.isVisible = false
        }
        // The menuNotification item must carry a ConstraintLayout action view; a missing item or a
        // different view type makes this cast throw.
        badgeContainer = menuItemNotification?.actionView as ConstraintLayout
        notificationBadge = badgeContainer?.findViewById(R.id.uiTvNotificationCount)
        notificationBadge?.gone()

        val notificationCount: Int = pref.getNotificationCount()

        // A count of 0 or below keeps the badge hidden. A count of 3, for example, shows
        // formatCount(3).
        if (notificationCount < 1) {
            notificationBadge?.gone()
        } else {
            notificationBadge?.show()
            notificationBadge?.text =
                formatCount(notificationCount,
                )
        }

        badgeContainer?.setOnClickListener { onNotificationBadgeClicked(it) }
        // Tapping the face setup item opens the face test, the same as the navFaceSetup drawer
        // item, and returns true to consume the click.
        menuItemFaceSetup?.setOnMenuItemClickListener { onNotificationMenuClicked(it) }

        return true
    }

    private fun onNotificationBadgeClicked(it: View?) {
        viewModel.openNotifications()
    }

    private fun onNotificationMenuClicked(it: MenuItem?): Boolean {
        viewModel.openFaceTest()
        return true
    }

    private fun setupNavigationMenu() {
        val menu = binding.uiDashboardNavigationView.menu
        // Item 0 is checked and dispatched through onNavigationItemSelected before any item is
        // removed. The first item of the inflated menu therefore opens at startup, and that call
        // also closes the drawer.
        menu.getItem(0).isChecked = true
        onNavigationItemSelected(menu.getItem(0))
        val pref = AppPreferences(this@DashboardActivity)

        if (!pref.isActivityFeature) {
            binding.uiDashboardNavigationView.menu.removeItem(R.id.navActivities)
        }

        // Announcements are removed only when both announcement flags are off.
        if (!pref.isAnnouncement && !pref.isAnnouncementV2) {
            binding.uiDashboardNavigationView.menu.removeItem(R.id.navAnnouncements)
        }

        if (!pref.isPriraLor) {
            binding.uiDashboardNavigationView.menu.removeItem(R.id.navDiscussionForum)
        }

        // LMS stays only when lmsVersion equals "V2" exactly (case-sensitive). Any other value,
        // including null, removes it.
        if (!pref.lmsVersion.equals("V2", ignoreCase = false)) {
            binding.uiDashboardNavigationView.menu.removeItem(R.id.navLms)
        }

        // Unlike the removed items, test facial is only hidden. It is visible only when
        // faceVerifyType equals the OFFLINE value and isLocalFaceTest is set.
        binding.uiDashboardNavigationView.menu.findItem(R.id.navTestFacial).isVisible =
            pref.faceVerifyType == ConnectivityState.OFFLINE.value && pref.isLocalFaceTest

        if (!pref.isMobileAssignment) {
            binding.uiDashboardNavigationView.menu.removeItem(R.id.navAssignments)
        }
        if (!pref.isDisciplinaryRemarkVisibility) {
            binding.uiDashboardNavigationView.menu.removeItem(R.id.navFaceSetup)
        }
    }

    private fun setContentTopMargin(topMargin: Int) {
        // The pixel margin is written into the selector's existing layout params in place. Callers
        // pass 640 for the collapsed header and 1050 for the expanded one.
        val layoutParams = binding.uiElvLanguage.layoutParams
        (layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, topMargin, 0, 0)
    }

    private fun requestNotificationPermissionIfNeeded() {
        // Check for Android 13 or higher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestNotificationPermission()
        }
    }

    private fun requestNotificationPermission() {
        // An already-granted permission takes the same path as a grant from the system dialog, so
        // updateNotificationAlert runs either way. A denial changes nothing here.
        if (hasNotificationPermission()) {
            handlePermissionResult(true)
        } else {
            notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    private fun updateNotificationAlert() {
        // This checks whether notifications are enabled, not only whether the runtime permission
        // is held, so notifications turned off in system settings also show the banner.
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            binding.uiClInNotificationAlert.uiClNotification.show()
            // This replaces the app-bar inset listener from setupToolbar with one that keeps the
            // taller layout (250/270 dp) needed while the banner is shown.
            ViewCompat.setOnApplyWindowInsetsListener(binding.uiAppBarDashboard) { _, windowInsets ->

                statusBarInset = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars()).top

                binding.uiAppBarDashboard.setHeightDp(250f)
                binding.uiIvDashboardBg.setHeightDp(270f)
                binding.uiClDashboardUser.setMarginsPx(dipToPixels(123f))
                binding.uiFragmentContainer.setMarginsPx(dipToPixels(-37f))
                binding.toolbar.setMarginsPx(statusBarInset + dipToPixels(33f))
                binding.uiClDashboardUser.setMarginsPx(dipToPixels(123f))
                binding.uiClInNotificationAlert.uiClNotification.setMarginsPx(statusBarInset)
                binding.uiClInProgressSchedule.uiClInProgressSchedule.setMarginsPx(statusBarInset)
                binding.uiTvNoNetworkConnection.setMarginsPx(statusBarInset)
                // The insets are returned unconsumed, so child views still receive them.
                windowInsets
            }
        } else {
            binding.uiClInNotificationAlert.uiClNotification.gone()
        }
    }

    private fun hasNotificationPermission(): Boolean =
        ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.POST_NOTIFICATIONS,
        ) == PackageManager.PERMISSION_GRANTED

    private fun handlePermissionResult(isGranted: Boolean) {
        // Only a grant acts here. After a denial, the banner state is refreshed again in onStart.
        if (isGranted) {
            updateNotificationAlert()
        }
    }

    private fun onRefreshClicked(view: View) {
        // Progress is shown immediately. The loading and API-response observers are the code paths
        // that hide it.
        showProgress()
        viewModel.setTokenExpired(false)
        viewModel.refreshAnnouncements()
    }

    private fun onAppBarOffsetChanged(
        layout: AppBarLayout,
        verticalOffset: Int,
    ) {
        val startAlpha = 1f
        // Alpha falls linearly as the bar collapses. For example, with a scroll range of 400 px,
        // an offset of 0 gives 1, -100 gives 0.75 and -400 gives 0.
        val alpha = startAlpha - abs(verticalOffset.toFloat() / layout.totalScrollRange)
        binding.uiClDashboardUser.alpha = alpha
    }

    private fun onNotificationAlertClicked(view: View) {
        // Tapping the banner opens the notification-permission sheet.
        showNotificationPermissionSheet(this)
    }

    private fun setupToolbar() {
        // The status bar is made transparent so content draws under it, which is why the listener
        // below pushes views down by the status-bar inset.
        setStatusBarTransparent(this)
        ViewCompat.setOnApplyWindowInsetsListener(binding.uiAppBarDashboard) { _, windowInsets ->
            val pref = AppPreferences(this@DashboardActivity)
            val isStudentPresent =
                (
                    LivenessSessionState.selectedItem?.students?.find { it?.id == pref.studentId }
                        ?.status
                        ?: ""
                ) ==
                    AttendanceStatus.PRESENT.value
            val isOnGoingStatus =
                TaskStatus.ONGOING.value == (LivenessSessionState.selectedItem?.status ?: "")

            statusBarInset = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars()).top

            // The toolbar gets an extra 33 dp only when the session is ongoing and the student is
            // present; otherwise it sits just below the status bar.
            binding.toolbar.setMarginsPx(
                if (isOnGoingStatus && isStudentPresent) {
                    statusBarInset + dipToPixels(33f)
                } else {
                    statusBarInset
                },
            )
            binding.uiClInProgressSchedule.uiClInProgressSchedule.setMarginsPx(statusBarInset)
            binding.uiTvNoNetworkConnection.setMarginsPx(statusBarInset)
            windowInsets
        }

        // The toolbar must be the support action bar for the options menu and the home item
        // handled in onOptionsItemSelected to apply.
        setSupportActionBar(binding.toolbar)
    }

    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        // Only navHome swaps fragments; every other item delegates to the view model. Unmatched
        // ids still close the drawer, and true is returned for all items so the tapped item shows
        // as selected.
        when (menuItem.itemId) {
            R.id.navHome ->
                replaceFragment(
                    R.id.uiFragmentContainer,
                    sessionManager,
                )

            R.id.navActivities -> {
                viewModel.openActivities()
            }

            R.id.navCourses -> {
                viewModel.openCourses()
            }

            R.id.navCalendar -> {
                viewModel.openCalendar()
            }

            R.id.navAnnouncements -> {
                viewModel.openAnnouncements()
            }

            R.id.navDiscussionForum -> {
                viewModel.openDiscussionForum()
            }

            R.id.navLms -> {
                viewModel.openLms()
            }

            R.id.navAssignments -> {
                viewModel.openAssignments()
            }

            R.id.navSettings -> {
                viewModel.openSettings()
            }

            R.id.navTutorials -> {
                // The tutorials screen receives its localised title string.
                viewModel.openTutorials(getString(com.zalvario.module.core.R.string.str_tutorials))
            }

            R.id.navProfile -> {
                viewModel.openProfile()
            }

            R.id.navTestFacial -> {
                viewModel.openTestFacial()
            }

            R.id.navFaceSetup -> {
                viewModel.openFaceTest()
            }
        }

        binding.uiDrawerLayout.closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * Recomputes the header layout from the selected session. When it is ongoing and the student
     * is present, it uses 240/260 dp heights, a 113 dp user margin, a -37 dp container and a
     * toolbar 33 dp lower; otherwise it uses 220/233, 90 and -60 with no extra offset.
     */
    override fun onScheduleProgress() {
        val isStudentPresent =
            isStudentPresent(LivenessSessionState.selectedItem,
            )

        val isStatusInProgress =
            TaskStatus.ONGOING.value == LivenessSessionState.selectedItem?.status

        validateProgressBar(
            LivenessSessionState.selectedItem,
            binding.uiClInProgressSchedule,
            binding.uiClInProgressSchedule.uiClInProgressSchedule,
        )

        // The banner is shown when notifications are disabled and the student is not present. When
        // the session is ongoing and the student is present, it is hidden further down.
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled() && !isStudentPresent) {
            binding.uiClInNotificationAlert.uiClNotification.show()
        }

        binding.uiAppBarDashboard.setHeightDp(if (isStatusInProgress && isStudentPresent) 240f else 220f)
        binding.uiIvDashboardBg.setHeightDp(if (isStatusInProgress && isStudentPresent) 260f else 233f)
        binding.uiClDashboardUser.setMarginsPx(
            dipToPixels(if (isStatusInProgress && isStudentPresent) 113f else 90f),
        )
        binding.uiFragmentContainer.setMarginsPx(
            dipToPixels(if (isStatusInProgress && isStudentPresent) -37f else -60f),
        )
        binding.toolbar.setMarginsPx(
            if (isStatusInProgress && isStudentPresent) {
                statusBarInset + dipToPixels(33f)
            } else {
                statusBarInset
            },
        )

        if (isStatusInProgress && isStudentPresent) {
            binding.uiClInNotificationAlert.uiClNotification.gone()
        }

        // Disabled notifications override the values above whatever the session state. For
        // example, a session that is not ongoing with notifications off first gets 220/233 dp,
        // then ends at 250/270 dp.
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            binding.uiAppBarDashboard.setHeightDp(250f)
            binding.uiIvDashboardBg.setHeightDp(270f)
            binding.uiClDashboardUser.setMarginsPx(dipToPixels(123f))
            binding.uiFragmentContainer.setMarginsPx(dipToPixels(-37f))
            binding.toolbar.setMarginsPx(statusBarInset + dipToPixels(33f))
        }

        // These margins use the inset from the most recent inset pass, which is 0 if none has run.
        binding.uiClInNotificationAlert.uiClNotification.setMarginsPx(statusBarInset)

        binding.uiClInProgressSchedule.uiClInProgressSchedule.setMarginsPx(statusBarInset)
        binding.uiTvNoNetworkConnection.setMarginsPx(statusBarInset)

        // The listener is re-set on every call, and it reads selectedItem at click time rather
        // than at setup time.
        binding.uiClInProgressSchedule.uiClInProgressSchedule.setOnClickListener {
            viewModel.openSchedule(
                currentSchedule = LivenessSessionState.selectedItem,
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        (application as DigiApplication).subscribeToSchedule()
        BluetoothController.stopScanning()
        BluetoothController.unregisterStateChangeReceiver()
        BluetoothController.stopAdvertising()
        viewModel.clearSession()
    }

    override fun onStart() {
        super.onStart()
        // The banner is re-evaluated every time the activity becomes visible, for example after
        // the user returns from system notification settings.
        updateNotificationAlert()
    }

    private fun showSessionDialog() {
        val dialogBuilder =
            AlertDialog.Builder(this).setCancelable(false)
        val dialogView = getLayoutInflater().inflate(R.layout.dialog_student_warnings, null)
        dialogBuilder.setView(dialogView)
        dialog = dialogBuilder.create()
        dialog?.show()
        // The window attributes are copied and changed after show(), making the dialog fill the
        // full height.
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialog?.window?.attributes)
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes = lp
        val rvw = dialogView.findViewById<RecyclerView>(R.id.uiRcSessionList)
        val closeCard = dialogView.findViewById<AppCompatImageView>(R.id.uiImLogout)

        // This is the adapter that updateAttendanceResult later refreshes with the current grouped
        // warnings. Tapping an entry passes it to selectWarning.
        sessionAdapter =
            StudentWarningAdapter(this, viewModel.getGroupedWarnings()) {
                viewModel.selectWarning(it)
            }

        rvw.setAdapter(sessionAdapter)

        closeCard.setOnClickListener {
            onSessionDialogCloseClicked()
        }
    }

    private fun onSessionDialogCloseClicked() {
        // The close icon only triggers an announcements refresh; it does not dismiss the dialog
        // itself.
        viewModel.refreshAnnouncements()
    }

    override fun onLivenessResult(
        uuid: String?,
        eventType: String?,
        isLiveNess: Boolean,
        isNoFacial: Boolean?,
    ) {
        // All four arguments are forwarded unchanged.
        startLivenessVerification(uuid, eventType, isLiveNess, isNoFacial)
    }

    override fun onPoorNetworkSpeed(speedTracker: SpeedTracker) {
        binding.uiTvNoNetworkConnection.setText(com.zalvario.module.core.R.string.str_poor_network)
        val isVisible = binding.uiTvNoNetworkConnection.isVisibleView
        // If the banner is already visible and liveness has passed, the banner is left showing and
        // no re-check happens.
        if (isVisible && LivenessSessionState.livenessPassed) return
        // Otherwise the banner is shown only when verification is possible and the tracked
        // window's speed is at most 10; in every other case it is hidden.
        if (LivenessSessionState.canVerify() && speedTracker.totalWindow.isSpeedAtMost(10L)) {
            binding.uiTvNoNetworkConnection.show()
        } else {
            binding.uiTvNoNetworkConnection.gone()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Intents delivered to the running activity go to handleNotificationIntent rather than
        // processIntent.
        viewModel.handleNotificationIntent(intent)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onNotificationCountUpdated(event: NotificationCountEvent) {
        // The count is saved even when the badge view is still null, so onPrepareOptionsMenu can
        // display it later. A null count is treated as 0 and hides the badge.
        AppPreferences(this).setNotificationCount(event.count)
        if ((event.count ?: 0) < 1) {
            notificationBadge?.gone()
        } else {
            notificationBadge?.show()
            notificationBadge?.text = formatCount(event.count)
        }
        // The sticky event is removed once handled, so it is not delivered again on a later
        // registration.
        EventBus.getDefault().removeStickyEvent(event)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onReloadWebView(event: ReloadWebView) {
        Log.d("BaseActivity", "onReloadWebView: $event")
        // Clearing the shared holder drops the retained WebView reference; the sticky event is
        // then consumed.
        WebViewHolder.webView = null
        EventBus.getDefault().removeStickyEvent(event)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun logoutEvent(event: LogoutEvent) {
        // This signs out directly without unregistering socket listeners, then consumes the sticky
        // event.
        viewModel.signOut()
        EventBus.getDefault().removeStickyEvent(event)
    }
}
