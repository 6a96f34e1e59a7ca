package chat.ui

import G0.J_2
import N.F_2
import R0.D_2
import R0.d_2
import androidx.compose.ui.platform.F1_2
import ui.frameclock.b0_2

/**
 * Pointer input handler for a received chat message.
 *
 * It hands a handler built on `messageInProgress` and a [ReceiveChatUrlAction]
 * to the tap gesture detector of the pointer input scope.
 *
 * Parameters of interest:
 *  - `messageInProgress`: state passed to the handler built on it.
 *  - `message`: state holding the current layout result of the message.
 *  - `receivedUrlTextParam`: annotated text searched for "URL" annotations.
 *  - `urlHandler`: platform-specific URL handler used when opening links.
 */
class ReceiveChatMsgJob(
    private val messageInProgress: b0_2<Boolean>,
    private val message: b0_2<D_2>,
    private val receivedUrlTextParam: d_2,
    private val urlHandler: F1_2
) : suspend (J_2) -> Unit {

    override suspend operator fun invoke(scope: J_2) {
        // Both handlers are rebuilt on each invocation; the URL handler reads the layout state
        // when a press arrives, not when built.
        val receiveSend = ReceiveSendMsgInProgress(messageInProgress)
        val onValueChatMessage = ReceiveChatUrlAction(message, receivedUrlTextParam, urlHandler)
        // Null goes in the second and last positions; only the two handlers above are supplied.
        F_2.j(scope, null, receiveSend, onValueChatMessage, null)
    }
}
