package app.discussion.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.discussion.DiscussionItem
import app.discussion.DiscussionUiData
import app.ui.util.formatDateTimeAmPm
import kotlinx.coroutines.launch
import velritec.DiscussionEditModel
import velritec.TopBars

/**
 * One discussion with its comments. The header shows [discussionUiList] (or, when opened without
 * it, the first of [discussionUiDataList]); tapping its title calls [onLikeClicked] with the
 * discussion id. Comments ([discussionUiData]) can be liked ([onDeleteDiscussionTab]), opened as a
 * reply thread ([onDiscussionTabClicked]), and, when [isDeleteDiscussionClicked] and they belong to
 * [basicUserId], deleted ([onDeleteDiscussionClicked]) or edited ([onConfirmDelete], then
 * [isDiscussionSummary] / [onEditChatClicked] / [onUpdateChatClicked]). The reply bar
 * ([description], [onFirstNameTextChanged], [onReplyCommentClicked]) shows only when
 * [isFromInstitutionCalendar] is true (an active calendar). Pulling down calls [onRefresh].
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DiscussionForumScreen(
    isLoading: Boolean,
    onBackButtonClicked: () -> Unit,
    onReplyCommentClicked: () -> Unit,
    onLikeClicked: (String) -> Unit,
    description: String,
    discussionUiData: List<DiscussionItem>,
    onFirstNameTextChanged: (String) -> Unit,
    onDiscussionTabClicked: (DiscussionItem?) -> Unit,
    onDeleteDiscussionTab: (DiscussionItem?) -> Unit,
    onDeleteDiscussionClicked: (DiscussionItem?) -> Unit,
    isDeleteDiscussionClicked: Boolean,
    discussionUiList: DiscussionEditModel?,
    onRefresh: () -> Unit,
    discussionThreadId: String,
    isFromInstitutionCalendar: Boolean,
    basicUserId: String,
    isDiscussionSummary: String,
    onEditChatClicked: (String) -> Unit,
    onUpdateChatClicked: () -> Unit,
    onConfirmDelete: (DiscussionItem?) -> Unit,
    discussionUiDataList: List<DiscussionUiData>,
) {
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    val thread = discussionUiDataList.firstOrNull()
    val title = discussionUiList?.topic?.takeIf { it.isNotEmpty() } ?: thread?.title.orEmpty()
    val body = discussionUiList?.description?.takeIf { it.isNotEmpty() } ?: thread?.description.orEmpty()
    val discussionId = discussionUiList?.discussionId ?: thread?.discussionId ?: discussionThreadId
    Scaffold(
        topBar = { TopBars(title = title, subtitle = "", onBackClicked = onBackButtonClicked) },
        bottomBar = {
            DiscussionReplyBar(
                onReplyCommendClicked = onReplyCommentClicked,
                onChangeReplyText = onFirstNameTextChanged,
                replyText = description,
                canReply = isFromInstitutionCalendar,
                onBarClicked = { scope.launch { listState.scrollToItem(0) } }
            )
        },
        backgroundColor = Color(0xFFF3F4F6)
    ) { padding ->
        val refreshState = rememberPullRefreshState(refreshing = false, onRefresh = onRefresh)
        Box(modifier = Modifier.fillMaxSize().padding(padding).pullRefresh(refreshState)) {
            LazyColumn(state = listState, modifier = Modifier.fillMaxSize()) {
                item {
                    if (isLoading) LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                    Column(modifier = Modifier.fillMaxWidth().background(Color.White).padding(16.dp)) {
                        Text(
                            text = title,
                            modifier = Modifier.clickable { onLikeClicked(discussionId.orEmpty()) },
                            color = Color(0xFF111827),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                        val date = discussionUiList?.date ?: thread?.updatedAt ?: thread?.createdAt
                        if (!date.isNullOrEmpty()) {
                            Text(text = formatDateTimeAmPm(date), color = Color(0xFF6B7280), fontSize = 11.sp)
                        }
                        if (body.isNotEmpty()) {
                            Text(
                                text = body,
                                modifier = Modifier.padding(top = 6.dp),
                                color = Color(0xFF374151),
                                fontSize = 14.sp
                            )
                        }
                    }
                }
                if (discussionUiData.isEmpty() && !isLoading) {
                    item {
                        Text(
                            text = "No comments yet",
                            modifier = Modifier.fillMaxWidth().padding(top = 120.dp),
                            color = Color.Black.copy(alpha = 0.54f),
                            fontSize = 16.sp
                        )
                    }
                }
                items(discussionUiData) { comment ->
                    DiscussionForumContent(
                        reply = comment,
                        onDownloadClicked = {},
                        onLikeClicked = onDeleteDiscussionTab,
                        onReplyClicked = onDiscussionTabClicked,
                        onDeleteChat = onDeleteDiscussionClicked,
                        onEditClicked = onConfirmDelete,
                        isEditable = isDeleteDiscussionClicked,
                        studentId = basicUserId,
                        updateReplyText = isDiscussionSummary,
                        onUpdateChangeReplyText = onEditChatClicked,
                        onUpdateReplyCommendClicked = onUpdateChatClicked
                    )
                }
            }
            PullRefreshIndicator(false, refreshState, Modifier.align(Alignment.TopCenter))
        }
    }
}
