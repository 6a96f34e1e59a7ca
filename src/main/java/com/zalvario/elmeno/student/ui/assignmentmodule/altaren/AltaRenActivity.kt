/*
 * Hosts an assignment screen built with Compose inside the view-based ActivityAssignmentsBinding
 * layout. BaseActivity receives the layout id and the Koin-provided view model. The Compose
 * content is attached through the view-model initializer rather than in onCreate. onCreate passes
 * the launching intent to the view model and then styles the window.
 */
package com.zalvario.elmeno.student.ui.assignmentmodule.altaren

import android.os.Bundle
import android.view.WindowManager
import androidx.core.content.ContextCompat
import app.ui.base.BaseActivity
import com.zalvario.elmeno.student.databinding.ActivityAssignmentsBinding
import com.zalvario.module.core.delegate.ActivityBindingProperty
import app.ids2.DrawableRes
import layouts.LayoutIds
import app.network.speed.SpeedTracker
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.altaren.AltaRenViewModel
import altaren.compose.AltaRenRoute

class AltaRenActivity :
    BaseActivity<AltaRenViewModel>(LayoutIds.ACTIVITY_ASSIGNMENTS) {

    private val binding by ActivityBindingProperty(this, ActivityAssignmentsBinding::inflate)
    override val viewModel by viewModel<AltaRenViewModel>()

    override fun setUpViews() {}

    /**
     * The returned lambda has AltaRenViewModel as its receiver, and the with(binding) block gives
     * access to composeView.
     */
    override fun getViewModelInitializer(): AltaRenViewModel.() -> Unit =
        {
            with(binding) {
                composeView.setContent {
                    // The label names the activity's own viewModel property explicitly, because
                    // the lambda's receiver is also in scope here.
                    AltaRenRoute(this@AltaRenActivity.viewModel)
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs only after super.onCreate, so BaseActivity's own creation work comes first.
        viewModel.processIntent(intent)
        configureWindow()
    }

    // Transparent status bar with the screen background drawn behind it
    private fun configureWindow() {
        val window = window
        val background = ContextCompat.getDrawable(this, DrawableRes.background)
        // Without this flag the statusBarColor set on the next line has no effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)
        window.setBackgroundDrawable(background)
    }

    override fun onPoorNetworkSpeed(speed: SpeedTracker) {}
}
