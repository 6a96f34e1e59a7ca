/*
 * Shows a ChoiceDialog whose two callbacks wrap the send callback and the Boolean state, and are
 * remembered so they are recreated only when those inputs change.
 */
package chat.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class SendChatMsgContent(
    private val onSend: (Boolean) -> Unit,
    private val textValue: MutableState<Boolean>,
    private val sending: Int
) {
    @Composable
    fun content() {
        // Stable callback
        val send = remember(onSend, textValue) { SetBooleanThenHide(onSend, textValue) }
        val deleteMessage = remember(textValue) { ResetFlagAction(textValue) }
        ChoiceDialog(
            send,
            deleteMessage
        )
    }
}
