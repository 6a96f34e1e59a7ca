package app.chat

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Send
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import app.ui.util.DateUtils2
import com.zalvario.module.lecture.ui.newChatScreen.recentChat.ChannelMessageItem
import recentchat.ChannelUiList

/**
 * The messages of one channel: a top bar (back, channel name opening the group info, a menu to
 * refresh or delete the chat), the message list (older pages load when the top is reached; a tap
 * on a message offers reply, forward, delete and opening its attachment) and the input bar (reply
 * preview, attach, text, send), which a blocked channel replaces with a note.
 */
@Composable
fun ChatMessageScreen(
    navBack: () -> Unit,
    onRefresh: () -> Unit,
    messages: List<ChannelMessageItem?>,
    onSend: () -> Unit,
    onSearch: (String) -> Unit,
    replyText: String,
    onDelete: (id: String?, deleteForMe: String?) -> Unit,
    onDownload: (path: String?, fileName: String?) -> Unit,
    onPreview: (String?) -> Unit,
    senderUserId: String,
    ui: ChannelUiList?,
    isEndReached: Boolean,
    isEndReachedMedia: Boolean,
    isPaginatingTop: Boolean,
    isPaginatingMedia: Boolean?,
    onPaginateRequest: () -> Unit,
    onListTouched: () -> Unit,
    isBlocked: Boolean,
    onGroupInfo: (ChannelUiList?) -> Unit,
    onDeleteChat: (ChannelUiList?) -> Unit,
    onForwardMessage: (String?) -> Unit,
    onReplyClick: (ChannelMessageItem?) -> Unit,
    replyTarget: ChannelMessageItem?,
    isFailedAttachment: Boolean,
) {
    val listState = rememberLazyListState()
    var menuOpen by remember { mutableStateOf(false) }
    var selectedIndex by remember { mutableStateOf(-1) }
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        if (uri != null) onDownload(uri.path, uri.lastPathSegment)
    }

    // Reaching the first (oldest) row asks for the previous page.
    LaunchedEffect(listState.firstVisibleItemIndex, messages.size) {
        if (messages.isNotEmpty() && listState.firstVisibleItemIndex == 0 && !isEndReached && !isPaginatingTop) {
            onPaginateRequest()
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                navigationIcon = {
                    IconButton(onClick = navBack) { Icon(Icons.Filled.ArrowBack, contentDescription = "Back") }
                },
                title = {
                    Text(
                        text = ui?.channelName ?: ui?.courseName.orEmpty(),
                        modifier = Modifier.clickable { onGroupInfo(ui) }
                    )
                },
                actions = {
                    IconButton(onClick = { menuOpen = true }) { Icon(Icons.Filled.MoreVert, contentDescription = "Menu") }
                    DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
                        DropdownMenuItem(onClick = { menuOpen = false; onRefresh() }) { Text("Refresh") }
                        DropdownMenuItem(onClick = { menuOpen = false; onGroupInfo(ui) }) { Text("Group info") }
                        DropdownMenuItem(onClick = { menuOpen = false; onDeleteChat(ui) }) { Text("Delete chat") }
                    }
                }
            )
        },
        bottomBar = {
            Column(Modifier.fillMaxWidth().background(Color.White)) {
                if (isFailedAttachment) {
                    Text("Attachment could not be sent", color = Color.Red, modifier = Modifier.padding(8.dp))
                }
                if (replyTarget != null) {
                    Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = "Replying to: ${replyTarget.msg ?: replyTarget.fileName.orEmpty()}",
                            modifier = Modifier.weight(1f)
                        )
                        IconButton(onClick = { onReplyClick(null) }) { Icon(Icons.Filled.Close, contentDescription = "Cancel reply") }
                    }
                }
                if (isBlocked) {
                    Text("You can no longer send messages in this chat", modifier = Modifier.padding(16.dp))
                } else {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text("Attach", modifier = Modifier.padding(8.dp).clickable { picker.launch("*/*") })
                        TextField(
                            value = replyText,
                            onValueChange = onSearch,
                            placeholder = { Text("Type a message") },
                            modifier = Modifier.weight(1f)
                        )
                        IconButton(onClick = onSend, enabled = replyText.isNotBlank()) {
                            Icon(Icons.Filled.Send, contentDescription = "Send")
                        }
                    }
                }
            }
        }
    ) { padding ->
        Box(Modifier.fillMaxSize().padding(padding).clickable { onListTouched() }) {
            LazyColumn(state = listState, modifier = Modifier.fillMaxSize()) {
                if (isPaginatingTop) {
                    item { Box(Modifier.fillMaxWidth().padding(8.dp), Alignment.Center) { CircularProgressIndicator() } }
                }
                itemsIndexed(messages) { index, message ->
                    if (message != null) {
                        val mine = message.createdBy?.userId == senderUserId || message.createdBy?.id == senderUserId
                        MessageRow(
                            message = message,
                            mine = mine,
                            menuShown = selectedIndex == index,
                            onClick = { selectedIndex = index },
                            onDismiss = { selectedIndex = -1 },
                            onReply = { selectedIndex = -1; onReplyClick(message) },
                            onForward = { selectedIndex = -1; onForwardMessage(message.id) },
                            onDelete = { forMe -> selectedIndex = -1; onDelete(message.id, forMe.toString()) },
                            onOpen = { selectedIndex = -1; onPreview(message.attachment) },
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun MessageRow(
    message: ChannelMessageItem,
    mine: Boolean,
    menuShown: Boolean,
    onClick: () -> Unit,
    onDismiss: () -> Unit,
    onReply: () -> Unit,
    onForward: () -> Unit,
    onDelete: (forMe: Boolean) -> Unit,
    onOpen: () -> Unit,
) {
    Box(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp), if (mine) Alignment.CenterEnd else Alignment.CenterStart) {
        Column(
            Modifier
                .background(if (mine) Color(0xFFDCF1FF) else Color(0xFFEFEFEF), RoundedCornerShape(8.dp))
                .clickable { onClick() }
                .padding(8.dp)
        ) {
            val name = message.createdBy?.name
            if (!mine && name != null) {
                Text("${name.first.orEmpty()} ${name.last.orEmpty()}".trim(), fontWeight = FontWeight.Bold, fontSize = 12.sp)
            }
            message.isReplyFor?.let { reply ->
                Text("↪ ${reply.msg ?: reply.fileName.orEmpty()}", fontSize = 12.sp, color = Color.Gray)
            }
            if (!message.attachment.isNullOrEmpty()) {
                Text(message.fileName ?: "Attachment", color = Color(0xFF1565C0), modifier = Modifier.clickable { onOpen() })
            }
            if (!message.msg.isNullOrEmpty()) Text(message.msg.orEmpty())
            Text(DateUtils2.formatTimeAmPm(message.time), fontSize = 10.sp, color = Color.Gray)
            DropdownMenu(expanded = menuShown, onDismissRequest = onDismiss) {
                DropdownMenuItem(onClick = onReply) { Text("Reply") }
                DropdownMenuItem(onClick = onForward) { Text("Forward") }
                if (!message.attachment.isNullOrEmpty()) DropdownMenuItem(onClick = onOpen) { Text("Open") }
                DropdownMenuItem(onClick = { onDelete(true) }) { Text("Delete for me") }
                if (mine) DropdownMenuItem(onClick = { onDelete(false) }) { Text("Delete for everyone") }
            }
        }
    }
}
