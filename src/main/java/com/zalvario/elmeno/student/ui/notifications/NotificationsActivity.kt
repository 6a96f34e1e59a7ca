/*
 * Activity that shows notifications as Compose content and, on creation, zeroes the stored
 * notification count and posts that count as a sticky event. onPoorNetworkSpeed toggles an offline
 * banner from the liveness state and the measured speed. onScheduleProgress fills the in-progress
 * schedule banner and opens the selected session when it is tapped.
 */
package com.zalvario.elmeno.student.ui.notifications

import notifications.NotificationsViewModel
import notifications.compose.NotificationScreenRoute
import android.os.Bundle
import app.ui.base.BaseActivity
import com.zalvario.elmeno.student.R
import com.zalvario.elmeno.student.databinding.ActivityNotificationsBinding
import com.zalvario.module.core.delegate.ActivityBindingProperty
import com.zalvario.module.core.events.NotificationCountEvent
import app.ui.isTrue
import extensions.isVisibleView
import extensions.setGone
import extensions.show
import app.network.speed.SpeedTracker
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.preferences.AppPreferences
import app.data.model.LivenessSessionState

class NotificationsActivity : BaseActivity<NotificationsViewModel>(R.layout.activity_notifications) {

    override val viewModel: NotificationsViewModel by viewModel()
    private val binding: ActivityNotificationsBinding by ActivityBindingProperty(this, ActivityNotificationsBinding::inflate)

    override fun setUpViews() {}

    // Hosts the notifications screen in the layout's ComposeView.
    override fun getViewModelInitializer(): (NotificationsViewModel.() -> Unit) = {
        binding.uiComposeView.apply { setContent { NotificationScreenRoute(viewModel = viewModel) } }
    }

    override fun onPoorNetworkSpeed(networkSpeeds: SpeedTracker) {
        with(binding) {
            // The text is set before any check, so it is in place even when the early return below
            // leaves the banner as it is.
            uiTvNoNetworkConnection.text = getString(strings.R.string.you_are_offline)
            // Once liveness has passed, a banner that is already visible stays visible whatever
            // the speed, because this return skips both the show and the hide below.
            if (uiTvNoNetworkConnection.isVisibleView() && LivenessSessionState.livenessPassed) {
                return
            }
            // Shown only while verification is possible and the measured speed is at most 10.
            if (LivenessSessionState.canVerify() &&
                networkSpeeds?.totalWindow?.isSpeedAtMost(10).isTrue()) {
                uiTvNoNetworkConnection.show()
            } else {
                // Hidden in every other case, including when verification is not possible.
                uiTvNoNetworkConnection.setGone()
            }
        }
    }
    override fun onScheduleProgress() {
        with(binding) {
            showInProgressSchedule(LivenessSessionState.selectedItem,
                binding.uiClInProgressSchedule,binding.uiClInProgressSchedule.uiClInProgressSchedule)
            uiClInProgressSchedule.uiClInProgressSchedule.setOnClickListener {
                // Unlike the calendar screen, this screen's banner calls openSession rather than
                // openSessionDetail, again with the item selected at tap time.
                viewModel.openSession(currentSchedule = LivenessSessionState.selectedItem)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reset the stored notification count and broadcast the new value.
        AppPreferences(this).run {
            // The zero is stored before the event is posted, so anything that reads AppPreferences
            // after receiving the event sees the same count.
            setNotificationCount(0)
            // Sticky, so the dashboard (stopped while this screen shows) receives the zero count when
            // it comes back; its handler removes the event.
            EventBus.getDefault().postSticky(NotificationCountEvent(0))
        }
    }
}
