/*
 * Hosts the course list screen. onCreate hands the launching intent to the view model, renders
 * MyCourseListRoute into a compose view, then installs an insets listener that moves the
 * in-progress schedule card and top toolbar below the system bars. Overridden base-class callbacks
 * drive two overlays: a no-network banner decided from a speed sample and the liveness state, and
 * an in-progress schedule card that opens session detail. A sticky logout event sends the view
 * model to login. LivenessSessionState is global state read by each callback.
 */
package com.zalvario.module.lecture.ui.course

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.ui.base.BaseActivity
import com.zalvario.module.core.delegate.ActivityBindingProperty
import com.zalvario.module.core.events.LogoutEvent
import com.zalvario.module.lecture.databinding.ActivityCoursesBinding
import extensions.applyMargin
import extensions.applyPadding
import app.ui.isTrue
import extensions.isVisibleView
import extensions.makeStatusBarTransparent
import extensions.setGone
import extensions.show
import app.ids.LayoutIds
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.coursecard.MyCourseListRoute
import app.data.model.LivenessSessionState
import app.network.speed.SpeedTracker
import app.ids2.ResourceIds
import app.attendance.model.CoursesViewModel

/**
 * Hosting entry point for Course List screen.
 */
class CoursesActivity : BaseActivity<CoursesViewModel>(LayoutIds.activityCourses) {

    private val binding: ActivityCoursesBinding by ActivityBindingProperty(this, ActivityCoursesBinding::inflate)

    override val viewModel: CoursesViewModel by viewModel()

    override fun setUpViews() {
    }



    override fun getViewModelInitializer(): (CoursesViewModel) -> Unit = {

    }
    override fun onPoorNetworkSpeed(speed: SpeedTracker) {
        // The text is set before the early return, so it is refreshed even when visibility is left
        // unchanged.
        binding.uiTvNoNetworkConnection.text = getString(ResourceIds.noNetworkConnection)

        // Once liveness has passed, a visible banner stays visible; later fast samples no longer
        // hide it.
        if (binding.uiTvNoNetworkConnection.isVisibleView() && LivenessSessionState.livenessPassed) return

        // Show the warning only while verification is possible and the measured speed is at most 10
        if (LivenessSessionState.canVerify() && speed.totalWindow.isSpeedAtMost(10).isTrue()) {
            binding.uiTvNoNetworkConnection.show()
        } else {
            // Reached when verification is not possible, the speed is above 10, or the check is
            // not true.
            binding.uiTvNoNetworkConnection.setGone()
        }
    }
    override fun onScheduleProgress() {
        val selectedItem = LivenessSessionState.selectedItem

        showInProgressSchedule(selectedItem, binding.uiClInProgressSchedule, binding.uiClInProgressSchedule.uiClInProgressSchedule)


        // setOnClickListener replaces any earlier listener, so repeated progress callbacks do not
        // stack handlers.
        binding.uiClInProgressSchedule.uiClInProgressSchedule.setOnClickListener {
            openInProgressSchedule(it)
        }
    }

    private fun openInProgressSchedule(view: View){

        viewModel.openSessionDetail(LivenessSessionState.selectedItem)

    }
    /**
     * Being sticky, a logout posted before this subscriber registered is still delivered when it
     * registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun logoutEvent(event: LogoutEvent) {
        viewModel.navigateLogin()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.processIntent(intent)
        binding.composeView.setContent {
            MyCourseListRoute(viewModel)
        }
        setupWindowInsets()
    }
    private fun setupWindowInsets() {
        makeStatusBarTransparent(this)
        ViewCompat.setOnApplyWindowInsetsListener(binding.contentLayout) { view, insets ->
            applyInsets(view = view, insets = insets)
        }
    }

    private fun applyInsets(
        view: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {

        val contentLayout = binding.uiClInProgressSchedule.uiClInProgressSchedule

        contentLayout.applyMargin(
            insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
        )

        val headerLayout = binding.uiClTopTool
        headerLayout.applyPadding(
            insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
        )

        // Insets are returned unconsumed, so child views still receive them.
        return insets
    }
}
