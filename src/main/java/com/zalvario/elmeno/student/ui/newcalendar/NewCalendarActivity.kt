/*
 * Activity that renders the calendar as Compose content inside a view-binding layout, with its
 * NewCalendarViewModel supplied by Koin. A sticky EventBus logout event sends the user to login
 * through the view model. The in-progress schedule banner is filled from
 * LivenessSessionState.selectedItem and opens that item's session detail when tapped.
 */
package com.zalvario.elmeno.student.ui.newcalendar

import app.ui.base.BaseActivity
import newcalendar.NewCalendarScreenRoute
import newcalendar.NewCalendarViewModel
import com.zalvario.elmeno.student.R
import com.zalvario.elmeno.student.databinding.ActivityNewCalendarBinding
import com.zalvario.module.core.delegate.ActivityBindingProperty
import com.zalvario.module.core.events.LogoutEvent
import app.network.speed.SpeedTracker
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.data.model.LivenessSessionState

class NewCalendarActivity : BaseActivity<NewCalendarViewModel>(R.layout.activity_new_calendar) {

    override val viewModel: NewCalendarViewModel by viewModel()
    private val binding: ActivityNewCalendarBinding by ActivityBindingProperty(this, ActivityNewCalendarBinding::inflate)

    override fun setUpViews() {

    }

    // Hosts the calendar screen in the layout's ComposeView.
    override fun getViewModelInitializer(): (NewCalendarViewModel.() -> Unit) = {
        binding.uiComposeView.apply {
            setContent {
                NewCalendarScreenRoute(viewModel = viewModel)
            }
        }
    }

    /**
     * Left empty, so this screen shows no offline banner on slow networks.
     */
    override fun onPoorNetworkSpeed(networkSpeeds: SpeedTracker) {
    }

    /**
     * Sticky delivery hands a logout posted before this subscriber registered to it on
     * registration, and MAIN mode keeps the navigation on the main thread.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    fun logoutEvent(event: LogoutEvent) {
        viewModel.navigateLogin()
    }

    override fun onScheduleProgress() {
        with(binding) {
            showInProgressSchedule(LivenessSessionState.selectedItem,
                binding.uiClInProgressSchedule,binding.uiClInProgressSchedule.uiClInProgressSchedule)
            // The click reads LivenessSessionState.selectedItem at tap time, not when the listener
            // is set, so it opens whichever item is selected at that moment.
            uiClInProgressSchedule.uiClInProgressSchedule.setOnClickListener {
                viewModel.openSessionDetail(currentSchedule = LivenessSessionState.selectedItem)
            }
        }
    }
}
