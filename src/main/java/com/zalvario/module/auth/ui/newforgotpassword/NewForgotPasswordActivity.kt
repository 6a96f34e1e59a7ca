/*
 * Hosts the forgot-password flow as a Compose screen inside a view-binding layout, with a
 * Koin-supplied view model. The screen is attached through the view-model initializer handed to
 * the base class, which is why setUpViews stays empty. A back callback registered in onCreate
 * finishes the activity. A poor-speed snackbar appears only when the checks in onPoorNetworkSpeed
 * pass.
 */
package com.zalvario.module.auth.ui.newforgotpassword

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import app.data.model.LivenessSessionState
import app.network.speed.SpeedTracker
import app.ui.base.BaseActivity
import auth.ui.newforgotpassword.NewForgotPasswordViewModel
import com.zalvario.module.auth.R
import com.zalvario.module.auth.databinding.ActivityNewForgotPasswordBinding
import auth.newforgotpassword.compose.ForgotPasswordScreenRoute as ForgotPasswordScreen
import com.zalvario.module.core.delegate.ActivityBindingProperty
import com.zalvario.module.core.R as FeaturesR
import org.koin.androidx.viewmodel.ext.android.viewModel

class NewForgotPasswordActivity : BaseActivity<NewForgotPasswordViewModel>(R.layout.activity_new_forgot_password) {

    override val viewModel: NewForgotPasswordViewModel by viewModel()
    private val binding by ActivityBindingProperty(this, ActivityNewForgotPasswordBinding::inflate)

    override fun onPoorNetworkSpeed(speed: SpeedTracker) {
        // The warning also needs a liveness session that can verify.
        if (LivenessSessionState.canVerify() && speed.totalWindow.isSpeedAtMost(10L)) {
            showInfoSnackbar(getString(FeaturesR.string.poor_internet_connection))
        }
    }

    override fun setUpViews() {
    }

    override fun getViewModelInitializer(): NewForgotPasswordViewModel.() -> Unit =
        { binding.composeView.setContent{ ForgotPasswordScreen(viewModel)}}


    /**
     * Enabled from creation, so every back press finishes the activity instead of running the
     * default back handling.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing the activity as lifecycle owner removes the callback when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, backPressCallback)
    }

}
