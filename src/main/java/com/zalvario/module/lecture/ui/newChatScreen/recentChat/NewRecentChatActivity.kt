/*
 * Hosts the recent-chat screen: a Koin-provided RecentChatViewModel drives a Compose UI placed in
 * the layout's composeView. The content is set inside the initializer lambda handed to
 * BaseActivity, and setUpViews and the poor-network callback do nothing.
 */
package com.zalvario.module.lecture.ui.newChatScreen.recentChat

import android.os.Bundle
import app.ui.base.BaseActivity
import com.zalvario.module.core.delegate.ActivityBindingProperty
import com.zalvario.module.lecture.R
import com.zalvario.module.lecture.databinding.ActivityNewRecentChatBinding
import app.network.speed.SpeedTracker
import org.koin.androidx.viewmodel.ext.android.viewModel
import recentchat.RecentChatScreenRouter
import recentchat.RecentChatViewModel

class NewRecentChatActivity : BaseActivity<RecentChatViewModel>(R.layout.activity_new_recent_chat) {

    private val binding by ActivityBindingProperty(this, ActivityNewRecentChatBinding::inflate)
    override val viewModel: RecentChatViewModel by viewModel()

    override fun getViewModelInitializer(): RecentChatViewModel.() -> Unit = {
        binding.composeView.setContent {
            RecentChatScreenRouter(viewModel)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun setUpViews() {
    }

    override fun onPoorNetworkSpeed(speed: SpeedTracker) {
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first after creation, so tabs are reloaded whenever
        // the user returns to this screen.
        viewModel.reloadTabs()
    }
}
