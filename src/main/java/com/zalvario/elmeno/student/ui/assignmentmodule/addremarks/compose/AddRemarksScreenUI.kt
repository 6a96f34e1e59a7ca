/*
 * Builds an assignment's remarks screen. The title bar shows the title, a subtitle made from the
 * assignment, course and teacher, and the score. The body lists comments grouped under sticky date
 * headers. A bottom input bar handles messages, documents and recording. All state except the list
 * scroll position and the document picker is hoisted, and every user action goes to a caller
 * callback. A picked document is copied to a local file, checked against a size limit, and only
 * then handed to addAttachment, which adds it to the attachment panel shown above the comments.
 */
package com.zalvario.elmeno.student.ui.assignmentmodule.addremarks.compose

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.rubrics.TitleAppBar
import app.ui.component.CircularProgressBar
import app.addremarks.CommentsListModel
import app.ids2.ColorRes
import app.ids2.ResourceIds
import pelvito.AttachmentUiModel
import app.data.model.SubmissionStatus
import app.ui.util.FileUtils
import app.ui.util.TextFormatter
import com.zalvario.elmeno.student.data.source.remote.model.assignment.comment.Attachment
import com.zalvario.elmeno.student.data.source.remote.model.assignment.comment.CommentList
import kotlinx.coroutines.launch

/**
 * The nullable Boolean flags are compared with == true throughout, so a null isLoading,
 * showInputBar or autoScroll behaves as false.
 */
@OptIn(ExperimentalFoundationApi::class)
@SuppressLint("SuspiciousIndentation")
@Composable
fun AddRemarksScreen(
    isLoading: Boolean?,
    showInputBar: Boolean?,
    commentsList: List<CommentsListModel>,
    onBackClicked: () -> Unit,
    addAttachment: (String) -> Unit,
    attachmentList: List<AttachmentUiModel>,
    message: String?,
    enterMessage: (String?) -> Unit,
    submitApi: () -> Unit,
    onRecordVideoClicked: () -> Unit,
    onPlayPauseClick: (CommentList, Attachment) -> Unit,
    isRecording: Boolean?,
    autoScroll: Boolean?,
    assignmentTitle: String?,
    courseName: String?,
    lastName: String?,
    firstName: String?,
    onRemoveAttachment: (Int) -> Unit,
    onViewAttachment: (String) -> Unit,
    startRecording: () -> Unit,
    stopRecording: () -> Unit,
    score: String?,
    submissionStatus: String?
) {

    // Both name parts pass through TextFormatter.orDefault before filling teacherNameFormat, and
    // the result feeds whichever subtitle variant is chosen below.
    val teacherName = stringResource(
        ResourceIds.teacherNameFormat,
        TextFormatter.orDefault(
            firstName
        ), TextFormatter.orDefault(lastName)
    )
    // The course is included only when courseName has text; null or "" picks remarksSubtitle,
    // which carries just the assignment title and teacher name.
    val commLb = if (!courseName.isNullOrEmpty()) {
        stringResource(
            ResourceIds.remarksSubtitleWithCourse,
            TextFormatter.orDefault(assignmentTitle),
            courseName,
            teacherName
        )
    } else {
        stringResource(ResourceIds.remarksSubtitle, TextFormatter.orDefault(assignmentTitle), teacherName)
    }

    // The remembered list state is shared by the LazyColumn and the auto-scroll below, so the
    // scroll position survives recomposition.
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    val context = LocalContext.current
    // Only a RESULT_OK result that carries a data URI is handled, so a cancelled pick or an empty
    // result leaves the attachments unchanged.
    val filePickerLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val uri = result.data?.data
            if (uri != null) {
                // The picked content is copied into a local file so its size can be measured and
                // its absolute path handed to addAttachment.
                val filePath = FileUtils.copyUriToTempFile(context,uri)
               // The value returned by getSizeInMb is compared against 50.0, matching the megabyte
               // limit stated below.
               val sizeinBytes= FileUtils.getSizeInMb(filePath)
                // files larger than 50 MB are ignored
                if(sizeinBytes<=50.0)
                   // A file of exactly 50.0 is accepted; a larger one has its local copy deleted
                   // instead, so rejected picks leave no file behind.
                   addAttachment(filePath.absolutePath)
                else
                   filePath.delete()

            }
        }
    }

    // The title comes from matching submissionStatus against the SubmissionStatus values, and null
    // or any other string falls back to remarksTitle.
    Scaffold(modifier = Modifier
        .fillMaxWidth()
        .background(colorResource(ColorRes.screenBackground)),
        topBar = {
            val lb = stringResource(
                if (submissionStatus == SubmissionStatus.PENDING.value)
                    ResourceIds.pendingTitle
                else if (submissionStatus == SubmissionStatus.SUBMITTED.value)
                    ResourceIds.submittedTitle
                else
                    ResourceIds.remarksTitle
            )
            TitleAppBar(lb,commLb,  { onBackClicked() },"",score)
        },
        bottomBar = {
            if (showInputBar == true){
                // The Divider and the input bar are composed only while showInputBar is exactly
                // true, so the bar disappears entirely otherwise.
                Column {
                    Divider()
                    // Message text and recording state come from the caller, and each bar action
                    // is forwarded to the matching callback; onDocumentPick opens the system
                    // document picker through the launcher above.
                    RemarkInputBar(
                        onTextChange = {addAttachment(it)},
                        message = message,
                        onMessageChange = {enterMessage(it)},
                        onSubmit = {
                            submitApi()
                        },
                        onDocumentPick = {
                            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                                // CATEGORY_OPENABLE limits results to URIs that can be opened as
                                // streams, which the copy step needs.
                                addCategory(Intent.CATEGORY_OPENABLE)
                                // Any MIME type is allowed, so the size check is the only filter
                                // on picked files.
                                type = "*/*"
                            }
                            filePickerLauncher.launch(intent)
                        },
                        onRecordVideo = onRecordVideoClicked,
                        isRecording = isRecording,
                        onStartRecording = {
                            startRecording()
                        },
                        onStopRecording = {
                            stopRecording()
                        },
                    )
                }
            }


        })
    { paddingValues ->
        if (isLoading == true) {
            // While loading, only a centred spinner is shown, padded by the Scaffold's insets so
            // the bars don't cover it.
            Box(
                modifier =
                    Modifier
                        .padding(paddingValues)
                        .fillMaxWidth()
                        .fillMaxHeight(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressBar(isVisible = isLoading)
            }
        } else {
            Box(
                modifier =
                    Modifier
                        .padding(paddingValues)
                        .fillMaxWidth()
                        .fillMaxHeight()
            ) {
                // The 16 dp horizontal padding applies to the comment list and to the empty-state
                // text alike.
                Column(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                ) {
                    if (commentsList.isNotEmpty()) {
                        LazyColumn(state = listState)
                        {

                            // Each group emits a sticky header followed by its comments, so a
                            // group's date stays pinned while its comments scroll past.
                            commentsList.forEach { grp ->
                                stickyHeader {
                                    DateHeader(grp.dateTime)
                                }
                                // A null commentsList renders as empty, so the group still shows
                                // its date header. onViewClick prefers signedUrl and falls back to
                                // url when signedUrl is empty, while download and video clicks
                                // pass their URL straight to onViewAttachment.
                                items(grp.commentsList ?: arrayListOf()) { cmt ->
                                    CommentListItem(
                                        item = cmt,
                                        onPlayClicked = { _, attachment ->
                                            onPlayPauseClick(
                                                cmt,
                                                attachment
                                            )
                                        },
                                        onViewClick = { attachment ->
                                            onViewAttachment(attachment.signedUrl.ifEmpty { attachment.url })
                                        },
                                        onDownloadClick = onViewAttachment,
                                        onVideoViewClick = { attachmentUrl ->
                                            onViewAttachment(
                                                attachmentUrl
                                            )
                                        })

                                }

                            }
                            // scroll to the newest comment
                            coroutineScope.launch {
                                // Sticky headers count as items too: three date groups holding
                                // seven comments give 10 items, so the list animates to index 9.
                                if (autoScroll == true && listState.layoutInfo.totalItemsCount > 0)
                                    listState.animateScrollToItem(
                                        listState.layoutInfo.totalItemsCount - 1
                                    )
                            }

                        }


                    } else {
                        // With no comment groups, a centred noRemarksText message fills the column
                        // instead of the list.
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(text = stringResource(ResourceIds.noRemarksText))
                        }
                    }
                }
                // The attachment panel is composed after the column inside the same Box, so it
                // sits on top of the comments, anchored at the bottom.
                if (attachmentList.isNotEmpty()) {
                    Box(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .fillMaxHeight()
                                .background(Color.Transparent),
                        contentAlignment = Alignment.BottomCenter
                    ) {
                        // The white background keeps the comments behind the panel from showing
                        // through.
                        Column(
                            modifier =
                                Modifier
                                    .fillMaxWidth()
                                    .background(Color.White)
                        )
                        {
                            // Removal reports the item's index within attachmentList, and viewing
                            // passes the file URL to onViewAttachment.
                            attachmentItemScreen(attachmentList, onViewFile = { url ->
                                onViewAttachment(url)
                            }, onRemoveAttachment = { itemIndex ->
                                onRemoveAttachment(itemIndex)
                            })

                        }
                    }
                }
            }
        }
    }
}
