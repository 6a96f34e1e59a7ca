/*
 * Shows the block or unblock confirmation dialog for a channel. Dismissing sets the shared flag to
 * false, and confirming does the same after passing the channel to onBlock.
 */
package app.chat

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import chatdialogs.individualBlockAlertDialog
import recentchat.ChannelUiList

@Composable
fun BlockButtonContent(flag: MutableState<Boolean>, channel: ChannelUiList?,  isBlocked: Boolean, onBlock: (ChannelUiList?) -> Unit) {
    val onDismiss = remember(flag) {
        DismissBlockDialogButtonAction(
            flag = flag
        )
    }
    // Not remembered, so it is rebuilt on each recomposition with the current channel and onBlock.
    val onConfirm = BlockUserAction(onBlock = onBlock,  channel = channel, flag = flag)
    individualBlockAlertDialog(onDismiss = onDismiss, onConfirm = onConfirm, name = channel?.getChannelName(), textButton = if (isBlocked) "UnBlock" else "Block", isBlocked = isBlocked)
}
