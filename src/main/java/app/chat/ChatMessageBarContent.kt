/*
 * Draws the vertical three-dot icon and a white drop-down menu beside it. menuFlag decides whether
 * the menu is expanded, and a dismiss request such as tapping outside sets it to false.
 */
package app.chat

import androidx.compose.foundation.background
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.zalvario.module.lecture.ui.newChatScreen.recentChat.ChannelMessageItem
import recentchat.ChannelUiList

@Composable
fun ChatMessageBarContent(menuFlag: MutableState<Boolean>, onDismiss: () -> Unit, index: Int, channel : ChannelUiList?, blockFlag: MutableState<Boolean>, unblockFlag: MutableState<Boolean>, members: List<ChannelMessageItem>, isBlocked: Boolean) {
    Icon(Icons.Filled.MoreVert, contentDescription = null)
    DropdownMenu(
        expanded = menuFlag.value,
        onDismissRequest = { menuFlag.value = false },
        modifier = Modifier.background(Color.White),
        content = ChatMessageMenuContent(onDismiss = onDismiss, menuFlag = menuFlag, index = index, channel = channel, blockFlag = blockFlag, unblockFlag = unblockFlag, members = members, isBlocked = isBlocked)
    )
}
