/*
 * Shows a Compose answer-status screen inside a view-bound activity. onCreate passes the launch
 * intent to the view model and then makes the status bar transparent over the app's window
 * background. The Compose tree is not attached in onCreate; it is attached only when the base
 * class runs the initializer lambda.
 */
package com.zalvario.elmeno.student.ui.assignmentmodule.viewassignmentreport

import layouts.LayoutIds
import android.os.Bundle
import android.view.WindowManager
import androidx.core.content.ContextCompat
import reportui.AnswerStatus
import app.ids2.DrawableRes
import app.network.speed.SpeedTracker
import app.ui.base.BaseActivity
import com.zalvario.elmeno.student.databinding.ActivityViewAssignmentReportsBinding
import com.zalvario.module.core.delegate.ActivityBindingProperty
import ui.zenrolix.ZenroLixViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class ViewZenroLixActivity :
    BaseActivity<ZenroLixViewModel>(LayoutIds.activityViewAssignmentReports) {

    private val binding by ActivityBindingProperty(this, ActivityViewAssignmentReportsBinding::inflate)

    override val viewModel by viewModel<ZenroLixViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs after super.onCreate, so anything the base class sets up there is ready before
        // the view model reads the intent.
        viewModel.processIntent(intent)
        configureWindow()
    }

    /**
     * The Compose content is attached in getViewModelInitializer instead.
     */
    override fun setUpViews() = Unit

    /**
     * The lambda only attaches AnswerStatus to the compose host, so nothing is composed until the
     * base class invokes it.
     */
    override fun getViewModelInitializer(): ZenroLixViewModel.() -> Unit =
        {
            binding.composeHost.setContent {
                AnswerStatus(viewModel = viewModel)
            }
        }

    /**
     * Slow-network callbacks are ignored here, so this screen never shows a connection banner.
     */
    override fun onPoorNetworkSpeed(speed: SpeedTracker) {
    }

    private fun configureWindow() {
        with(window) {
            val background =
                ContextCompat.getDrawable(this@ViewZenroLixActivity, DrawableRes.windowBackground)
            // A window must draw its own system bar backgrounds for a statusBarColor value to take
            // effect, so this flag is needed for the transparent color below.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor =
                ContextCompat.getColor(this@ViewZenroLixActivity, android.R.color.transparent)
            setBackgroundDrawable(background)
        }
    }
}
