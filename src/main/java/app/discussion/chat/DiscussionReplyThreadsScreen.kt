/*
 * Renders the reply thread of one discussion post: a top bar with the attachment title as
 * subtitle, a summary card for the parent post, a date-grouped list of replies and a reply bar at
 * the bottom. All data comes in through parameters, and every user action goes back out through
 * callbacks. The screen keeps only its list scroll state and a coroutine scope. The caller must
 * pass changed values back in before the screen shows them.
 */
package app.discussion.chat

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.discussion.DiscussionItem
import app.ids2.ColorRes
import app.ids2.ResourceIds
import app.ui.util.DateUtils2
import app.ui.util.TextFormatter
import velritec.Attachment2
import velritec.TopBars
import kotlinx.coroutines.launch

/**
 * Apart from scrolling, this holds no state: reply text, edit text, delete, edit and download
 * requests all go out through the lambda parameters.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ReplyThreadScreen(
    title: String?,
    onBackClicked: () -> Unit,
    onReplyCommendClicked: () -> Unit,
    ownerName: String?,
    timeText: String?,
    agreed: Boolean?,
    documentName: String?,
    replyCount: Int?,
    replied: Boolean?,
    replyList: List<DiscussionItem?>,
    onDeleteChat: (DiscussionItem) -> Unit,
    onChangeReplyText: (String) -> Unit,
    onDownloadClicked: (String) -> Unit,
    isEditable: Boolean,
    attachment: Attachment2?,
    canReply: Boolean,
    studentId: String,
    updateReplyText: String,
    onUpdateChangeReplyText: (String) -> Unit,
    onUpdateReplyCommendClicked: () -> Unit,
    onEditClicked: (DiscussionItem) -> Unit
) {
    // The reply list and the bottom bar's tap handler share this state, so tapping the bar scrolls
    // the date-grouped list back to its first item. The empty-state list does not use it.
    val listState = rememberLazyListState()
    // The scope is tied to this composition. It is needed because scrollToItem is a suspend call
    // and cannot run directly inside the plain click lambda.
    val scope = rememberCoroutineScope()
    val color = colorResource(id = ColorRes.replyThreadBackground)
    Scaffold(
        topBar = {
            TopBars(
                title = stringResource(ResourceIds.replyThreadTitle),
                subtitle = TextFormatter.orEmpty(attachment?.getTitle()),
                onBackClicked = onBackClicked
            )
        },
        bottomBar = {
            DiscussionReplyBar(
                onReplyCommendClicked = onReplyCommendClicked,
                onChangeReplyText = onChangeReplyText,
                replyText = title,
                canReply = canReply,
                onBarClicked = { scope.launch { listState.scrollToItem(index = 0) } })
        },
        backgroundColor = color
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = padding.calculateTopPadding(), bottom = padding.calculateBottomPadding())
        ) {
            // Sends the system back gesture to the same callback as the top bar's back arrow.
            BackHandler { onBackClicked() }
            ReplyThreadsTitleCard(
                ownerName = ownerName,
                timeText = timeText,
                agreed = agreed,
                replied = replied,
                documentName = documentName,
                replyCount = replyCount
            )
            // When there are no replies, a single message is shown instead of the grouped list.
            if (replyList.isNotEmpty())
                // groupBy keeps groups in the order their date first appears and keeps list order
                // inside each group. So input with dates A, B, A gives header A over the first and
                // third replies, then header B over the second.
                LazyColumn(state = listState) {
                    // Replies are grouped under a sticky header per formatted date
                    replyList.groupBy { DateUtils2.formatDateSlashes(it?.date) }
                        .forEach { (group, items) ->
                            stickyHeader {
                                TopDate(group)
                            }
                            // The two empty lambdas fill callback slots that this screen ignores.
                            // Edits go through onEditClicked, and the shared update text and its
                            // handlers are passed to every reply.
                            items(items) { reply ->
                                DiscussionForumContent(
                                    reply,
                                    onDownloadClicked,
                                    {},
                                    {},
                                    onDeleteChat,
                                    { onEditClicked(it) },
                                    isEditable,
                                    studentId,
                                    updateReplyText,
                                    onUpdateChangeReplyText,
                                    onUpdateReplyCommendClicked
                                )
                            }
                        }
                }
            else LazyColumn {
                item {
                    // The bottom padding adds the scaffold's bottom inset again, on top of the
                    // padding the column already applies.
                    Text(
                        text = stringResource(ResourceIds.emptyRepliesMessage),
                        modifier = Modifier.padding(
                            start = 120.dp,
                            top = 250.dp,
                            bottom = padding.calculateBottomPadding()
                        ),
                        color = Color.Black.copy(alpha = .54f),
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}
