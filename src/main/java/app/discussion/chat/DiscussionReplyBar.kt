package app.discussion.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Reply input with a send button. Typing goes to [onChangeReplyText], send to
 * [onReplyCommendClicked]; a tap on the bar calls [onBarClicked]. Nothing is shown when
 * [canReply] is false.
 */
@Composable
fun DiscussionReplyBar(
    onReplyCommendClicked: () -> Unit,
    onChangeReplyText: (String) -> Unit,
    replyText: String?,
    canReply: Boolean,
    onBarClicked: () -> Unit,
) {
    if (!canReply) return
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .clickable { onBarClicked() }
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        TextField(
            value = replyText.orEmpty(),
            onValueChange = onChangeReplyText,
            modifier = Modifier.weight(1f),
            placeholder = DiscussionChatComposables.lambda3,
            maxLines = 4,
            colors = TextFieldDefaults.textFieldColors(backgroundColor = Color(0xFFF3F4F6))
        )
        IconButton(onClick = onReplyCommendClicked, enabled = !replyText.isNullOrBlank()) {
            DiscussionChatComposables.lambda5()
        }
    }
}
