/*
 * Drives an injected ExoPlayer from an Intent: the player is prepared at construction,
 * handleIntent loads the URL and title extras, and the resulting VideoPlayerState is published as
 * a read-only StateFlow. The player is released when the ViewModel is cleared.
 */
package app.player

import android.content.Intent
import android.util.Log
import app.ui.base.BaseViewModel
import app.ui.util.orDefault
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer

class VideoPlayerViewModel(val player: ExoPlayer) : BaseViewModel() {

    private var mutableState = MutableStateFlow(VideoPlayerState())

    val state = mutableState.asStateFlow()

    init {
        player.prepare()
    }

    private fun loadVideo(url : String?, name: String?) {
        Log.e("videoUri","video Uri : $url")
        player.run {
            setMediaItem(MediaItem.fromUri(url.orDefault()))
            setPlayWhenReady(true)
        }
        // update applies the copy atomically, and loading turns false as soon as the media item is
        // set, before playback has actually begun.
        mutableState.update { state ->
            state.copy(isLoading = false, title = name.orDefault())
        }
    }

    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
        // Missing extras arrive as null and are passed through orDefault inside loadVideo.
        loadVideo(intent.getStringExtra("extra.url"), intent.getStringExtra("extra.title"))
    }


    override fun onCleared() {
        super.onCleared()
        // The player is passed in, so it is only handed player.release() here, after the base cleanup.
        player.release()
    }
}
