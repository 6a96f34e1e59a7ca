/*
 * Hosts the chat screen and ties the view model's socket to the activity's lifetime: onCreate
 * connects the socket and passes in the launching intent, and onDestroy clears it. The view model
 * initializer draws ChatScreenRouter into the bound Compose view and observes the view model's
 * data with this activity as lifecycle owner. Each non-null URL posted there goes to openUrl,
 * which picks the in-app image viewer or an external document opener by MIME type.
 */
package com.zalvario.module.lecture.ui.newChatScreen.newChat

import android.os.Bundle
import app.chat.ChannelMessageViewModel
import app.chat.ChatScreenRouter
import app.files.getMimeTypeFromUrl
import app.files.isImageMimeType
import app.ids.LayoutIds
import app.network.speed.SpeedTracker
import app.ui.base.BaseActivity
import app.ui.openDocument
import com.zalvario.module.core.delegate.ActivityBindingProperty
import com.zalvario.module.lecture.databinding.ActivityNewChatBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class NewChatActivity : BaseActivity<ChannelMessageViewModel>(LayoutIds.NEW_CHAT) {

    private val binding by ActivityBindingProperty(this, ActivityNewChatBinding::inflate)
    override val viewModel: ChannelMessageViewModel by viewModel<ChannelMessageViewModel>()

    override fun setUpViews() {
    }


    // Images open in the in-app viewer, other files are handed to a document viewer
    private fun openUrl(url: String) {
        val mime = getMimeTypeFromUrl(url)
        if (isImageMimeType(mime)) viewModel.openImageViewer(url) else openDocument(url, mime)
    }

    /**
     * The lambda runs with the view model as receiver, so the bare data here is the view model's
     * own field.
     */
    override fun getViewModelInitializer(): ChannelMessageViewModel.() -> Unit = {
            binding.composeView.setContent {
                ChatScreenRouter(viewModel = viewModel)
            }
            data.observe(this@NewChatActivity) { data ->
                data?.let { openUrl(it) }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.connectSocket()
        viewModel.processIntent(intent)
    }

    override fun onPoorNetworkSpeed(speed: SpeedTracker) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the socket here matches the connectSocket call in onCreate.
        viewModel.clearSocket()
    }

}
