/*
 * Hosts the video player screen. The activity gets its view model from Koin and inflates a binding
 * whose compose view renders VideoPlayerRoute with that view model. The launching intent is then
 * handed to the view model.
 */
package com.zalvario.module.core.ui.base.video

import android.os.Bundle
import app.ids2.LayoutIds
import app.network.speed.SpeedTracker
import app.player.VideoPlayerViewModel
import app.ui.base.BaseActivity
import app.binding.ActivityVideoPlayerBinding
import com.zalvario.module.core.delegate.ActivityBindingProperty
import com.zalvario.module.core.ui.video.compose.VideoPlayerRoute
import org.koin.androidx.viewmodel.ext.android.viewModel

class VideoPlayerActivity :
    BaseActivity<VideoPlayerViewModel>(LayoutIds.activity_video_player) {
    private val binding by ActivityBindingProperty(this, ActivityVideoPlayerBinding::inflate)

    override val viewModel by viewModel<VideoPlayerViewModel>()

    /**
     * Content is set inside the initializer handed to the base class, so the compose view is only
     * filled when the base class runs it.
     */
    override fun getViewModelInitializer(): VideoPlayerViewModel.() -> Unit = {
        val composeView = binding.composeView
        composeView.setContent {
            VideoPlayerRoute(viewModel)
        }
    }

    override fun setUpViews() {
    }

    /**
     * Empty, so slow-network reports cause no reaction on this screen.
     */
    override fun onPoorNetworkSpeed(speed: SpeedTracker) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation, including recreation with saved state, so the view model
        // receives the intent again after configuration changes.
        viewModel.processIntent(intent)
    }
}
