/*
 * Renders one chat member row of a lazy list by index. Info and row taps both reach onItemClick
 * with a null channel, and long presses reach onLongClick.
 */
package chat.ui

import android.util.Log
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.chat.ChatMember
import recentchat.ChannelUiList

class ListItemRenderer(
    private val items: List<ChatMember>, private val groupName: String,
    private val onItemClick: (ChannelUiList?, ChatMember) -> Unit,
    private val onLongClick: (ChatMember) -> Unit,
) {
    @Composable
    fun LazyItemScope.renderItem(index: Int) {
        // The index must lie within items, and every callback captures this member.
        val item = items[index]
        ChatMemberListItem(
            onInfoClick = { onItemClick(null, item) },
            item,
            onItemClick = {
                Log.e("mechanical","1")

                onItemClick(null, item) },
            onLongClick = { onLongClick(item) },
            groupName = groupName
        )
    }


}
