/*
 * Acts as the LazyColumn content lambda. For each chat, including null entries, it emits a
 * ChatChannelItem whose click reports that same chat to onItemClick. A row is marked selected only
 * when its channel type equals "course_group", and every row gets the same courseDetails string.
 */
package recentchat

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import chat.ui.ChatChannelItem

/**
 * Adds one chat channel row per entry of [list].
 */
internal class LazyListBuilder(
    private val list: List<ChannelUiList?>,
    private val courseDetails: String,
    private val onItemClick: (ChannelUiList?) -> Unit
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        val items = list
        scope.items(items) { item ->
            ChatChannelItem(
                item = item,
                onClick = { onItemClick(item) },
                isSelected = item?.channelType == "course_group",
                isEnabled = true,
                lastMessage = item?.recentMsg,
                sender = item?.recentMsgSender,
                courseDetails = courseDetails,
                lastMessageStatus = item?.fileName
            )
        }
    }
}
