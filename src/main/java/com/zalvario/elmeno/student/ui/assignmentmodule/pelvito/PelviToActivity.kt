/*
 * Hosts a Compose screen inside an Android activity: the binding supplies a compose host view, the
 * initializer renders PelviToRoute with the Koin-provided view model, and onCreate hands the
 * launching intent to that same view model.
 */
package com.zalvario.elmeno.student.ui.assignmentmodule.pelvito

import android.os.Bundle
import app.ui.base.BaseActivity
import com.zalvario.elmeno.student.R
import com.zalvario.elmeno.student.databinding.ActivityPelviToBinding
import com.zalvario.module.core.delegate.ActivityBindingProperty
import app.network.speed.SpeedTracker
import org.koin.androidx.viewmodel.ext.android.viewModel
import pelvito.PelviToViewModel
import app.pelvito.PelviToRoute

class PelviToActivity :
    BaseActivity<PelviToViewModel>(R.layout.activity_start_assignment) {

    private val binding: ActivityPelviToBinding by ActivityBindingProperty(
        this,
        ActivityPelviToBinding::inflate
    )

    /**
     * Koin resolves this view model lazily and scopes it to the activity, so the Compose content
     * and processIntent share one instance.
     */
    override val viewModel: PelviToViewModel by viewModel()

    override fun getViewModelInitializer(): PelviToViewModel.() -> Unit = {
        binding.composeHost.apply {
            setContent {
                PelviToRoute(viewModel)
            }
        }
    }

    override fun setUpViews() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.processIntent(getIntent())
    }

    override fun onPoorNetworkSpeed(speed: SpeedTracker) {}

}
