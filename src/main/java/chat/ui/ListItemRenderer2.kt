/*
 * Renders one chat member row by index. Row taps call onItemClick with a null channel, long
 * presses call onLongClick, and the info action does nothing.
 */
package chat.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.chat.ChatMember
import recentchat.ChannelUiList

class ListItemRenderer2(
    private val items: List<ChatMember>, private val groupName: String,
    private val onItemClick: (ChannelUiList?, ChatMember) -> Unit,
    private val onLongClick: (ChatMember) -> Unit,
) {
    @Composable
    fun LazyItemScope.renderItem(index: Int) {
        val item = items[index]
        // Every row shares the same groupName.
        ChatMemberListItem(
            onInfoClick = { },
            item,
            onItemClick = {  onItemClick(null, item) },
            onLongClick = { onLongClick(item) },
            groupName = groupName
        )
    }


}
