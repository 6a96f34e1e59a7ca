/*
 * Shows the recent chats sorted newest first, or an empty-state message when there are none, and
 * lays a modal spinner dialog on top while loading. ChatComparator does the sorting.
 * LazyListBuilder builds the rows, receiving the search query as each row's course details and
 * sending taps to onChatClick. On the tab with index 1, an empty list offers a link that calls
 * onGoToAllChats. On other tabs the empty text appears only after loading ends.
 */
package recentchat

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import app.ids2.ColorIds
import app.ids2.ResourceIds

@Composable
fun ChatListContent(
    chatList: List<ChannelUiList?>,
    isLoading: Boolean,
    listState: LazyListState,
    selectedTab: Int?,
    onGoToAllChats: () -> Unit,
    paddingValues: PaddingValues,
    searchQuery: String,
    onChatClick: (ChannelUiList?) -> Unit,
    showScrollToTop: Boolean
) {
    Box(modifier = Modifier.fillMaxWidth()) {
        // The list is sorted again on every recomposition. Because compareValues ranks null lowest
        // and the arguments are swapped, a chat with a null time, or a null entry, sorts after
        // every timed chat.
        val sortedChats = chatList.sortedWith(ChatComparator())
        Column {
            if (sortedChats.isEmpty()) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // This branch does not check isLoading, so on tab 1 the "No Unread Chats" text
                    // and the spinner dialog can show at the same time.
                    if (selectedTab == 1) {
                        Text(
                            text = "No Unread Chats",
                            color = Color.Black.copy(alpha = 0.54f),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Center
                        )
                        // The click wrapper is remembered per onGoToAllChats, so the same
                        // InvokeAction instance is kept until the callback itself changes.
                        Text(
                            text = "Go to all chats",
                            modifier = Modifier
                                .clickable(onClick = remember(onGoToAllChats) { InvokeAction(onGoToAllChats) })
                                .padding(top = 10.dp),
                            color = colorResource(ColorIds.resourceIdUpperU),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Center
                        )
                    } else if (!isLoading) {
                        // On other tabs no text is shown while loading. The bottom padding comes
                        // from the caller's paddingValues, so the message sits above that inset.
                        Text(
                            text = stringResource(ResourceIds.resourceIdUpperH2),
                            modifier = Modifier
                                .padding(
                                    start = 26.dp,
                                    top = 250.dp,
                                    bottom = paddingValues.calculateBottomPadding()
                                )
                                .fillMaxWidth(),
                            color = Color.Black.copy(alpha = 0.54f),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            } else {
                // The scroll position lives in the caller's listState rather than in this
                // composable.
                LazyColumn(
                    state = listState,
                    content = LazyListBuilder(sortedChats, searchQuery, onChatClick)
                )
            }
        }
        if (isLoading) {
            // Dismiss requests go to EmptyAction and do nothing, so the dialog stays until the
            // caller sets isLoading to false.
            Dialog(onDismissRequest = EmptyAction) {
                CircularProgressIndicator()
            }
        }
    }
}
