/*
 * Hosts a Compose screen inside a view-binding layout, backed by a view model provided by Koin. On
 * creation the launch intent goes to the view model. A back handler reports false through a
 * CallbackSlot resolved from Koin, then finishes the activity.
 */
package com.zalvario.module.auth.ui.ralnoRa

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import app.ui.base.BaseActivity
import callback.CallbackSlot
import ralnoRa.RalnoRaRoute
import ralnoRa.RalnoRaViewModel
import com.zalvario.module.auth.databinding.ActivityLoginBinding
import com.zalvario.module.core.delegate.ActivityBindingProperty
import config.ActivityConfig
import app.network.speed.SpeedTracker
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel

class RalnoRaActivity : BaseActivity<RalnoRaViewModel>(ActivityConfig.config) {

    private val ralnoRaViewModel: RalnoRaViewModel by viewModel()
    private val binding by ActivityBindingProperty(this, ActivityLoginBinding::inflate)

    override val viewModel: RalnoRaViewModel get() = ralnoRaViewModel

    override fun setUpViews() {
    }

    override fun onPoorNetworkSpeed(speed: SpeedTracker) {

    }

    /**
     * The lambda's receiver is the view model, so the qualified this is needed to reach the
     * activity's field.
     */
    override fun getViewModelInitializer(): (RalnoRaViewModel.() -> Unit)? = {
        binding.composeView.setContent {
            RalnoRaRoute(this@RalnoRaActivity.ralnoRaViewModel)
        }
    }
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        // While registered, this enabled callback takes every back press; the owner passed to
        // addCallback removes it when the activity is destroyed.
        override fun handleOnBackPressed() { get<CallbackSlot>().notifyResult(false); finish() }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so the base class's setup happens before the view model sees
        // the intent.
        ralnoRaViewModel.processIntent(intent)
        onBackPressedDispatcher.addCallback(this,backPressedCallback)
    }

}
