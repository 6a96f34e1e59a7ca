/*
 * Hosts the calendar Compose router in a view-bound activity and shows a no-network banner. A
 * main-thread, sticky EventBus subscription sends the view model to login when a LogoutEvent
 * arrives. The in-progress schedule strip shows LivenessSessionState.selectedItem, and tapping it
 * opens that item's details.
 */
package com.zalvario.elmeno.student.ui.dashboard.ui.calendar.view

import layouts.LayoutIds
import android.os.Bundle
import app.data.model.LivenessSessionState
import app.ids2.ResourceIds
import app.network.speed.SpeedTracker
import app.ui.base.BaseActivity
import com.zalvario.elmeno.student.databinding.ActivityCalendarViewBinding
import app.ui.isTrue
import extensions.isVisibleView
import extensions.setGone
import extensions.show
import calendar.view.CalendarViewRouter
import calendar.view.CalendarViewViewModel
import com.zalvario.module.core.delegate.ActivityBindingProperty
import com.zalvario.module.core.events.LogoutEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class CalendarViewActivity :
    BaseActivity<CalendarViewViewModel>(LayoutIds.activityCalendarView) {

    private val binding by ActivityBindingProperty(this, ActivityCalendarViewBinding::inflate)
    override val viewModel by viewModel<CalendarViewViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.processIntent(intent)
        // Content is set directly in onCreate, which is why setUpViews and the initializer
        // returned below do nothing.
        binding.calendarComposeHost.setContent {
            CalendarViewRouter(viewModel)
        }
    }

    override fun setUpViews() = Unit

    /**
     * Because the subscription is sticky, a LogoutEvent posted as sticky before this subscriber
     * registers is still delivered once it registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun logoutEvent(event: LogoutEvent){
        viewModel.navigateLogin()
    }

    override fun onPoorNetworkSpeed(speed: SpeedTracker) {
        // The text is refreshed before the early return, so even a banner that is already visible
        // shows the current string.
        binding.uiTvNoNetworkConnection.text = getString(ResourceIds.noNetworkConnection)
        // An already visible banner is left as it is
        if (binding.uiTvNoNetworkConnection.isVisibleView() && LivenessSessionState.livenessPassed) {
            // Returning here skips the hide branch, so once livenessPassed is set a visible banner
            // stays up even if the speed recovers.
            return
        }
        // When totalWindow is null, the safe call yields null, and that null goes through
        // isTrue(). Otherwise the banner is shown only when canVerify() holds and
        // isSpeedAtMost(10) is true.
        if (LivenessSessionState.canVerify() && speed.totalWindow?.isSpeedAtMost(10).isTrue())
            binding.uiTvNoNetworkConnection.show() else
            binding.uiTvNoNetworkConnection.setGone()
    }

    override fun getViewModelInitializer(): (CalendarViewViewModel.() -> Unit)? = {
    }

    override fun onScheduleProgress() {
        // This read is used only for display. The click listener reads selectedItem again when
        // tapped, so it opens whatever item is selected at that moment.
        val onGoingItem = LivenessSessionState.selectedItem
        showInProgressSchedule(
            onGoingItem,
            binding.uiClInProgressSchedule,
            binding.uiClInProgressSchedule.uiClInProgressSchedule
        )
        // setOnClickListener replaces any earlier listener, so repeated progress callbacks leave
        // exactly one listener on the view.
        binding.uiClInProgressSchedule.uiClInProgressSchedule.setOnClickListener {
            viewModel.openScheduleDetail(LivenessSessionState.selectedItem)
        }
    }
}
