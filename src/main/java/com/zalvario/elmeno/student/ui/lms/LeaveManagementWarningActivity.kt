/*
 * Hosts the leave management warning screen. onCreate puts LeaveManagementWarningRoute into the
 * compose view, then installs an insets listener that moves the in-progress schedule card and top
 * toolbar below the system bars. The shared LivenessSessionState drives two paths.
 * onPoorNetworkSpeed uses it to toggle a no-network banner. onScheduleProgress shows the selected
 * item's in-progress schedule, and a click on it opens that item's detail through the view model.
 * A sticky LogoutEvent sends the user to login on the main thread.
 */
package com.zalvario.elmeno.student.ui.lms

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.ui.base.BaseActivity
import com.zalvario.module.core.delegate.ActivityBindingProperty
import com.zalvario.module.core.events.LogoutEvent
import com.zalvario.module.lecture.databinding.ActivityCoursesBinding
import app.ids2.ResourceIds
import extensions.isVisibleView
import extensions.makeStatusBarTransparent
import extensions.setGone
import extensions.setMarginsPx
import extensions.setPaddingPx
import extensions.show
import app.leave.model.LeaveManagementViewModel
import app.leave.warning.LeaveManagementWarningRoute
import lecturelayouts.LayoutIds
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.data.model.LivenessSessionState
import app.network.speed.SpeedTracker

internal class LeaveManagementWarningActivity: BaseActivity<LeaveManagementViewModel>(LayoutIds.activityLeaveManagementWarning) {
    private val bindingDelegate = ActivityBindingProperty(this, ActivityCoursesBinding::inflate)
    private val binding by bindingDelegate
    override val viewModel: LeaveManagementViewModel by viewModel()
    override fun onPoorNetworkSpeed(info: SpeedTracker) {
        // The banner text is set on every call, even when the visibility is then left as it is.
        binding.uiTvNoNetworkConnection.setText(getString(ResourceIds.noNetworkConnection))
        // A banner that is already visible stays visible once liveness has passed. Otherwise it
        // shows only when verification is possible and the window speed is at most 10. For
        // example, with canVerify true, a speed of 8 shows the banner and a speed of 12 hides it.
        if (binding.uiTvNoNetworkConnection.isVisibleView() && LivenessSessionState.livenessPassed) {
            return
        }
        val tv = binding.uiTvNoNetworkConnection
        if (LivenessSessionState.canVerify() && info.totalWindow.isSpeedAtMost(10)) {
            tv.show()
        } else {
            tv.setGone()
        }
    }
    override fun onScheduleProgress() {
        val item = LivenessSessionState.selectedItem
        showInProgressSchedule(item, binding.uiClInProgressSchedule, binding.uiClInProgressSchedule.uiClInProgressSchedule)
        binding.uiClInProgressSchedule.uiClInProgressSchedule.setOnClickListener { onScheduleClick(it) }
    }
    override fun setUpViews() {
    }
    override fun getViewModelInitializer(): (LeaveManagementViewModel) -> Unit = {
    }
    private fun onScheduleClick(view: View){
        // The selection is read again at click time, so the item opened is the current
        // selectedItem, not the one shown when the listener was attached.
        val item = LivenessSessionState.selectedItem
        viewModel.openSessionDetail(item)
    }
    private fun setupWindowInsets() {
        makeStatusBarTransparent(this)
        // Apply window insets to the content layout
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.contentLayout
        ) { view, insets ->
           applyInsets(view, insets)
        }
    }
    /**
     * The card's margin and the toolbar's padding both take the top system-bar inset. The insets
     * are returned unchanged rather than consumed.
     */
    private fun applyInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Setup view to match insets of device
        binding.uiClInProgressSchedule.uiClInProgressSchedule.setMarginsPx(insets.getInsets(WindowInsetsCompat.Type.systemBars()).top)
        binding.uiClTopTool.setPaddingPx(insets.getInsets(WindowInsetsCompat.Type.systemBars()).top)

        return insets
    }

    /**
     * Because the subscription is sticky, a LogoutEvent posted before registration is still
     * delivered when this subscriber registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun logoutEvent(event: LogoutEvent) {
        viewModel.navigateLogin()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.composeView.setContent {
            LeaveManagementWarningRoute(viewModel)
        }
        // The listener is installed after setContent. It applies on the next insets dispatch to
        // contentLayout.
        setupWindowInsets()
    }
}
