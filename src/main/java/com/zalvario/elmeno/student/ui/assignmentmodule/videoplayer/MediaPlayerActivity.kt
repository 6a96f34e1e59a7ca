/*
 * Shows the media player screen by hosting Compose content in an activity; the binding's compose
 * host renders MediaPlayerRouter with the view model, and onCreate passes the launching intent to
 * that same view model for processing.
 */
package com.zalvario.elmeno.student.ui.assignmentmodule.videoplayer

import android.os.Bundle
import app.ui.base.BaseActivity
import com.zalvario.elmeno.student.R
import com.zalvario.elmeno.student.databinding.ActivityAssignmentsBinding
import com.zalvario.module.core.delegate.ActivityBindingProperty
import app.network.speed.SpeedTracker
import org.koin.androidx.viewmodel.ext.android.viewModel
import videoplayer.MediaPlayerRouter
import videoplayer.MediaPlayerViewModel

class MediaPlayerActivity :
    BaseActivity<MediaPlayerViewModel>(R.layout.activity_assignments)
{

    private val binding: ActivityAssignmentsBinding by ActivityBindingProperty(
        this,
        ActivityAssignmentsBinding::inflate
    )

    override val viewModel: MediaPlayerViewModel by viewModel()

    /**
     * The lambda has the view model as its receiver but reads the activity's viewModel property,
     * which is the same Koin instance, so either reference reaches one object.
     */
    override fun getViewModelInitializer(): MediaPlayerViewModel.() -> Unit =
        { binding.composeHost.setContent{
            MediaPlayerRouter(viewModel = viewModel)
        } }

    override fun setUpViews() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.processIntent(getIntent())
    }

    override fun onPoorNetworkSpeed(speed: SpeedTracker) {}

}
