/*
 * Hosts a Compose screen that a Koin-injected view model drives, with the base activity supplying
 * the layout and lifecycle hooks. The view-model initializer puts the screen router into the bound
 * compose view. The launching intent is passed to the view model on creation. Sticky buzz events
 * arrive on the main thread and end the quiz when the session is over.
 */
package com.zalvario.module.core.ui.vallaLor

import android.os.Bundle
import android.util.Log
import app.ui.base.BaseActivity
import com.zalvario.module.core.databinding.ActivityVallaLorBinding
import com.zalvario.module.core.delegate.ActivityBindingProperty
import com.zalvario.module.core.events.BuzzEvent
import app.ids2.LayoutIds
import app.network.speed.SpeedTracker
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import app.vallalor.ui.VallaLorScreenRouter
import app.vallalor.ui.VallaLorViewModel

class VallaLorActivity : BaseActivity<VallaLorViewModel>(LayoutIds.activityVallaLor) {
    private val binding by ActivityBindingProperty(this, ActivityVallaLorBinding::inflate)

    /**
     * The synchronized lazy mode makes concurrent first accesses resolve a single view model
     * instance.
     */
    override val viewModel: VallaLorViewModel by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    override fun getViewModelInitializer(): VallaLorViewModel.() -> Unit {
        return {
            with(binding) {
                composeView.setContent {
                    VallaLorScreenRouter(viewModel)
                }
            }
        }
    }

    override fun setUpViews() {

    }

    override fun onPoorNetworkSpeed(speed: SpeedTracker) {
    }

    /**
     * Sticky delivery hands over the last posted buzz event even if it was posted before this
     * activity subscribed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    override fun onBuzzEvent(event: BuzzEvent) {
        Log.d("BaseActivity", "onBuzzEvent: ${event.event}")
        // Leave the quiz once the buzz session has ended
        if (event.event?.eventName == "buzzended") {
            viewModel.clearSavedQuiz()
            viewModel.navigateLogin()
        }
        // Every handled event is removed, whatever its name, so it is not redelivered to later
        // subscribers.
        EventBus.getDefault().removeStickyEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs again after recreation, so the intent is processed again each time.
        viewModel.processIntent(intent)
    }
}
