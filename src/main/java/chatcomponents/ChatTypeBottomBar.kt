package chatcomponents

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The bottom switch between "All chat" and "Course chat", each with its unread badge (hidden at 0).
 */
@Composable
fun ChatTypeBottomBar(
    allChatSelected: Boolean,
    courseChatSelected: Boolean,
    onAllChatClicked: () -> Unit,
    onCourseChatClicked: () -> Unit,
    allUnreadCount: Int,
    courseUnreadCount: Int,
) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
        ChatTypeItem("All chat", allChatSelected, allUnreadCount, onAllChatClicked)
        ChatTypeItem("Course chat", courseChatSelected, courseUnreadCount, onCourseChatClicked)
    }
}

@Composable
private fun ChatTypeItem(label: String, selected: Boolean, count: Int, onClick: () -> Unit) {
    Row(
        modifier = Modifier.clickable { onClick() }.padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            label,
            color = if (selected) Color(0xFF1565C0) else Color.Gray,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal
        )
        if (count > 0) {
            Text(
                count.toString(),
                color = Color.White,
                fontSize = 11.sp,
                modifier = Modifier.padding(start = 6.dp).background(Color.Red, CircleShape).padding(horizontal = 6.dp, vertical = 1.dp)
            )
        }
    }
}
