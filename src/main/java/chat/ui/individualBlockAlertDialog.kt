package chat.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The body of the block / unblock confirmation for a private chat with individualUserName. The
 * question follows isBlockTypeIsUnBlock; the confirm button shows blockIndividualButtonText.
 */
@Composable
fun individualBlockAlertDialog(
    onClickCancel: () -> Unit,
    onClickBlock: () -> Unit,
    individualUserName: String?,
    blockIndividualButtonText: String,
    isBlockTypeIsUnBlock: Boolean?,
) {
    Column(
        modifier = Modifier
            .background(Color.White, RoundedCornerShape(12.dp))
            .padding(20.dp)
    ) {
        val name = individualUserName.orEmpty()
        Text(
            text = if (isBlockTypeIsUnBlock == true) "Unblock $name?" else "Block $name?",
            fontWeight = FontWeight.Bold,
            fontSize = 17.sp
        )
        Text(
            text = if (isBlockTypeIsUnBlock == true) "You will be able to send and receive messages again."
            else "You will no longer be able to send or receive messages in this chat.",
            modifier = Modifier.padding(top = 8.dp),
            color = Color.Gray
        )
        Row(modifier = Modifier.fillMaxWidth().padding(top = 16.dp), horizontalArrangement = Arrangement.End) {
            TextButton(onClick = onClickCancel) { Text("Cancel") }
            TextButton(onClick = onClickBlock) { Text(blockIndividualButtonText, color = Color.Red) }
        }
    }
}
