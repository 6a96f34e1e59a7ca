/*
 * Shows the DeleteChats dialog and tells it whether the channel is private. Dismiss sets the flag
 * to false, and confirm also hands the channel to onConfirm.
 */
package app.chat

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import chatdialogs.DeleteChats
import recentchat.ChannelUiList

@Composable
fun PrivacyActionContent(channel: ChannelUiList?, flag: MutableState<Boolean>, onConfirm: (ChannelUiList?) -> Unit) {
    // A null channel gives false, so it is treated as not private.
    val privacy = channel.let { it?.getAccessType() == "private" }
    val onDismiss = remember(flag) { DismissPrivacyDialogAction(flag) }
    val onConfirmAction = PrivacyActionConfirmAction(
        flag = flag,
        onConfirm = onConfirm,
        channel = channel,

    )
    DeleteChats(onDismiss = onDismiss, onConfirm = onConfirmAction, isPrivate = privacy)
}
