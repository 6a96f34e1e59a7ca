/*
 * Backs a screen where a student reads and posts comments on one assignment, with text, uploaded
 * files and recorded audio as attachments. handleIntent must run first: it reads the assignment
 * fields from the launching intent and starts loadComments, which needs assignmentId. Uploaded or
 * recorded files are added to the state's attachmentItem list and stay there until a submit
 * succeeds, when they are sent with the message and cleared. Every change goes through uiState,
 * which is mapped to uiEvents. Audio attachments share one MediaPlayer, and their play flags and
 * progress are changed in place on the Attachment objects.
 */
package app.addremarks

import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.util.Base64
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import app.audio.AudioCapture
import app.data.model.LivenessSessionState
import app.data.model.SubmissionStatus
import app.data.repository.AssignmentRepository
import app.files.ActivityFileUtils
import app.navigation.ActivityNavigation
import app.navigation.ActivityNavigationOptions
import app.preferences.AppPreferences
import app.ui.base.BaseViewModel
import app.ui.urlEncode
import app.ui.util.DateUtils2
import app.ui.util.orDefault
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentAttachmentupload.AttachmentDetailsModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.comment.Attachment
import com.zalvario.elmeno.student.data.source.remote.model.assignment.comment.AttachmentItem
import com.zalvario.elmeno.student.data.source.remote.model.assignment.comment.CommentData
import com.zalvario.elmeno.student.data.source.remote.model.assignment.comment.CommentList
import com.zalvario.elmeno.student.data.source.remote.model.assignment.comment.UpdateCommentRequest
import com.zalvario.module.core.ui.help.HelpActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import pelvito.AttachmentLink
import pelvito.AttachmentUiModel
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class AddRemarksViewModel(
    private val repository: AssignmentRepository, private val preferenceManager: AppPreferences
) : BaseViewModel() {

    /**** uiEvents exposed as read-only StateFlow  ****/
    val uiState = MutableStateFlow(AddRemarksViewModelState(isLoading = true))

    /**
     * Started eagerly with the current state mapped as its first value, so collectors get a model
     * before any update. Because StateFlow drops values equal to the current one, in-place edits
     * to Attachment objects are pushed by changing lastUpdated in the state.
     */
    val uiEvents: StateFlow<AddRemarksUiModel> = uiState.map { state ->
        state.toUiModel()
    }.stateIn(viewModelScope, SharingStarted.Eagerly, uiState.value.toUiModel())

    /**** Comment's section ****/

    var message: String by mutableStateOf("")
        private set

    // API parameters, set from the launching intent
    private var assignmentId: String = ""
    var assignmentTitle: String = ""
        private set
    var courseName: String = ""
        private set
    var category: String = ""
        private set
    var subjectName: String = ""
        private set
    var status: String = ""
        private set
    var isEditable: Boolean = true
        private set

    /**
     * Raw comment list from the last load, kept so a submitted comment can be appended and
     * regrouped locally without reloading. It becomes null when the response has no comments.
     */
    private var comments: ArrayList<CommentList>? = ArrayList()

    var courseVersion = ""
        private set

    /**
     * Compose state holding the single player shared by all audio attachments; the player property
     * below reads and replaces it.
     */
    private var mediaPlayerState: android.media.MediaPlayer? by mutableStateOf(MediaPlayer())

    /**
     * The callback ignores streamed chunks, so recorded audio is read whole through getAudioData
     * after stopCapture.
     */
    private val audioRecorder: AudioCapture = AudioCapture(RecorderCallback())

    private var player: MediaPlayer?
        get() = mediaPlayerState
        private set(mediaPlayer) {
            mediaPlayerState = mediaPlayer
        }

    /**
     * Only clears isLoading; the text passed in is not used.
     */
    private fun hideLoading(message: String) {
        uiState.update { prevState ->
            prevState.copy(isLoading = false)
        }
    }

    private class RecorderCallback : AudioCapture.AudioDataListener {
        override fun onAudioData(audioData: ByteArray) {}
    }

    /**
     * Each extra is passed through orDefault, so a missing key gives that default instead of null.
     */
    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
        status = intent.getStringExtra("key_assignment_status").orDefault()
        assignmentId = intent.getStringExtra("key_assignment_id").orDefault()
        assignmentTitle = intent.getStringExtra("key_assignment_title").orDefault()

        // Falls back to key_assignment_course only when key_course_name yields an empty string.
        courseName = intent.getStringExtra("key_course_name").orDefault().ifEmpty {
            intent.getStringExtra("key_assignment_course").orDefault()
        }
        subjectName = intent.getStringExtra("key_assignment_subjectName").orDefault()
        category = intent.getStringExtra("key_assignment_category").orDefault()
        courseVersion = intent.getStringExtra("key_course_version").orDefault()

        // Only the submitted, released and resubmitted statuses lock editing; any other value,
        // including an unknown or defaulted one, leaves isEditable true.
        isEditable = !((status == SubmissionStatus.SUBMITTED.value) || (
                status == SubmissionStatus.RELEASED.value) || (status == SubmissionStatus.RESUBMITTED.value))

        // Called last because the request uses assignmentId, set above.
        loadComments()
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the shared player when the ViewModel goes away.
        if (player != null) {
            player?.release()
        }
    }

    fun onMessageChanged(text: String?) {
        message = text.orDefault()
    }

    private fun loadComments() {
        // Uses the pending token from LivenessSessionState when there is one, else the
        // institutionCalendar preference. A null response or missing comment list leaves
        // commentsList null in the state.
        viewModelScope.launch {
            val token = LivenessSessionState.pendingToken
                ?: preferenceManager.institutionCalendar.orDefault()
            val response = repository.getAssignmentComments(assignmentId, token)
            comments = response?.data?.comments
            val commentList = groupCommentsByDate(comments)

            val studentId: String? = preferenceManager.studentId

            // isShowLastItem is true after a load and after an accepted submit; playback and
            // attachment updates set it false.
            uiState.update { previousState ->
                previousState.copy(
                    isLoading = false,
                    isShowLastItem = true,
                    lastUpdated = System.currentTimeMillis(),
                    commentsList = commentList,
                    studentId = studentId,
                )
            }
        }
    }

    fun startRecording() {
        audioRecorder.startCapture()
    }

    /**
     * Stops capture, then writes the raw captured bytes to a temp file with a .wav name and sends
     * its path through uploadAttachment, the same path used for picked files. Only createTempFile
     * runs on the IO dispatcher.
     */
    fun stopRecording() {
        audioRecorder.stopCapture()
        viewModelScope.launch {
            val audioData: ByteArray = audioRecorder.getAudioData()
            val base64AudioData: String = Base64.encodeToString(audioData, Base64.DEFAULT)
            val tempFile: File = withContext(Dispatchers.IO) {
                File.createTempFile("temp_audio", ".wav")
            }
            FileOutputStream(tempFile).use {
                it.write(audioData)
            }
            uploadAttachment(tempFile.absolutePath)
        }
    }

    /**
     * groupBy keeps keys in the order they first appear and comments in list order within each
     * key. Example: comments at 09:00 and 17:00 on one day and one on the next day become two
     * CommentsListModel entries, the first holding two comments. A null list returns null.
     */
    private fun groupCommentsByDate(comments: List<CommentList>?): List<CommentsListModel>? {
        return comments?.groupBy { DateUtils2.formatDayMonthYearFromUtc(it.time) }
            ?.map {
                CommentsListModel(
                    dateTime = it.key, commentsList = it.value
                )
            }
    }

    private fun updateComments() {
        // Nothing is sent when the message is blank and there are no pending attachments; for
        // example "   " with no attachments is ignored.
        if (message.isBlank() && uiState.value.attachmentItem.isNullOrEmpty()) {
            return
        }

        // Each pending attachment is sent with a null id as the first argument.
        val attachmentItems: List<AttachmentItem> =
            uiState.value.attachmentItem?.map { attachmentUiModel ->
                AttachmentItem(
                    null,
                    name = attachmentUiModel.name.orDefault(),
                    signedUrl = attachmentUiModel.signedUrl.orDefault(),
                    url = attachmentUiModel.url.orDefault(),
                    size = attachmentUiModel.sizeInKb
                )
            } ?: emptyList()

        // Prepare the comment data based on user input
        val commentData = CommentData(
            attachments = attachmentItems,
            message = message,
            studentName = preferenceManager.studentId.orDefault(),
            studentId = preferenceManager.studentId.orDefault(),
            staffId = preferenceManager.userName.orDefault(),
            staffName = preferenceManager.userName.orDefault(),
            time = DateUtils2.getCurrentUtcTimestamp()
        )

        // Set before launching so the submit progress shows at once, and cleared in the final
        // update whatever the response.
        uiState.update { previousState ->
            previousState.copy(
                isSubmitLoading = true
            )
        }
        viewModelScope.launch {
            val token = LivenessSessionState.pendingToken
                ?: preferenceManager.institutionCalendar.orDefault()
            val request = UpdateCommentRequest(
                assignmentId,
                comments = commentData,
                studentId = preferenceManager.studentId
            )
            // Success is judged only by a non-blank message in the response; a null response
            // counts as failure.
            val updateCommentsFlow = repository.updateAssignmentComments(request, token)

            // Local copy of the submitted comment, appended to the list on success
            val tempAttachments = ArrayList<Attachment>()
            commentData.attachments.forEach { item ->
                tempAttachments.add(
                    Attachment(
                        id = item.id.orDefault(),
                        name = item.name,
                        signedUrl = item.signedUrl,
                        url = item.url,
                        size = item.size
                    )
                )
            }

            // Built before the result is known, but only added to the list when the server accepts
            // the comment.
            val tempCommentList = CommentList(
                commentData.studentId,
                attachments = tempAttachments,
                message = commentData.message,
                staffId = commentData.staffId,
                staffName = commentData.staffName,
                studentId = commentData.studentId,
                studentName = commentData.studentName,
                time = commentData.time
            )

            // Reset UI state once the server has accepted the comment
            if (updateCommentsFlow?.message?.isNotBlank() == true) {
                // Message and pending attachments are cleared only on success, so after a failure
                // they are still there to send again.
                message = ""
                uiState.update { previousState -> previousState.copy(attachmentItem = mutableListOf()) }
            }

            val isCommentUpdated = if (updateCommentsFlow?.message?.isNotBlank() == true) true else false

            // A null or empty list is replaced by a new ArrayList so the add below always has a
            // list to append to.
            if (comments.isNullOrEmpty()) {
                comments?.clear()

                comments = ArrayList()
            }

            uiState.update { previousState ->
                previousState.copy(
                    isSubmitLoading = false,
                    isShowLastItem = isCommentUpdated,
                    lastUpdated = System.currentTimeMillis(),
                    commentsList = if (isCommentUpdated) {
                        // On success the local copy is appended and the whole list is regrouped by
                        // date; on failure the previous grouped list is kept.
                        comments?.add(tempCommentList)
                        groupCommentsByDate(comments)
                    } else previousState.commentsList,
                )
            }
        }
    }

    /**
     * Toggles playback of one audio attachment on the shared player. Tapping the playing
     * attachment stops it; tapping any other stops the current one, builds a new player and
     * prepares the signed URL asynchronously.
     */
    fun onPlayPause(attachment: Attachment, context: Context) {

        // Catches IllegalStateException and IOException from the MediaPlayer calls, such as
        // setDataSource or calls in the wrong player state; the error is only logged.
        try {
            // Pause all other audio
            uiState.value.commentsList?.forEach { commentPayload ->
                commentPayload.commentsList?.forEach { comment ->
                    comment.attachments?.forEach { otherAttachment ->
                        if (otherAttachment.id != attachment.id) {
                            // Clearing the other flags also ends their polling loops, which check
                            // isPlaying on each 100 ms tick.
                            otherAttachment.isPlaying = false
                        }
                    }
                }
            }

            // After reset and release a fresh MediaPlayer is stored, so the next call never works
            // on a released player.
            if (attachment.isPlaying == true) {
                player?.reset()
                player?.release()
                attachment.isPlaying = false
                player = MediaPlayer()
                attachment.duration = 0
                attachment.currentPosition = 0

            } else {
                // Stops and releases whatever was playing before replacing it; the new
                // attachment's progress fields are zeroed.
                if (player != null) {
                    player?.stop()
                    player?.release()
                    attachment.duration = 0
                    attachment.currentPosition = 0
                }
                player = MediaPlayer()


                player?.setAudioAttributes(
                    AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
                )

                player?.setDataSource(context, Uri.parse(attachment.signedUrl))
                // prepareAsync() returns at once; playback and progress polling begin once the
                // remote source is ready.
                player?.setOnPreparedListener {
                    player?.start()
                    attachment.isPlaying = true
                    attachment.duration = player?.duration
                    attachment.currentPosition = player?.currentPosition
                    // The completion listener resets the player and clears the flags, which also
                    // ends the polling loop below.
                    player?.setOnCompletionListener {
                        it.reset()
                        attachment.apply {
                            isPlaying = false
                            duration = 0
                            currentPosition = 0
                        }
                        uiState.update { previousState ->
                            previousState.copy(
                                isShowLastItem =
                                false,
                                lastUpdated = System.currentTimeMillis()
                            )
                        }
                    }
                    // Refresh playback progress every 100 ms while playing
                    viewModelScope.launch {
                        // Runs until isPlaying turns false through completion, a pause tap, or
                        // another attachment being played. A 30-second clip gives about 300
                        // progress updates.
                        while (attachment.isPlaying == true) {
                            delay(100)
                            attachment.apply {
                                duration = player?.duration
                                currentPosition = player?.currentPosition
                            }
                            uiState.update { previousState ->
                                previousState.copy(
                                    isShowLastItem = false,
                                    lastUpdated = System.currentTimeMillis()
                                )
                            }
                        }
                    }
                }
                player?.prepareAsync()
            }

            // Update the commentsList to trigger UI changes
            uiState.update { previousState ->
                previousState.copy(
                    isShowLastItem =
                    false,
                    lastUpdated = System.currentTimeMillis()
                )
            }
        } catch (e: IllegalStateException) {
            // printStackTrace writes the trace itself and returns Unit, so the logged text does
            // not contain the error.
            Log.e("exception", "msg: ${e.printStackTrace()}")
        } catch (e: IOException) {
            Log.e("exception", "msg: ${e.printStackTrace()}")
        }
    }

    // Function to remove an attachment from the list
    fun removeAttachment(position: Int) {
        val attachments = uiState.value.attachmentItem
        // An index at or past the end, or a null list, is ignored. Example: with 3 items, position
        // 3 does nothing and position 1 removes the second. A negative position passes the check
        // but removes nothing.
        if ((attachments?.size ?: 0) > position) {
            uiState.update { previousState ->
                previousState.copy(
                    attachmentItem = attachments?.filterIndexed { index, _ -> index != position },
                    lastUpdated = System.currentTimeMillis()
                )
            }
        }
    }

    fun uploadAttachment(filePath: String) {
        viewModelScope.launch {
            // onStart sets isLoading, and onComplete and onError clear it; onProgress does
            // nothing.
            val uploadAttachmentFlow = repository.uploadAssignmentAttachment(
                filePath, onStart = {
                    uiState.update { state -> state.copy(isLoading = true) }
                }, onComplete = {
                    uiState.update { state -> state.copy(isLoading = false) }
                }, onProgress = {
                }, onError = {
                    uiState.update { state -> state.copy(isLoading = false) }
                    hideLoading("upload failed")
                }
            )

            // A response is used only when its message equals "Data retrieved" exactly; any other
            // response adds no attachment.
            uploadAttachmentFlow.collect { response ->
                if (response?.message.orDefault() == "Data retrieved") {
                    uiState.update { state -> state.copy(isLoading = false) }
                    addUploadedAttachment(response?.data)

                }
            }
        }
    }

    private fun addUploadedAttachment(attachmentItem: AttachmentDetailsModel?) {
        // The mime type comes from the URL, and PDF files share the VIDEO link type with video.
        val mimeType = ActivityFileUtils.getMimeTypeFromUrl(attachmentItem?.url)
        val uploaded =
            AttachmentUiModel(
                url = attachmentItem?.url.orDefault(),
                signedUrl = attachmentItem?.signedUrl.orDefault(),
                name = attachmentItem?.attachmentName.orDefault(),
                sizeInKb = attachmentItem?.size,
                attachmentType = when {
                    ActivityFileUtils.isImageMimeType(mimeType) -> AttachmentLink.IMAGE
                    ActivityFileUtils.isAudioMimeType(mimeType) -> AttachmentLink.AUDIO
                    ActivityFileUtils.isVideoMimeType(mimeType) || ActivityFileUtils.isPdfMimeType(
                        mimeType
                    ) -> AttachmentLink.VIDEO

                    else -> AttachmentLink.OTHER
                }
            )

        // The uploaded file is appended to the state's list, and lastUpdated is bumped to push a
        // new state.
        uiState.update { previousState ->
            previousState.copy(
                attachmentItem = previousState.attachmentItem.orEmpty() + uploaded,
                isShowLastItem = false,
                lastUpdated = System.currentTimeMillis()
            )
        }
    }

    /**
     * Images open in the image viewer and audio or video in the player. Anything else is trimmed,
     * URL-encoded and added as the url query of pdfUrl + "auth/viewer", then opened in
     * HelpActivity with documentName as the title resource id. pdfUrl must end with a separator,
     * since none is added before "auth".
     */
    fun openAttachment(attachmentUrl: String?, documentName: Int) {
        val mimeType = ActivityFileUtils.getMimeTypeFromUrl(attachmentUrl)

        when {
            ActivityFileUtils.isImageMimeType(mimeType) -> {
                // Handle image
                openImageViewer(attachmentUrl)
            }

            ActivityFileUtils.isAudioMimeType(mimeType) || ActivityFileUtils.isVideoMimeType(
                mimeType
            ) -> {
                // Handle audio/video
                navigateVideoPlayer(attachmentUrl)
            }

            else -> {
                val encodedUrl = attachmentUrl?.trim()?.let { it.urlEncode() }
                val url: String = preferenceManager.pdfUrl + "auth" + "/" + "viewer" + "?url=" + encodedUrl
                val extras = android.os.Bundle()
                extras.putString("extra.url", url)
                extras.putInt("extra.title.id", documentName)
                val navOptions = ActivityNavigationOptions().apply { this.extras = extras }
                navigate(ActivityNavigation(HelpActivity::class.java, false, navOptions))
            }
        }
    }

    /**
     * Public entry point for sending the current message and pending attachments; all checks are
     * in updateComments.
     */
    fun submitComments() {
        updateComments()
    }

}
