package chat.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import chatui.ShowPreviewLabel
import recentchat.ChannelUiList

/**
 * One channel row: an avatar with the channel's initials, the channel name (with the course name
 * for course groups) and, in chat lists, the last message with its sender (or its file name) and
 * the unread count. Search results show no unread count.
 */
@Composable
fun ChatChannelItem(
    chatItemList: ChannelUiList?,
    onChannelItemClick: () -> Unit,
    isCourseGrp: Boolean,
    isChat: Boolean = true,
    recentMsg: String? = null,
    sender: String? = null,
    userType: String? = null,
    isSearch: Boolean = false,
    fileName: String? = null,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .clickable { onChannelItemClick() }
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ShowPreviewLabel(label = chatItemList?.channelName.orEmpty(), isAttachedFile = false)
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(
                text = chatItemList?.channelName.orEmpty(),
                color = Color.Black,
                fontWeight = FontWeight.Bold,
                fontSize = 15.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            if (isCourseGrp && !chatItemList?.courseName.isNullOrEmpty()) {
                Text(chatItemList?.courseName.orEmpty(), color = Color.Gray, fontSize = 12.sp, maxLines = 1)
            }
            if (isChat) {
                val message = if (!recentMsg.isNullOrEmpty()) recentMsg else fileName.orEmpty()
                val line = if (!sender.isNullOrEmpty() && message.isNotEmpty()) "$sender: $message" else message
                if (line.isNotEmpty()) {
                    Text(line, color = Color.Gray, fontSize = 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                }
            } else if (!userType.isNullOrEmpty()) {
                Text(userType, color = Color.Gray, fontSize = 12.sp, maxLines = 1)
            }
        }
        val count = chatItemList?.count ?: 0
        if (!isSearch && count > 0) {
            Text(
                text = count.toString(),
                color = Color.White,
                fontSize = 12.sp,
                modifier = Modifier.background(Color(0xFF1565C0), CircleShape).padding(horizontal = 8.dp, vertical = 2.dp)
            )
        }
    }
}
