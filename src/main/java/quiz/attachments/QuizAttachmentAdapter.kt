/*
 * Feeds a RecyclerView of quiz question attachments, choosing an audio, video, image or default
 * row from the file type of each attachment's link. Image and video rows load a thumbnail and pass
 * clicks to onAttachmentClick; audio rows either request a download through onDownloadAudio or
 * play the local file. Playback state lives on the hosting RunQuizActivity, not in the adapter:
 * its mediaPlayer, playbackPosition, currentHolder and progressHandler are read and replaced here,
 * so one audio row at a time plays and tracks progress. updateAudioProgress syncs that row's seek
 * bar and icon and, while audio plays, posts a delayed message to keep ticking.
 */
package quiz.attachments

import android.media.MediaPlayer
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.SeekBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView

import app.ui.ThumbnailLoader
import app.ui.setInvisible
import app.ui.show
import app.ui.base.ItemViewHolder
import app.utils.StringUtils

import com.zalvario.module.core.data.model.activities.quizlist.QuizAttachmentItem
import com.zalvario.module.lecture.R
import com.zalvario.module.lecture.ui.lecturedetail.ui.activities.runquiz.RunQuizActivity

import java.io.File
import java.io.IOException
import java.util.ArrayList

/**
 * downloadingItem, total and downloaded describe the attachment being fetched; the row whose
 * attachmentId matches it shows a determinate bar instead of its controls.
 */
class QuizAttachmentAdapter(
    private val attachments: ArrayList<QuizAttachmentItem>?,
    private val activity: RunQuizActivity,
    private var downloadingItem: QuizAttachmentItem?,
    private var total: Int,
    private var downloaded: Int,
    private val onAttachmentClick: (item: QuizAttachmentItem?) -> Unit,
    private val onDownloadAudio: (item: QuizAttachmentItem?) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * The same message code is used to post and to remove progress ticks, so removeMessages
         * cancels only pending tick messages.
         */
        private const val HANDLER_FOR_PROGRESS = 1845
    }

    private fun bindAudioViewHolder(
        position: Int,
        holder: RecyclerView.ViewHolder,
        attachment: QuizAttachmentItem?
    ) {
        (holder as AudioViewHolder).apply {
            // Matching is by attachmentId, so the bar follows the item even if it is rebound at
            // another position. Example: total 2048 and downloaded 512 fill the bar to a quarter.
            if (downloadingItem != null && downloadingItem?.attachmentId == attachment?.attachmentId) {
                progressBar.isIndeterminate = false
                progressBar.max = total
                progressBar.progress = downloaded
            } else {
                // Not downloading: controls are restored in case this recycled view was last left
                // in the spinner state set by onClick.
                show(audioGroup)
                setInvisible(progressBar)

                if (TextUtils.isEmpty(attachment?.localDownloadedPath)) {
                    isPlaying = false
                    playPauseView.setImageResource(R.drawable.double_arrow_icon)
                } else {
                    isPlaying = true
                    // Only the row at playbackPosition becomes currentHolder and resumes progress
                    // updates; other local-audio rows are reset so a recycled view does not keep
                    // another row's seek position or pause icon.
                    if (position == activity.playbackPosition) {
                        activity.currentHolder = this
                        updateAudioProgress()
                    } else {
                        this@QuizAttachmentAdapter.activity.resetHolderView(this)
                    }
                }
            }
        }
    }

    private fun bindImageViewHolder(holder: RecyclerView.ViewHolder, attachment: QuizAttachmentItem?) {
        (holder as ImageViewHolder).apply {

            ThumbnailLoader.loadWithThumbnail(
                R.drawable.ic_location_card,
                questionImage,
                attachment?.link,
                activity
            )

            // The attachment captured at bind time is handed to the caller, which decides how to
            // open it.
            questionImage.setOnClickListener {
                onAttachmentClick.invoke(attachment)
            }

        }
    }

    private fun bindVideoViewHolder(holder: RecyclerView.ViewHolder, attachment: QuizAttachmentItem?) {
        (holder as VideoViewHolder).apply {

            ThumbnailLoader.loadWithPlaceholder(
                activity,
                app.R.drawable.bg_room_place_holder,
                videoView,
                attachment?.link
            )

            playButton.setOnClickListener {
                onAttachmentClick.invoke(attachment)
            }
        }
    }

    /**
     * MediaPlayer.create returns null when the file cannot be prepared, so the listener and start
     * calls are null-safe. When playback finishes, the activity resets its media state.
     */
    private fun playAudio(path: String?) {
        if (path != null) {
            try {
                activity.mediaPlayer =
                    MediaPlayer.create(activity, Uri.fromFile(File(path)))
                activity.mediaPlayer?.let {
                    it.setOnCompletionListener {
                        activity.resetMediaState()
                    }
                }
                activity.mediaPlayer?.start()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    private fun updateAudioProgress() {

        val duration = activity.mediaPlayer?.duration

        // The seek bar range is the track duration in milliseconds, or 0 with no player. Example:
        // duration 30000 and currentPosition 12000 place the thumb at 40 percent.
        activity.currentHolder?.seekBar?.max = duration ?: 0

        activity.currentHolder?.seekBar?.progress = activity.mediaPlayer?.currentPosition ?: 0

        activity.currentHolder?.seekBar?.isEnabled = true

        // While audio plays, a tick is scheduled 100 ms ahead on the activity's handler; once
        // paused or stopped, pending ticks are removed and the play icon is shown.
        if (activity.mediaPlayer?.isPlaying == true) {
            activity.progressHandler?.sendEmptyMessageDelayed(HANDLER_FOR_PROGRESS, 100)
            activity.currentHolder?.playPauseView?.setImageResource(R.drawable.pause_icon)
        } else {
            activity.progressHandler?.removeMessages(HANDLER_FOR_PROGRESS)
            activity.currentHolder?.playPauseView?.setImageResource(R.drawable.baseline_play_icon)
        }
    }

    inner class AudioViewHolder(parentView: View) :
        RecyclerView.ViewHolder(parentView),
        View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {

        val playPauseView: AppCompatImageView = parentView.findViewById(R.id.ivPlayPause)
        val seekBar: AppCompatSeekBar = parentView.findViewById(R.id.uiSbAudioProgress)
        val progressBar: ProgressBar = parentView.findViewById(R.id.uiPbDownload)
        val audioGroup: Group = parentView.findViewById(R.id.uiGroupAudio)

        // True once the audio file is available locally
        var isPlaying: Boolean = false

        init {
            playPauseView.setOnClickListener(this)
            seekBar.setOnSeekBarChangeListener(this)
            // Stays disabled until updateAudioProgress runs for this row, so a drag cannot seek a
            // player started from another row.
            seekBar.isEnabled = false
        }

        override fun onClick(v: View?) {

            val item = attachments?.get(adapterPosition)

            if (isPlaying) {
                // Tapping a different attachment than the activity's current one resets the shared
                // media state before the toggle-or-start decision below.
                if (activity.getCurrentAttachment()?.attachmentId != item?.attachmentId) {
                    activity.resetMediaState()
                }

                // Tapping the row already at playbackPosition only toggles pause and resume on the
                // existing player.
                if (adapterPosition == activity.playbackPosition) {
                    if (activity.mediaPlayer != null && activity.mediaPlayer?.isPlaying == true) {
                        activity.mediaPlayer?.pause()
                    } else {
                        activity.mediaPlayer?.start()
                    }
                } else {
                    // Switching rows: the old row's view is reset and its player released before
                    // this row becomes currentHolder and a new player is created for its file.
                    activity.playbackPosition = adapterPosition
                    if (activity.mediaPlayer != null) {
                        if (activity.currentHolder != null) {
                            activity.resetHolderView(activity.currentHolder)
                        }
                        activity.mediaPlayer?.release()
                    }
                    activity.currentHolder = this

                    try {
                        activity.setCurrentAttachment(item)
                        playAudio(item?.localDownloadedPath)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                // Runs after every play, pause or switch so the icon, seek bar and tick loop match
                // the player's new state.
                updateAudioProgress()
            } else {
                // No local file yet: controls are hidden, an indeterminate spinner is shown and
                // the item is handed to onDownloadAudio; bindAudioViewHolder shows a determinate
                // bar once downloadingItem matches this item.
                setInvisible(audioGroup)
                show(progressBar)
                progressBar.isIndeterminate = true
                onDownloadAudio.invoke(item)
            }
        }

        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // Only user drags seek; the programmatic progress updates in updateAudioProgress also
            // fire this callback with fromUser false, and those must not seek the player.
            if (fromUser) {
                activity.mediaPlayer?.seekTo(progress)
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
        }
    }

    inner class VideoViewHolder(parentView: View) :
        RecyclerView.ViewHolder(parentView) {

        val playButton: AppCompatImageView =
            parentView.findViewById(R.id.uiIvPlay)
        val videoView: AppCompatImageView = parentView.findViewById(R.id.uiIvVideoView)
    }

    inner class ImageViewHolder(parentView: View) :
        RecyclerView.ViewHolder(parentView) {

        val questionImage: AppCompatImageView = parentView.findViewById(R.id.uiIvQuestionImage)
    }

    override fun getItemCount(): Int {
        return attachments?.count() ?: 0
    }

    // 3 = no link, 2 = image, 1 = video, 0 = audio
    override fun getItemViewType(position: Int): Int {
        val link = attachments?.get(position)?.link
        // The empty check comes first, so a missing link is type 3 whatever getLinkType returns;
        // unrecognized types also fall through to 3.
        val linkType = StringUtils.getLinkType(link)
        return when {
            TextUtils.isEmpty(link) -> 3
            StringUtils.isImageType(linkType) -> 2
            StringUtils.isVideoType(linkType) -> 1
            StringUtils.isAudioType(linkType) -> 0
            else -> 3
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val attachment = attachments?.get(position)
        // Type 3 rows use the default layout and receive no data binding.
        when (holder.itemViewType) {
            0 -> bindAudioViewHolder(position, holder, attachment)
            1 -> bindVideoViewHolder(holder, attachment)
            2 -> bindImageViewHolder(holder, attachment)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                val view = inflater.inflate(
                    R.layout.item_qub_audio_attachment,
                    parent,
                    false
                )
                AudioViewHolder(view)
            }

            1 -> {
                val view = inflater.inflate(
                    R.layout.item_qub_video_attachment,
                    parent,
                    false
                )
                VideoViewHolder(view)
            }

            2 -> {
                val view = inflater.inflate(
                    R.layout.item_qub_image_attachment,
                    parent,
                    false
                )
                ImageViewHolder(view)
            }

            else -> {
                val view = inflater.inflate(
                    app.R.layout.item_attach_default,
                    parent,
                    false
                )
                ItemViewHolder(view)
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // If the recycled view sits at playbackPosition, the current holder's visuals are reset
        // and currentHolder is cleared, so progress updates stop writing into a view that will be
        // rebound to another item.
        if (activity.playbackPosition == holder.adapterPosition) {
            activity.resetHolderView(activity.currentHolder)
            activity.currentHolder = null
        }
    }
}
