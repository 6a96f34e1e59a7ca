/*
 * Confirm action for the delete-chats dialog. Unlike BlockUserAction, it sets the flag to false
 * before passing the channel to onConfirm.
 */
package app.chat

import androidx.compose.runtime.MutableState
import recentchat.ChannelUiList

class PrivacyActionConfirmAction(
    private val flag: MutableState<Boolean>,
    private val onConfirm: (ChannelUiList?) -> Unit,
    private val channel: ChannelUiList?
) : () -> Unit {
    override fun invoke() {
        flag.value = false
        onConfirm(channel)
    }
}
