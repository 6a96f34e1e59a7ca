/*
 * Binds the add-remarks screen to its view model. It collects the view model's UI state and passes
 * comments, attachments, the message, the title and the status down to AddRemarksScreen. Each
 * screen callback becomes a view model call. The only state held here is the isRecording flag.
 */
package com.zalvario.elmeno.student.ui.assignmentmodule.addremarks.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import app.addremarks.AddRemarksViewModel
import app.ids2.ResourceIds

/**
 * onRecordVideoClicked is handed straight to the screen and never reaches the view model, so the
 * caller decides what recording a video does.
 */
@Composable
fun AddRemarksRoute(
    viewModel: AddRemarksViewModel,
    onRecordVideoClicked: () -> Unit
) {
    // Captured here because onPlayPause needs a Context; the first onPlayPauseClick argument is dropped.
    val context = LocalContext.current
    // collectAsState is called without an initial value, which needs uiEvents to be a StateFlow.
    // The route then recomposes on every new state it emits.
    val uiState by viewModel.uiEvents.collectAsState()
    // Whether an audio remark is being recorded, switched by the start and stop callbacks below.
    var isRecording by remember { mutableStateOf(false) }

    // A null commentsList or attachmentItem becomes an empty ArrayList, so the screen never
    // receives null lists. In both recording callbacks, isRecording is set before the view model
    // call, so the local flag and the recorder are switched by the same click. Removing an
    // attachment sends only its index. Opening one sends the file URL together with
    // ResourceIds.attachmentResId.
    AddRemarksScreen(
        isLoading = uiState.isLoading,
        showInputBar = viewModel.isEditable,
        commentsList = uiState.commentsList ?: ArrayList(),
        onBackClicked = { viewModel.navigateHome() },
        addAttachment = { viewModel.uploadAttachment(it) },
        attachmentList = uiState.attachmentItem ?: ArrayList(),
        message = viewModel.message,
        enterMessage = { viewModel.onMessageChanged(it) },
        submitApi = { viewModel.submitComments() },
        onRecordVideoClicked = onRecordVideoClicked,
        onPlayPauseClick = { _, attachment ->
            viewModel.onPlayPause(attachment, context)
        },
        isRecording = isRecording,
        autoScroll = uiState.isShowLastItem,
        assignmentTitle = viewModel.assignmentTitle,
        courseName = viewModel.courseName,
        // The view model holds no teacher name, so the screen's default name is shown.
        lastName = null,
        firstName = null,
        onRemoveAttachment = { index ->
            viewModel.removeAttachment(index)
        },
        onViewAttachment = { fileUrl ->
            viewModel.openAttachment(
                fileUrl,
                ResourceIds.attachmentResId
            )
        },
        startRecording = {
            isRecording = true
            viewModel.startRecording()
        },
        stopRecording = {
            isRecording = false
            viewModel.stopRecording()
        },
        score = null,
        submissionStatus = viewModel.status
    )
}
