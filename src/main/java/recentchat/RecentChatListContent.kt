/*
 * Renders a recent-chat screen from a list of channel entries. The list is ordered with
 * ChatComparator, then either shown in a LazyColumn built by LazyListBuilder or, when it is empty,
 * replaced by an empty-state message. A modal progress spinner is drawn on top whenever showDialog
 * is true, whichever branch drew the content beneath it.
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
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.ids2.ColorRes
import app.ids2.ResourceIds

/**
 * The list is re-sorted on every recomposition. Query and onItemClick are passed unchanged to
 * LazyListBuilder, which decides how the rows are drawn and what happens when one is clicked.
 */
@Composable
internal fun RecentChatListContent(
    list: List<ChannelUiList?>,
    showDialog: Boolean,
    unreadCount: Int?,
    onGoToAllChats: () -> Unit,
    rowCount: Int,
    contentPadding: PaddingValues,
    query: String,
    selectedPosition: Int,
    onItemClick: (ChannelUiList?) -> Unit,
) {
    Box(Modifier.fillMaxWidth()) {
        val sortedChatList = list.sortedWith(ChatComparator())
        // The empty state is held back while the spinner dialog is showing. An empty list during
        // loading therefore falls through to an empty LazyColumn instead of showing the empty
        // message.
        if (sortedChatList.isEmpty() && !showDialog) {
            Column(
                Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Only an unreadCount of exactly 1 selects the no-unread message with its link to
                // all chats. Null, 0 and 2 all take the generic empty-list text instead.
                if (unreadCount == 1) {
                    Text(
                        text = "No Unread Chats",
                        color = Color.Black.copy(alpha = 0.54f),
                        fontSize = TextUnit(16f, TextUnitType.Sp),
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center
                    )
                    Text(
                        text = "Go to all chats",
                        Modifier
                            .clickable { onGoToAllChats() }
                            .padding(start = 0.dp, top = 10.dp),
                        colorResource(id = ColorRes.linkColor),
                        fontSize = TextUnit(16f, TextUnitType.Sp),
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center
                    )
                } else {
                    // The bottom padding is taken from the caller's contentPadding, so the
                    // caller's bottom inset is kept. The 250dp top padding places the text well
                    // down the screen.
                    Text(
                        text = stringResource(id = ResourceIds.emptyChatList),
                        modifier = Modifier
                            .padding(
                                start = 26.dp,
                                top = 250.dp,
                                bottom = contentPadding.calculateBottomPadding()
                            )
                            .fillMaxWidth(),
                        color = Color.Black.copy(alpha = 0.54f),
                        fontSize = TextUnit(16f, TextUnitType.Sp),
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center
                    )
                }
            }
        } else {
            LazyColumn(content = LazyListBuilder(sortedChatList, query, onItemClick))
        }

        if (showDialog) {
            // Dismiss requests are ignored, so the spinner stays until the caller passes
            // showDialog as false.
            Dialog(onDismissRequest = {}) {
                CircularProgressIndicator()
            }
        }
    }
}
