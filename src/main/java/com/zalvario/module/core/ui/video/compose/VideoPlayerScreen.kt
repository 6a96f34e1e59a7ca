/*
 * Shows a video screen driven by a view model. VideoPlayerRoute collects the model's state and
 * passes its loading flag, title, player and a back callback to VideoPlayerScreen. The screen's
 * only own state is the last lifecycle event of its host. It stacks a toolbar over a black area
 * hosting a Media3 PlayerView, and shows a dialog on top while loading. A lifecycle observer
 * stores each event in Compose state, and the PlayerView update block reads it, so each new event
 * reruns that block to resume or pause the view.
 */
package com.zalvario.module.core.ui.video.compose

import android.widget.FrameLayout
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import app.player.VideoPlayerViewModel

@Composable
fun VideoPlayerRoute(viewModel: VideoPlayerViewModel) {
    // collectAsState recomposes the route on every emission, so the screen always gets the latest
    // loading flag and title; the player comes straight from the view model, not from this state.
    val viewState by viewModel.state.collectAsState()

    VideoPlayerScreen(
        isLoading = viewState.isLoading,
        title = viewState.title,
        player = viewModel.player,
        onNavigateBack = { viewModel.navigateHome() },
    )
}

@Composable
fun VideoPlayerScreen(
    modifier: Modifier = Modifier,
    isLoading: Boolean,
    title: String,
    player: Player? = null,
    onNavigateBack: () -> Unit,
) {
    // Starts at ON_CREATE, which the update block ignores, so nothing is resumed or paused until a
    // later event is stored. Keeping it in state is what makes the update block run again.
    var lifecycle by remember { mutableStateOf(Lifecycle.Event.ON_CREATE) }
    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed on the owner: if the owner changes, the old observer is removed and a new one is added
    // to the new owner. Removing it in onDispose stops events from writing into this state after
    // the screen leaves composition.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            lifecycle = event
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // Blocking dialog while loading; it cannot be dismissed by the user
    AnimatedVisibility(visible = isLoading) {
        // Both dismiss flags are off and onDismissRequest does nothing, so back presses and
        // outside taps leave it open; it goes away only when isLoading turns false.
        Dialog(
            onDismissRequest = {},
            properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
        ) {
            Surface(
                modifier = modifier.padding(5.dp),
                shape = RoundedCornerShape(10.dp),
            ) {
                VideoPlayerComposables.spacerLambda()
            }
        }
    }

    Column(
        modifier = modifier.fillMaxSize(),
    ) {
        // Simple Toolbar
        Surface(
            modifier = modifier.fillMaxWidth(),
            content = {
                Row(
                    modifier = modifier
                        .fillMaxWidth()
                        .padding(15.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    IconButton(
                        onClick = { onNavigateBack() },
                        modifier = modifier.size(22.dp),
                    ) {
                        VideoPlayerComposables.backIconLambda()
                    }

                    // weight(1f) gives the title all the width left after the two 22dp items on
                    // either side, so the centered text sits in the middle of the row.
                    Text(
                        text = title,
                        modifier = modifier.weight(1f),
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                    )

                    // Same size as the back button, keeps the title balanced
                    Card(
                        modifier = modifier.size(22.dp)
                    ) { VideoPlayerComposables.emptyLambda() }
                }
            },
        )

        // Video content
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(Color.Black),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // factory runs once, so the view keeps the player passed at first composition; update
            // runs after creation and again whenever the lifecycle state changes.
            AndroidView(
                factory = { context ->
                    PlayerView(context).apply {
                        this.player = player
                        layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                        )
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                update = { view ->
                    when (lifecycle) {
                        // Only ON_RESUME and ON_PAUSE act; ON_CREATE, ON_START, ON_STOP and
                        // ON_DESTROY fall to the else branch and change nothing.
                        Lifecycle.Event.ON_RESUME -> {
                            view.onResume()
                        }

                        Lifecycle.Event.ON_PAUSE -> {
                            view.onPause()
                            // Pauses playback as well as the view; the ON_RESUME branch only
                            // resumes the view, so nothing in this block restarts playback.
                            view.player?.pause()
                        }

                        else -> Unit
                    }
                }
            )
        }
    }
}
