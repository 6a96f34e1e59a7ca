package com.zalvario.elmeno.student.ui.assignmentmodule.addremarks.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import app.addremarks.AddRemarksViewModel
import app.ids2.ResourceIds

/**
 * Binds AddRemarksViewModel state and actions to AddRemarksScreen; only video recording is handed
 * back to the caller.
 */
@Composable
fun AddRemarksRoute(
    viewModel: AddRemarksViewModel,
    onRecordVideoClicked: () -> Unit
) {
    // Captured here because onPlayPause needs a Context; the first playpause argument is dropped.
    val context = LocalContext.current
    // Each uiEvents emission recomposes this route and refreshes every uiState-derived argument.
    val uiState by viewModel.uiEvents.collectAsState()

    // Null lists become empty ones. Fields read straight off the view model are not collected from
    // uiEvents.
    AddRemarksScreen(
        isLoading = uiState.isLoading,
        isEditable = viewModel.isEditable,
        assignUploadSummoryList = uiState.commentsList ?: ArrayList(),
        pressOnBack = { viewModel.goBack() },
        onAttachmentSaveClicked = { viewModel.uploadAttachment(it) },
        attachmentItem = uiState.attachmentItem ?: ArrayList(),
        message = viewModel.message,
        onMessageChanged = { viewModel.onMessageChanged(it) },
        onSubmit = { viewModel.submitComments() },
        onRecordVideoClicked = onRecordVideoClicked,
        playpause = { _, attachment ->
            viewModel.onPlayPause(attachment, context)
        },
        loadSubmit = uiState.isSubmitLoading,
        forMainPager = uiState.isShowLastItem,
        courseName = viewModel.courseName,
        courseVersion = viewModel.courseVersion,
        category = viewModel.category,
        subjectName = viewModel.subjectName,
        onAttachmentItemClicked = { index ->
            viewModel.removeAttachment(index)
        },
        fileIconClicked = { fileUrl ->
            viewModel.openAttachment(
                fileUrl,
                ResourceIds.attachmentResId
            )
        },
        onRecordingStarted = { viewModel.startRecording() },
        onRecordingStoped = { viewModel.stopRecording() },
        assignmentTitle = viewModel.assignmentTitle,
        status = viewModel.status
    )
}
