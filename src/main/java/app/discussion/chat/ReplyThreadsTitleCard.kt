package app.discussion.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.util.formatDateTimeAmPm

/**
 * The comment a reply thread answers: [ownerName] and [timeText], the comment text
 * ([documentName]), a "Staff" tag when [replied] is false, and the like state ([agreed]) with its
 * count ([replyCount]).
 */
@Composable
fun ReplyThreadsTitleCard(
    ownerName: String?,
    timeText: String?,
    agreed: Boolean?,
    replied: Boolean?,
    documentName: String?,
    replyCount: Int?,
) {
    Column(modifier = Modifier.fillMaxWidth().background(Color.White).padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = ownerName.orEmpty(),
                color = Color(0xFF111827),
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold
            )
            if (replied == false) {
                Text(
                    text = "Staff",
                    modifier = Modifier.padding(start = 6.dp),
                    color = Color(0xFF2563EB),
                    fontSize = 11.sp
                )
            }
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = formatDateTimeAmPm(timeText),
                color = Color(0xFF6B7280),
                fontSize = 11.sp
            )
        }
        if (!documentName.isNullOrEmpty()) {
            Text(
                text = documentName,
                modifier = Modifier.padding(top = 6.dp),
                color = Color(0xFF374151),
                fontSize = 14.sp
            )
        }
        Row(modifier = Modifier.padding(top = 6.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(
                imageVector = if (agreed == true) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
                contentDescription = "likes",
                modifier = Modifier.size(16.dp),
                tint = if (agreed == true) Color(0xFFEF4444) else Color(0xFF6B7280)
            )
            Spacer(modifier = Modifier.width(4.dp))
            Text(text = "${replyCount ?: 0}", color = Color(0xFF6B7280), fontSize = 12.sp)
        }
    }
}
