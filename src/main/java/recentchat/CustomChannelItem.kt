package recentchat

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Box
import chat.ui.ChatChannelItem

/**
 * One channel row of the recent chat list: the channel with its last message and sender (or file
 * name). Course chat rows (courseChatFlag) show the course line of course groups. dropDownMenuFlag
 * is false in every list.
 */
@Composable
fun CustomChannelItem(
    modifier: Modifier,
    answer: ChannelUiList,
    dropDownMenuFlag: Boolean,
    courseChatFlag: Boolean,
    onClick: (ChannelUiList) -> Unit,
) {
    Box(modifier) {
        ChatChannelItem(
            chatItemList = answer,
            onChannelItemClick = { onClick(answer) },
            isCourseGrp = courseChatFlag && answer.channelType == "course_group",
            isChat = true,
            recentMsg = answer.recentMsg,
            sender = answer.recentMsgSender,
            fileName = answer.fileName,
        )
    }
}
