/*
 * Shows a result screen: on creation the activity makes its status bar transparent over a themed
 * window background, then passes the launching intent to a Koin-provided ViewResultViewModel. The
 * Compose content for ViewResultRoute is set inside the lambda returned by
 * getViewModelInitializer.
 */
package com.zalvario.module.lecture.ui.lecturedetail.activityrevamp.viewresult

import android.R
import android.os.Bundle
import android.view.WindowManager
import androidx.core.content.ContextCompat
import app.ids.LayoutIds
import app.ids2.DrawableRes
import app.network.speed.SpeedTracker
import app.ui.base.BaseActivity
import app.ui.binding2.ActivityRevampActivityBinding
import com.zalvario.module.core.delegate.ActivityBindingProperty
import org.koin.androidx.viewmodel.ext.android.viewModel
import result.ui.ViewResultActivityRoute as ViewResultRoute
import result.ui.ViewResultViewModel

class ViewResultActivity :
    BaseActivity<ViewResultViewModel>(LayoutIds.activityLayout) {

    private val binding: ActivityRevampActivityBinding by ActivityBindingProperty(
        this,
        ActivityRevampActivityBinding::inflate
    )

    override fun setUpViews() {

    }

    private fun setupWindow() {
        val window = window
        val background = ContextCompat.getDrawable(this, DrawableRes.windowBackground)
        // Without this flag the status bar colour set on the next line is not applied.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.transparent)
        window.setBackgroundDrawable(background)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window is set up after the base onCreate and before the intent reaches the view
        // model.
        setupWindow()
        viewModel.processIntent(intent)
    }

    override val viewModel: ViewResultViewModel by viewModel()

    /**
     * The lambda's receiver is also a ViewResultViewModel, so the route is handed the activity's
     * viewModel explicitly through this@ViewResultActivity.
     */
    override fun getViewModelInitializer(): ViewResultViewModel.() -> Unit =
        {
            binding.composeView.apply {
                setContent {
                    ViewResultRoute(
                        viewModel = this@ViewResultActivity.viewModel,
                    )
                }
            }
        }

    override fun onPoorNetworkSpeed(speedTracker: SpeedTracker) {

    }
}
