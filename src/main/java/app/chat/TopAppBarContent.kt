package app.chat

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.zalvario.module.lecture.ui.newChatScreen.recentChat.ChannelMessageItem
import recentchat.ChannelUiList

/**
 * Actions of the chat screen's top app bar.
 *
 * @param menuFlag Mutable state flag to track menu state
 * @param onDismiss Callback passed to the menu
 * @param index Index passed to the menu
 * @param channel Channel UI list data
 * @param blockFlag Mutable state flag to track block state
 * @param unblockFlag Mutable state flag to track unblock state
 * @param members Messages of the channel
 * @param isBlocked Flag indicating whether the channel is blocked
 * @return Composable: Actions of the top app bar
 */

fun TopAppBarContent(menuFlag: MutableState<Boolean>, onDismiss: () -> Unit, index: Int, channel : ChannelUiList?, blockFlag: MutableState<Boolean>, unblockFlag: MutableState<Boolean>, members: List<ChannelMessageItem>, isBlocked: Boolean): @Composable RowScope.() -> Unit = {
    IconButton(onClick = {menuFlag.value = true}) {
        // The menu sits inside the button so it anchors to the icon; the click only sets menuFlag.
        ChatMessageBarContent(menuFlag= menuFlag, onDismiss = onDismiss, index = index, channel = channel, blockFlag = blockFlag, unblockFlag = unblockFlag, members = members, isBlocked = isBlocked)
    }
}
