package com.zalvario.elmeno.student.ui.assignmentmodule.addremarks.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

/**
 * Plays the media at [url] (a recorded remark or a video) in the player library's view with its
 * controls. The player pauses with the screen, resumes with it and is released when the component
 * leaves; [isVideo] gives the video its taller frame.
 */
@Composable
fun addRemarkComponent(url: String, isVideo: Boolean) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val lifecycleEvent = remember { mutableStateOf(Lifecycle.Event.ON_CREATE) }
    val player = remember(url) {
        ExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri(url))
            prepare()
        }
    }

    DisposableEffect(lifecycleOwner) {
        val observer = ExoPlayerScreenObserver(lifecycleEvent)
        lifecycleOwner.lifecycle.addObserver(observer)
        ExoPlayerScreenDisposable(lifecycleOwner, observer)
    }
    DisposableEffect(player) {
        onDispose { player.release() }
    }

    AndroidView(
        factory = { PlayerView(it).apply { this.player = player } },
        modifier = Modifier
            .fillMaxWidth()
            .height(if (isVideo) 240.dp else 96.dp),
        update = { view ->
            view.player = player
            when (lifecycleEvent.value) {
                Lifecycle.Event.ON_PAUSE -> {
                    view.onPause()
                    player.pause()
                }
                Lifecycle.Event.ON_RESUME -> view.onResume()
                else -> Unit
            }
        }
    )
}
