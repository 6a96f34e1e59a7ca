package com.zalvario.module.auth.ui.newforgotpassword

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import app.data.model.LivenessSessionState
import app.network.speed.SpeedTracker
import app.ui.base.BaseActivity
import com.zalvario.module.app.ui.isTrue
import com.zalvario.module.auth.R
import com.zalvario.module.auth.databinding.ActivityNewForgotPasswordBinding
import com.zalvario.module.auth.newforgotpassword.compose.ForgotPasswordScreen
import com.zalvario.module.core.delegate.ActivityBindingProperty
import com.zalvario.module.features.R as FeaturesR
import org.koin.androidx.viewmodel.ext.android.viewModel

class NewForgotPasswordActivity : BaseActivity<NewForgotPasswordViewModel>(R.layout.activity_new_forgot_password) {

    override val viewModel: NewForgotPasswordViewModel by viewModel()
    private val binding by ActivityBindingProperty(this, ActivityNewForgotPasswordBinding::inflate)

    override fun onPoorNetworkSpeed(speed: SpeedTracker?) {
        // A null speed or window counts as not slow, so no snack is shown; the warning also needs
        // a liveness session that can verify.
        if (LivenessSessionState.canVerify() && speed?.totalWindow?.isSpeedAtMost(10L).isTrue) {
            showInfoSnack(getString(FeaturesR.string.poor_internet_connection))
        }
    }

    override fun setUpViews() {
    }

    override val viewModelInitializer: NewForgotPasswordViewModel.() -> Unit
        get() = { binding.composeView.setContent{ ForgotPasswordScreen(viewModel)}}


    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is tied to this activity's lifecycle, so it is removed on destroy; back
        // always just finishes.
        onBackPressedDispatcher.addCallback(this, backPressCallback)
    }

}
