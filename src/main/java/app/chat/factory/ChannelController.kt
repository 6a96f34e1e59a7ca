package app.chat.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.chat.input.MentionViewModel
import app.chat.list.MessageViewModel

/**
 * Makes the view models of one chat channel, [channelId] being its cid ("type:id").
 */
class ChannelController(private val channelId: String) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        MessageViewModel::class.java -> MessageViewModel(channelId)
        MentionViewModel::class.java -> MentionViewModel(channelId)
        else -> throw IllegalArgumentException("ChannelController cannot create ${modelClass.name}")
    } as T
}
