package com.zalvario.module.core.ui.imageprocessing

import android.os.Bundle
import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import app.imageverification.ImageVerificationViewModel
import app.network.speed.SpeedTracker
import app.permissions.CameraPermissionFragment
import app.ui.base.BaseActivity
import com.zalvario.module.core.R
import com.zalvario.module.core.databinding.ActivityImageProcessingBinding
import com.zalvario.module.core.delegate.ActivityBindingProperty
import com.zalvario.module.core.events.BuzzEvent
import com.zalvario.module.core.events.UpdateGeoFenceEvent
import com.zalvario.elmeno.student.ui.dashboard.replaceFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

class ImageVerificationActivity : BaseActivity<ImageVerificationViewModel>(R.layout.activity_image_processing) {

    private val binding: ActivityImageProcessingBinding by ActivityBindingProperty(this, ActivityImageProcessingBinding::inflate)

    override val viewModel: ImageVerificationViewModel by viewModel()

    override fun onPoorNetworkSpeed(speed: SpeedTracker) {

    }

    /**
     * Enabled from construction, so every back press closes this activity through finish().
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    override fun setUpViews(){
        // Places the camera-permission fragment into the fragment_container view.
        replaceFragment(R.id.fragment_container, CameraPermissionFragment.create())
    }

    /**
     * Empty initializer, so nothing extra is applied to the view model.
     */
    override fun getViewModelInitializer(): ImageVerificationViewModel.() -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so the view model has the launching intent before the back
        // callback is registered.
        viewModel.handleIntent(intent)
        // Registered with this activity as lifecycle owner, so the dispatcher drops the callback
        // when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }


    /**
     * Sticky delivery means the last posted UpdateGeoFenceEvent also arrives when this subscriber
     * registers, not only new posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onGeoFenceEvent(event: UpdateGeoFenceEvent) {
        // Only an explicit false acts; true or null statuses are ignored and stay sticky.
        if (event.status == false){
            runOnUiThread{
                this@ImageVerificationActivity.showSnackbar(getString(R.string.you_are_outside_the_allowed_range_within_the_region))
            }
            lifecycleScope.launch {
                // Waits 500 ms on lifecycleScope, so the refresh is cancelled if the activity is
                // destroyed first.
                delay(500)
                this@ImageVerificationActivity.viewModel.refresh()
            }
            // Consume the sticky event so it is not delivered again
            EventBus.getDefault().removeStickyEvent(event)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    override fun onBuzzEvent(event: BuzzEvent) {
        Log.d("BaseActivity", "onBuzzEvent: ${event.event}")
        // A null event or any other name skips the reset, but the event is still removed below.
        if (event.event?.eventName == "buzzended"){
            viewModel.clearStoredFace()
            viewModel.refresh()
        }
        EventBus.getDefault().removeStickyEvent(event)
    }
}
