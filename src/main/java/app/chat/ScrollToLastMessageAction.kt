/*
 * Callable that sets showFlag to false, runs onDone, and launches a scroll to the last message in
 * the given scope. It then sets loadingFlag to false.
 */
package app.chat

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.zalvario.module.lecture.ui.newChatScreen.recentChat.ChannelMessageItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScrollToLastMessageAction(
    private val showFlag: MutableState<Boolean>,
    private val onDone: () -> Unit,
    private val scope: CoroutineScope,
    private val loadingFlag: MutableState<Boolean>,
    private val messages: List<ChannelMessageItem>,
    private val listState: LazyListState
) : () -> Unit {
    override fun invoke() {
        showFlag.value = false
        onDone()
        scope.launch {
            ScrollToLastMessageRoutine(messages = messages, listState = listState).invoke()
        }
        // This runs as soon as launch returns, so loadingFlag is false before the animated scroll
        // finishes.
        loadingFlag.value = false
    }
}
