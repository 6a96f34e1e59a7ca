/*
 * Hosts the rubrics Compose screen in the shared ActivityAssignmentsBinding layout. The view model
 * comes from Koin, and onCreate hands it the launching intent.
 */
package com.zalvario.elmeno.student.ui.assignmentmodule.rubrics

import android.os.Bundle
import app.ui.base.BaseActivity
import com.zalvario.elmeno.student.databinding.ActivityAssignmentsBinding
import com.zalvario.module.core.delegate.ActivityBindingProperty
import layouts.LayoutIds
import app.network.speed.SpeedTracker
import org.koin.androidx.viewmodel.ext.android.viewModel
import rubrics.RubricsViewModel
import app.rubrics.RubricsRoute

class RubricsActivity : BaseActivity<RubricsViewModel>(LayoutIds.ACTIVITY_ASSIGNMENTS) {

    private val binding by ActivityBindingProperty(this, ActivityAssignmentsBinding::inflate)
    override val viewModel by viewModel<RubricsViewModel>()

    override fun setUpViews() {}

    /**
     * The initializer is empty because the Compose content is set directly in onCreate.
     */
    override fun getViewModelInitializer(): RubricsViewModel.() -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.processIntent(intent)

        // The content is set after processIntent, so RubricsRoute first composes once the intent
        // has reached the view model.
        binding.composeView.setContent {
            RubricsRoute(viewModel)
        }
    }

    override fun onPoorNetworkSpeed(speed: SpeedTracker) {}

}
