package app.chat

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.zalvario.module.lecture.ui.newChatScreen.recentChat.ChannelMessageItem
import recentchat.ChannelUiList

/**
 * Drop-down menu for chat messages.
 *
 * The menu contains the following items:
 * - Always shown: Group Info item
 * - For private channels: a "Block"/"Unblock" item and a delete item
 * - For other channels that have messages: one more item
 *
 * @param onDismiss Callback passed to the group info item
 * @param menuFlag  Mutable state flag indicating menu visibility
 * @param index     Index passed to the group info item
 * @param channel   Current channel data, or null if not available
 * @param blockFlag Mutable state flag raised by the "Block"/"Unblock" item
 * @param unblockFlag Mutable state flag raised by the remaining items
 * @param members   Messages of the channel
 * @param isBlocked Whether the current user is blocked
 * @return Composable: Drop-down menu for chat messages
 */

@Composable
fun ChatMessageMenuContent(
    onDismiss: () -> Unit,
    menuFlag: MutableState<Boolean>,
    index: Int,
    channel: ChannelUiList?,
    blockFlag: MutableState<Boolean>,
    unblockFlag: MutableState<Boolean>,
    members: List<ChannelMessageItem>,
    isBlocked: Boolean
): @Composable (ColumnScope.() -> Unit) = {

    DropdownMenuItem(onClick = {
        onDismiss()
        menuFlag.value = false
    }) {
        // The row click already calls onDismiss and closes the menu; the item receives the same
        // callback.
        GroupInfoMenuItem(onGroupInfoClick = onDismiss, channel = channel, menuFlag = menuFlag, index = index)
    }

    // Block and delete items only for private channel
    if (channel?.getAccessType() == "private"){
        DropdownMenuItem(onClick = {
            blockFlag.value = true
            menuFlag.value = false
        }) {
            // Only the label follows isBlocked; both labels raise blockFlag the same way.
            val msg = if (isBlocked) "Unblock" else "Block"
            BlockMenuItem(blockMsg = msg )
        }
        // Delete raises unblockFlag, the same flag as the non-private item below, so both open
        // whatever watches that flag.
        DropdownMenuItem(onClick = {
            unblockFlag.value = true
            menuFlag.value = false
        }) {
            DeleteChatMenuItem()
        }
    }


    // Other channels get this item only when there are messages
    if (channel?.getAccessType() != "private" && members.isNotEmpty()){
        // A null channel also passes the private check here, so it gets this item whenever
        // messages exist.
        DropdownMenuItem(onClick = {
            unblockFlag.value = true
            menuFlag.value = false
        }) {
            UnblockAllMenuItem()
        }
    }

}
