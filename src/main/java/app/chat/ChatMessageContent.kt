/*
 * Renders the chat message body as an object that is itself a composable function: invoke lays out
 * a full-width column padded only at top and bottom, then shows either the message list or an
 * empty-state list. Until firstLoadComplete turns true, each composition launches a scroll to the
 * last item on the supplied coroutine scope. This class only reads firstLoadComplete and hands it
 * on to messageListBuilder, so that scroll keeps being launched until the flag is set true by
 * other code.
 */
package app.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import app.ids2.ColorRes
import com.zalvario.module.lecture.ui.newChatScreen.recentChat.ChannelMessageItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import recentchat.ChannelUiList

/**
 * Content of the chat message screen: a column holding the message list,
 * or an empty-state list when there are no messages.
 */
internal class ChatMessageContent(
    private val spaces: PaddingValues,
    private val firstLoadComplete: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val dateWiseList: List<ChannelMessageItem>,
    private val listState: LazyListState,
    private val emptyStateHint: Boolean,
    private val emptyStateMsg: Int,
    private val emptyStateImg: Int,
    private val selectedMessages: Set<ChannelMessageItem>,
    private val ui: ChannelUiList,
    private val onQueryChange: (String) -> Unit,
    private val query: String,
    private val onSelectTab: (String) -> Unit,
    private val currentIndex: Int,
    private val tabPosition: Int,
    private val onDelete: (String, Boolean) -> Unit,
    private val isBlocked: MutableState<Boolean>,
    private val onReplyClick: (ChannelMessageItem) -> Unit,
) : @Composable () -> Unit {
    /**
     * Overriding invoke of the composable function type lets an instance be passed wherever
     * composable content is expected, and calling it composes this body.
     */
    @Composable
    override fun invoke() {
        // Only the vertical insets of spaces are applied, and background comes after padding in
        // the chain, so the color fills just the area inside that padding.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        top = spaces.calculateTopPadding(),
                        bottom = spaces.calculateBottomPadding(),
                    ).background(colorResource(ColorRes.chatBackground)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // ---------------------------------------------------------
            // While the first load has not completed, scroll the list
            // to the last message.
            // ---------------------------------------------------------
            if (!firstLoadComplete.value) {
                // The launch runs in the composition body rather than in an effect, so every
                // recomposition while the flag is false starts another scroll coroutine.
                coroutineScope.launch {
                    // lastIndex is -1 for an empty list, so coerceAtLeast keeps the target at 0;
                    // with 12 items the target is index 11.
                    listState.scrollToItem(dateWiseList.lastIndex.coerceAtLeast(0))
                }
            }

            // ---------------------------------------------------------
            // Show either the message list or an empty-state placeholder
            // depending on whether dateWiseList is empty.
            // ---------------------------------------------------------
            if (dateWiseList.isNotEmpty()) {
                // Sharing listState with the launch above is what lets that scroll move this list.
                LazyColumn(state = listState) {
                    messageListBuilder(
                        listState = listState,
                        dateWiseList = dateWiseList,
                        firstLoadComplete = firstLoadComplete,
                        coroutineScope = coroutineScope,
                        selectedMessages = selectedMessages,
                        ui = ui,
                        onQueryChange = onQueryChange,
                        query = query,
                        onSelectTab = onSelectTab,
                        currentIndex = currentIndex,
                        tabPosition = tabPosition,
                        onDelete = onDelete,
                        isBlocked = isBlocked,
                        onReplyClick = onReplyClick,
                    )
                }
            } else {
                // This list keeps its own default state, so listState is not attached to it while
                // the placeholder is shown.
                LazyColumn {
                    emptyStateItemListBuilder(emptyStateHint, spaces)
                }
            }
        }
    }
}
