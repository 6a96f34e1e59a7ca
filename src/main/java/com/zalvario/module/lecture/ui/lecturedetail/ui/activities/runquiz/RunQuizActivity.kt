package com.zalvario.module.lecture.ui.lecturedetail.ui.activities.runquiz

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.model.ContentStatus
import app.events.QuizFinishedEvent
import app.network.speed.SpeedTracker
import app.ui.base.BaseActivity
import app.ui.base.BaseViewModel
import com.zalvario.module.core.data.model.activities.quizlist.QuizAttachmentItem
import com.zalvario.module.lecture.R
import lecture.quiz.adapter.QuizQuestionAdapter
import lecture.submitconfirm.RunQuizViewModel
import lecture.submitconfirm.SubmitConfirmDialog
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel
import quiz.attachments.QuizAttachmentAdapter
import quiz.options.QuizResultAdapter
import java.io.File

/**
 * Answers an (older-style) quiz, or shows its result once completed. The view model reads the
 * extras "key activity item", "key_activity_type" and "key_program_id" (what every opener gives); the
 * title is the loaded quiz's name. Audio playback state is kept here and shared by all attachment rows.
 */
class RunQuizActivity : BaseActivity<BaseViewModel>(R.layout.activity_run_quiz) {

    // RunQuizViewModel is internal, so the base class only sees it as a BaseViewModel.
    private val quizViewModel: RunQuizViewModel by viewModel()
    override val viewModel: BaseViewModel get() = quizViewModel

    var mediaPlayer: MediaPlayer? = null
    var currentHolder: QuizAttachmentAdapter.AudioViewHolder? = null
    var playbackPosition: Int = -1
    var progressHandler: Handler? = Handler(Looper.getMainLooper()) { message ->
        if (message.what == HANDLER_FOR_PROGRESS) updatePlaybackProgress()
        true
    }
    private var currentAttachment: QuizAttachmentItem? = null

    private val recycler: RecyclerView by lazy { findViewById(R.id.ui_rv_run_quiz) }
    private val progress: ProgressBar by lazy { findViewById(R.id.ui_pb_run_quiz) }
    private val submitButton: View by lazy { findViewById(R.id.ui_btn_run_quiz_submit) }
    private var questionAdapter: QuizQuestionAdapter? = null
    private var resultAdapter: QuizResultAdapter? = null

    fun getCurrentAttachment(): QuizAttachmentItem? = currentAttachment

    fun setCurrentAttachment(item: QuizAttachmentItem?) {
        currentAttachment = item
    }

    fun resetHolderView(holder: QuizAttachmentAdapter.AudioViewHolder?) {
        holder ?: return
        holder.seekBar.progress = 0
        holder.seekBar.isEnabled = false
        holder.playPauseView.setImageResource(R.drawable.baseline_play_icon)
    }

    fun resetMediaState() {
        progressHandler?.removeMessages(HANDLER_FOR_PROGRESS)
        mediaPlayer?.release()
        mediaPlayer = null
        resetHolderView(currentHolder)
        currentHolder = null
        playbackPosition = -1
        currentAttachment = null
    }

    private fun updatePlaybackProgress() {
        val player = mediaPlayer ?: return
        currentHolder?.seekBar?.progress = player.currentPosition
        if (player.isPlaying) {
            progressHandler?.sendEmptyMessageDelayed(HANDLER_FOR_PROGRESS, 100)
        } else {
            currentHolder?.playPauseView?.setImageResource(R.drawable.baseline_play_icon)
        }
    }

    override fun setUpViews() {
        findViewById<View>(R.id.ui_ib_run_quiz_back).setOnClickListener { goBack() }
        recycler.layoutManager = LinearLayoutManager(this)
        submitButton.setOnClickListener {
            SubmitConfirmDialog().apply {
                onConfirm = {
                    showProgress()
                    quizViewModel.submitQuiz()
                }
            }.show(supportFragmentManager, "SubmitConfirmDialog")
        }

        quizViewModel.getQuizResponseLiveData().observe(this) { response ->
            progress.visibility = View.GONE
            val data = response?.data
            data?.let { findViewById<TextView>(R.id.ui_tv_run_quiz_title).text = it.name }
            when {
                data == null -> showSnackbar(response?.message)
                data.status == ContentStatus.COMPLETED.value -> {
                    progress.visibility = View.VISIBLE
                    quizViewModel.triggerViewResultLoad()
                }
                else -> {
                    resultAdapter = null
                    questionAdapter = QuizQuestionAdapter(this, data.questions, ::openAttachment, ::downloadAudio)
                    recycler.adapter = questionAdapter
                    // a submitted quiz (its options locked by the adapter) is not submitted again
                    val answered = data.questions?.any { it.questionAnswered == true } == true
                    submitButton.visibility = if (data.status == ContentStatus.STARTED.value && !answered) View.VISIBLE else View.GONE
                }
            }
        }
        quizViewModel.getViewResultLiveData().observe(this) { result ->
            progress.visibility = View.GONE
            submitButton.visibility = View.GONE
            questionAdapter = null
            resultAdapter = QuizResultAdapter(
                this, quizViewModel.getQuizType(), quizViewModel.getProgramId(), result?.activityList,
                ::openAttachment, ::downloadAudio
            )
            recycler.adapter = resultAdapter
        }
        quizViewModel.getSubmitResultLiveData().observe(this) { result ->
            hideProgress()
            if (result?.status == true) {
                quizViewModel.setSubmitted(true)
                // sticky: the list that opened the quiz is stopped and hears it as it starts again
                EventBus.getDefault().postSticky(QuizFinishedEvent)
                showInfoSnackbar(result.message)
                quizViewModel.triggerQuizLoad()
            } else {
                showSnackbar(result?.message)
            }
        }

        quizViewModel.setAudioDirectory(filesDir)
        quizViewModel.processIntent(intent)
    }

    private fun openAttachment(item: QuizAttachmentItem?) {
        val link = item?.link ?: return
        val mime = MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(link)).orEmpty()
        if (mime.startsWith("video")) quizViewModel.navigateVideoPlayer(link) else quizViewModel.openImageViewer(link)
    }

    /**
     * Audio is stored as ActivityAudios/<attachmentId>.<ext> under the directory given to the
     * view model, where it links downloaded files back to their attachments.
     */
    private fun downloadAudio(item: QuizAttachmentItem?) {
        item ?: return
        val folder = File(filesDir, "ActivityAudios").apply { mkdirs() }
        val name = "${item.attachmentId}.${MimeTypeMap.getFileExtensionFromUrl(item.link.orEmpty())}"
        quizViewModel.downloadAudioFile(
            File(folder, name) to name,
            item,
            { runOnUiThread { recycler.adapter?.notifyDataSetChanged() } },
            { current, total ->
                runOnUiThread {
                    questionAdapter?.updateDownloadState(total, current, item)
                    resultAdapter?.updateAttachmentProgress(total, current, item)
                }
            },
            { runOnUiThread { recycler.adapter?.notifyDataSetChanged() } },
        )
    }

    override fun onStop() {
        super.onStop()
        resetMediaState()
    }

    override fun onPoorNetworkSpeed(speed: SpeedTracker) {
    }

    private companion object {
        const val HANDLER_FOR_PROGRESS = 1845
    }
}
