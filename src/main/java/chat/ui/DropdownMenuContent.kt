/*
 * Builds a four-entry dropdown menu with copy, resource-label, quote-reply and forward items, each
 * 100×30 dp, separated by full-width 1 dp dividers of one color. Every click handler closes the
 * menu by passing false for menuVisible to setMenuFlag. The label and forward handlers also set
 * followUpVisible to true. The reply and forward handlers run the caller's callback before the
 * menu closes.
 */
package chat.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp

internal class DropdownMenuContent(
    private val menuVisible: MutableState<Boolean>,
    private val followUpVisible: MutableState<Boolean>,
    private val onReply: () -> Unit,
    private val changed: Int,
    private val onForward: () -> Unit,
    private val clipboardManager: ClipboardManager,
    private val messageText: String
) {
    @Composable
    fun content(
        columnScope: ColumnScope
    ) {
        val itemWidth = 100.dp
        val itemHeight = 30.dp
        val textLayout = Modifier.size(itemWidth, itemHeight)
        // This handler is not wrapped in remember, so a new CopyTextAction is created on every
        // recomposition, unlike the three handlers below.
        val copyTextAction = CopyTextAction(clipboardManager, messageText, menuVisible)
        DropdownMenuItem(
            onClick = copyTextAction,
            modifier = textLayout,
            content = ChatComponentSingletons.getCopyTextMenuItem()
        )
        Divider(
            Modifier.fillMaxWidth(),
            Color(4293848814),
            1.dp
        )
        val labelModifier = Modifier.size(100.dp, 30.dp)
        // Stable callback
        val dismissAndEnable = remember(menuVisible, followUpVisible) { DismissAndEnable(followUpVisible, menuVisible) }
        DropdownMenuItem(
            onClick = dismissAndEnable,
            modifier = labelModifier,
            content = ChatComponentSingletons.getResourceLabelMenuItem()
        )
        Divider(
            Modifier.fillMaxWidth(),
            Color(4293848814),
            1.dp
        )
        val replyModifier = Modifier.size(100.dp, 30.dp)
        // Stable callback
        val invokeAndDismiss = remember(onReply, menuVisible) { InvokeAndDismiss(onReply, menuVisible) }
        DropdownMenuItem(
            onClick = invokeAndDismiss,
            modifier = replyModifier,
            content = ChatComponentSingletons.getQuoteReplyMenuItem()
        )
        Divider(
            Modifier.fillMaxWidth(),
            Color(4293848814),
            1.dp
        )
        val forwardModifier = Modifier.size(100.dp, 30.dp)
        // Stable callback
        val invokeDismissEnable = remember(onForward, menuVisible, followUpVisible) {
            InvokeDismissEnable(onForward, followUpVisible, menuVisible)
        }
        DropdownMenuItem(
            onClick = invokeDismissEnable,
            modifier = forwardModifier,
            content = ChatComponentSingletons.getForwardTextMenuItem()
        )
    }

    /**
     * Puts the whole message text on the clipboard as an AnnotatedString, then closes the menu.
     * The clipboard write comes first, so if it throws, the menu stays open.
     */
    class CopyTextAction(private val clipboardManager: ClipboardManager, private val text: String, private val menuVisible: MutableState<Boolean>) : () -> Unit {
        override fun invoke() {
            clipboardManager.setText(AnnotatedString(text.toString()))
            setMenuFlag(menuVisible, false)
        }
    }

    /**
     * Here enabledState receives followUpVisible. The menu is closed before the follow-up flag is
     * set to true, and no caller callback runs.
     */
    class DismissAndEnable(private val enabledState: MutableState<Boolean>, private val menuVisible: MutableState<Boolean>) : () -> Unit {
        override fun invoke() {
            setMenuFlag(menuVisible, false)
            enabledState.value = true
        }
    }

    /**
     * The caller's action runs before the menu is dismissed, so an exception from it leaves the
     * menu open.
     */
    class InvokeAndDismiss(private val action: () -> Unit, private val menuVisible: MutableState<Boolean>) : () -> Unit {
        override fun invoke() {
            action()
            setMenuFlag(menuVisible, false)
        }
    }

    /**
     * The order is action, close the menu, then set followUpVisible to true. An action that throws
     * skips both state changes.
     */
    class InvokeDismissEnable(private val action: () -> Unit, private val enabledState: MutableState<Boolean>, private val menuVisible: MutableState<Boolean>) : () -> Unit {
        override fun invoke() {
            action()
            setMenuFlag(menuVisible, false)
            enabledState.value = true
        }
    }
}
