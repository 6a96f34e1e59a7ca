/*
 * Reads sign-out flags from the launching intent and either publishes app shortcuts and posts
 * navigation, or checks the login state instead. Navigation starts once the view model's home data
 * emits a non-null value.
 */
package com.zalvario.elmeno.student.ui.splash

import android.annotation.SuppressLint
import android.os.Build
import app.network.speed.SpeedTracker
import app.shortcuts.AppShortcuts
import app.splash.SplashViewModel
import app.ui.base.BaseActivity
import com.zalvario.elmeno.student.R
import org.koin.androidx.viewmodel.ext.android.viewModel

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity<SplashViewModel>(R.layout.activity_splash) {
	override val viewModel: SplashViewModel by viewModel()
	override fun setUpViews() {
		// When the intent has no extras this is null rather than false, and the null is passed to
		// the view model unchanged.
		val isSignOutFromTokenExpire = intent.extras?.getBoolean("key_is_sign_out_from_token_expire", false)
		viewModel.setSignOutFromTokenExpire(isSignOutFromTokenExpire)

		val isSignOut = intent.extras?.getBoolean("key_is_sign_out", false)

		// Comparing with true treats both null and false as "not signed out", so a missing extra
		// leads to the login check.
		if (isSignOut == true) {
			// App shortcuts need API 25 (N_MR1); on older devices the shortcut step is skipped,
			// but navigation is still posted.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
				AppShortcuts.publishShortcuts(this@SplashActivity)
			}
			viewModel.toggleAndPostNavigation()
		} else {
			viewModel.checkLoginState()
		}
	}

	override fun getViewModelInitializer(): SplashViewModel.() -> Unit = {
		homeLiveData.observe(this@SplashActivity) {
			it?.let {
				proceed()
			}
		}

		// Login events need no handling here
		loginLiveData.observe(this@SplashActivity) {
			it?.let {
			}
		}
	}

	private fun proceed() {
		viewModel.startNavigation()
	}

	override fun onPoorNetworkSpeed(speed: SpeedTracker) {
	}
}
