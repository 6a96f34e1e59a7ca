package velritec

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.util.DateUtils2
import com.zalvario.module.core.data.model.courses.course.CourseItem
import kotlinx.coroutines.launch

/**
 * Discussion list of one course: a header with the course and a back arrow ([onNavigateToHome]),
 * then the discussions under pull-to-refresh ([onRefresh]). A card tap opens the discussion
 * ([onNavigateToDiscussionDetail]); the heart calls [onLikeToggled]. Tapping the attachment line
 * selects the discussion ([onDiscussionClick]) and opens a sheet listing [selectedDiscussion]'s
 * attachments, each opened with [onOpenDocument] or downloaded with [onDownloadDocument]
 * (both get attachmentId, discussionId).
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DiscussionForumFragmentScreen(
    isLoading: Boolean,
    onNavigateToHome: () -> Unit,
    discussions: List<DiscussionEditModel>,
    selectedDiscussion: DiscussionEditModel?,
    courseItem: CourseItem?,
    onNavigateToDiscussionDetail: (DiscussionEditModel) -> Unit,
    onDiscussionClick: (DiscussionEditModel) -> Unit,
    onLikeToggled: (DiscussionEditModel) -> Unit,
    onOpenDocument: (attachmentId: String, discussionId: String) -> Unit,
    onDownloadDocument: (attachmentId: String, discussionId: String) -> Unit,
    onRefresh: () -> Unit,
) {
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val scope = rememberCoroutineScope()
    ModalBottomSheetLayout(
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        sheetContent = {
            AttachmentSheet(
                discussion = selectedDiscussion,
                onOpenDocument = { attachmentId, discussionId ->
                    scope.launch { sheetState.hide() }
                    onOpenDocument(attachmentId, discussionId)
                },
                onDownloadDocument = { attachmentId, discussionId ->
                    scope.launch { sheetState.hide() }
                    onDownloadDocument(attachmentId, discussionId)
                }
            )
        }
    ) {
        Column(modifier = Modifier.fillMaxSize().background(Color(0xFFF3F4F6))) {
            TopBars(
                title = "${courseItem?.courseCode.orEmpty()} - ${courseItem?.courseName.orEmpty()}",
                subtitle = listOf(courseItem?.programName, courseItem?.year, courseItem?.level)
                    .filter { !it.isNullOrEmpty() }
                    .joinToString("  \u2022 "),
                onBackClicked = onNavigateToHome
            )
            val refreshState = rememberPullRefreshState(refreshing = false, onRefresh = onRefresh)
            Box(modifier = Modifier.fillMaxSize().pullRefresh(refreshState)) {
                Column(modifier = Modifier.fillMaxSize()) {
                    if (isLoading) LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                    if (discussions.isNotEmpty()) {
                        LazyColumn(modifier = Modifier.fillMaxSize()) {
                            items(discussions) { entry ->
                                DiscussionCard(
                                    item = entry,
                                    onClick = { onNavigateToDiscussionDetail(entry) },
                                    onLikeClick = { onLikeToggled(entry) },
                                    onAttachmentsClick = {
                                        onDiscussionClick(entry)
                                        scope.launch { sheetState.show() }
                                    }
                                )
                            }
                        }
                    } else if (!isLoading) {
                        // A LazyColumn keeps the empty state pullable.
                        LazyColumn(modifier = Modifier.fillMaxSize()) {
                            item {
                                Text(
                                    text = "No discussions yet",
                                    modifier = Modifier.padding(start = 30.dp, top = 250.dp),
                                    color = Color.Black.copy(alpha = 0.54f),
                                    fontSize = 16.sp
                                )
                            }
                        }
                    }
                }
                PullRefreshIndicator(false, refreshState, Modifier.align(Alignment.TopCenter))
            }
        }
    }
}

@Composable
private fun DiscussionCard(
    item: DiscussionEditModel,
    onClick: () -> Unit,
    onLikeClick: () -> Unit,
    onAttachmentsClick: () -> Unit,
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp)
            .clickable { onClick() },
        shape = RoundedCornerShape(8.dp),
        elevation = 1.dp
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            val name = item.author?.authorName
            val authorName = listOf(name?.first, name?.middle, name?.last)
                .filter { !it.isNullOrEmpty() }
                .joinToString(" ")
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = authorName,
                    modifier = Modifier.weight(1f),
                    color = Color(0xFF374151),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium
                )
                Text(
                    text = DateUtils2.formatDayMonthYear(item.date),
                    color = Color(0xFF6B7280),
                    fontSize = 12.sp
                )
            }
            Text(
                text = item.topic,
                modifier = Modifier.padding(top = 4.dp),
                color = Color(0xFF111827),
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold
            )
            if (item.description.isNotEmpty()) {
                Text(
                    text = item.description,
                    color = Color(0xFF374151),
                    fontSize = 13.sp,
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis
                )
            }
            if (item.attachments.isNotEmpty()) {
                // The first attachment is named; the rest are counted ("+2").
                val more = item.attachments.size - 1
                Text(
                    text = item.attachments.first().name.orEmpty() + if (more > 0) "  +$more" else "",
                    modifier = Modifier
                        .padding(top = 6.dp)
                        .clickable { onAttachmentsClick() },
                    color = Color(0xFF2563EB),
                    fontSize = 12.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
            Divider(modifier = Modifier.padding(vertical = 8.dp))
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                Icon(
                    imageVector = if (item.isLiked) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
                    contentDescription = "like",
                    modifier = Modifier.clickable { onLikeClick() },
                    tint = if (item.isLiked) Color(0xFFEF4444) else Color(0xFF6B7280)
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(text = "${item.liked}", color = Color(0xFF6B7280), fontSize = 12.sp)
                Spacer(modifier = Modifier.width(16.dp))
                Text(text = "${item.answered} replies", color = Color(0xFF6B7280), fontSize = 12.sp)
            }
        }
    }
}

@Composable
private fun AttachmentSheet(
    discussion: DiscussionEditModel?,
    onOpenDocument: (attachmentId: String, discussionId: String) -> Unit,
    onDownloadDocument: (attachmentId: String, discussionId: String) -> Unit,
) {
    val discussionId = discussion?.id.orEmpty()
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Text(text = "Attachments", fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
        discussion?.attachments.orEmpty().forEach { attachment ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onOpenDocument(attachment.id.orEmpty(), discussionId) }
                    .padding(vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = attachment.name.orEmpty(),
                    modifier = Modifier.weight(1f),
                    fontSize = 14.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                IconButton(onClick = { onDownloadDocument(attachment.id.orEmpty(), discussionId) }) {
                    Icon(imageVector = Icons.Filled.Download, contentDescription = "download")
                }
            }
        }
    }
}
