package com.zalvario.elmeno.student.ui.assignmentmodule.addremarks.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AttachFile
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.Send
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.util.formatTimeAmPm
import com.zalvario.elmeno.student.data.source.remote.model.assignment.comment.Attachment
import com.zalvario.elmeno.student.data.source.remote.model.assignment.comment.CommentList
import pelvito.AttachmentUiModel

private val audioExtensions = listOf(".mp3", ".m4a", ".aac", ".wav", ".3gp", ".amr", ".ogg")
private val videoExtensions = listOf(".mp4", ".mov", ".mkv", ".webm", ".avi")

private fun String.hasExtension(extensions: List<String>) =
    substringBefore('?').lowercase().let { path -> extensions.any { path.endsWith(it) } }

/**
 * Input row of the remarks screen: message field, document picker, video capture, audio recording
 * (mic starts, stop ends) and send. [onTextChange] receives the path of a file to attach.
 */
@Composable
fun RemarkInputBar(
    onTextChange: (String) -> Unit,
    message: String?,
    onMessageChange: (String?) -> Unit,
    onSubmit: () -> Unit,
    onDocumentPick: () -> Unit,
    onRecordVideo: () -> Unit,
    isRecording: Boolean?,
    onStartRecording: () -> Unit,
    onStopRecording: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().background(Color.White).padding(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onClick = onDocumentPick) {
            Icon(imageVector = Icons.Default.AttachFile, contentDescription = "attach")
        }
        IconButton(onClick = onRecordVideo) {
            Icon(imageVector = Icons.Default.Videocam, contentDescription = "video")
        }
        TextField(
            modifier = Modifier.weight(1f),
            value = message.orEmpty(),
            onValueChange = { onMessageChange(it) },
            placeholder = { Text(text = if (isRecording == true) "Recording..." else "Type a remark") }
        )
        if (isRecording == true) {
            IconButton(onClick = onStopRecording) {
                Icon(imageVector = Icons.Default.Stop, contentDescription = "stop", tint = Color.Red)
            }
        } else {
            IconButton(onClick = onStartRecording) {
                Icon(imageVector = Icons.Default.Mic, contentDescription = "record")
            }
        }
        IconButton(onClick = onSubmit) {
            Icon(imageVector = Icons.Default.Send, contentDescription = "send")
        }
    }
}

/**
 * Sticky date label above the remarks of one day.
 */
@Composable
fun DateHeader(dateTime: String?) {
    Text(
        modifier = Modifier.fillMaxWidth().background(Color.White).padding(vertical = 8.dp),
        text = dateTime.orEmpty(),
        textAlign = TextAlign.Center,
        fontSize = 12.sp,
        color = Color.Gray
    )
}

/**
 * One remark: author, message, time and its attachments. Audio attachments get a play/pause
 * action ([onPlayClicked]), videos open through [onVideoViewClick], other files can be viewed
 * ([onViewClick]) or downloaded ([onDownloadClick], given the signed url, else the plain url).
 */
@Composable
fun CommentListItem(
    item: CommentList,
    onPlayClicked: (CommentList, Attachment) -> Unit,
    onViewClick: (Attachment) -> Unit,
    onDownloadClick: (String) -> Unit,
    onVideoViewClick: (String) -> Unit,
) {
    val author = item.staffName?.takeIf { it.isNotBlank() } ?: item.studentName.orEmpty()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp)
            .background(Color(0xFFF4F6F8), RoundedCornerShape(8.dp))
            .padding(10.dp)
    ) {
        Text(text = author, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, color = Color.Black)
        if (!item.message.isNullOrEmpty()) {
            Text(text = item.message, fontSize = 14.sp, color = Color.Black)
        }
        item.attachments.orEmpty().forEach { attachment ->
            val link = attachment.signedUrl.ifEmpty { attachment.url }
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    modifier = Modifier.weight(1f).clickable { onViewClick(attachment) },
                    text = attachment.name,
                    fontSize = 13.sp,
                    color = Color(0xFF147AFC)
                )
                when {
                    link.hasExtension(audioExtensions) ->
                        Text(
                            modifier = Modifier.clickable { onPlayClicked(item, attachment) },
                            text = if (attachment.isPlaying == true) "Pause" else "Play",
                            fontSize = 13.sp
                        )
                    link.hasExtension(videoExtensions) ->
                        Text(
                            modifier = Modifier.clickable { onVideoViewClick(link) },
                            text = "Watch",
                            fontSize = 13.sp
                        )
                    else ->
                        Text(
                            modifier = Modifier.clickable { onDownloadClick(link) },
                            text = "Download",
                            fontSize = 13.sp
                        )
                }
            }
        }
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = formatTimeAmPm(item.time),
            textAlign = TextAlign.End,
            fontSize = 11.sp,
            color = Color.Gray
        )
    }
}

/**
 * Attachments picked for the next remark: tapping a name views it, the cross removes it by index.
 */
@Composable
fun attachmentItemScreen(
    attachmentList: List<AttachmentUiModel>,
    onViewFile: (String) -> Unit,
    onRemoveAttachment: (Int) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(8.dp)) {
        attachmentList.forEachIndexed { index, attachment ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .clickable { onViewFile(attachment.signedUrl ?: attachment.url.orEmpty()) },
                    text = attachment.name.orEmpty(),
                    fontSize = 13.sp
                )
                IconButton(onClick = { onRemoveAttachment(index) }) {
                    Icon(imageVector = Icons.Default.Close, contentDescription = "remove")
                }
            }
        }
    }
}
