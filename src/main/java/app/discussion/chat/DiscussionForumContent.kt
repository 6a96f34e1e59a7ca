package app.discussion.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import priralor.AgreeDiscussionCard
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.discussion.DiscussionItem
import app.ui.util.formatDateTimeAmPm

/**
 * One comment or reply: author, time, text, likes ([onLikeClicked]) and replies
 * ([onReplyClicked]). When [isEditable] and the comment belongs to [studentId], it can be deleted
 * ([onDeleteChat]) or edited: edit calls [onEditClicked] and swaps the text for a field holding
 * [updateReplyText] ([onUpdateChangeReplyText]) with an Update button
 * ([onUpdateReplyCommendClicked]). A comment with a document shows a download action
 * ([onDownloadClicked] with the comment id). A null [reply] draws nothing.
 */
@Composable
fun DiscussionForumContent(
    reply: DiscussionItem?,
    onDownloadClicked: (String) -> Unit,
    onLikeClicked: (DiscussionItem) -> Unit,
    onReplyClicked: (DiscussionItem) -> Unit,
    onDeleteChat: (DiscussionItem) -> Unit,
    onEditClicked: (DiscussionItem) -> Unit,
    isEditable: Boolean,
    studentId: String,
    updateReplyText: String,
    onUpdateChangeReplyText: (String) -> Unit,
    onUpdateReplyCommendClicked: () -> Unit,
) {
    if (reply == null) return
    var isEditing by remember(reply.id) { mutableStateOf(false) }
    val isOwn = studentId.isNotEmpty() &&
            (reply.createdBy?.id == studentId || reply.createdBy?.userId == studentId)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 4.dp)
            .background(Color.White, RoundedCornerShape(8.dp))
            .padding(12.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            val name = reply.createdBy?.name
            Text(
                text = listOf(name?.first, name?.middle, name?.last).filter { !it.isNullOrEmpty() }.joinToString(" "),
                modifier = Modifier.weight(1f),
                color = Color(0xFF111827),
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold
            )
            Text(text = formatDateTimeAmPm(reply.time), color = Color(0xFF6B7280), fontSize = 11.sp)
            if (isEditable && isOwn) {
                IconButton(onClick = {
                    isEditing = true
                    onEditClicked(reply)
                }, modifier = Modifier.size(32.dp)) {
                    Icon(Icons.Filled.Edit, contentDescription = "edit", modifier = Modifier.size(16.dp))
                }
                IconButton(onClick = { onDeleteChat(reply) }, modifier = Modifier.size(32.dp)) {
                    Icon(Icons.Filled.Delete, contentDescription = "delete", modifier = Modifier.size(16.dp))
                }
            }
        }
        if (isEditing) {
            TextField(
                value = updateReplyText,
                onValueChange = onUpdateChangeReplyText,
                modifier = Modifier.fillMaxWidth().padding(top = 4.dp)
            )
            Row {
                TextButton(onClick = { isEditing = false }) { Text("Cancel") }
                TextButton(onClick = {
                    isEditing = false
                    onUpdateReplyCommendClicked()
                }) { Text("Update") }
            }
        } else {
            Text(
                text = reply.message.orEmpty(),
                modifier = Modifier.padding(top = 4.dp),
                color = Color(0xFF374151),
                fontSize = 14.sp
            )
        }
        if (reply.isDocumentAvailable == true) {
            Row(
                modifier = Modifier.padding(top = 4.dp).clickable { onDownloadClicked(reply.id.orEmpty()) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                DiscussionChatComposables.lambda6()
                Text(text = "Download", color = Color(0xFF2563EB), fontSize = 12.sp)
            }
        }
        Row(modifier = Modifier.padding(top = 6.dp), verticalAlignment = Alignment.CenterVertically) {
            AgreeDiscussionCard(count = reply.agreedCount, isLiked = reply.isLikeReply, onClick = { onLikeClicked(reply) })
            Spacer(modifier = Modifier.width(16.dp))
            Text(
                text = "${reply.replyCount ?: 0} replies",
                modifier = Modifier.clickable { onReplyClicked(reply) },
                color = Color(0xFF2563EB),
                fontSize = 12.sp
            )
        }
    }
}
