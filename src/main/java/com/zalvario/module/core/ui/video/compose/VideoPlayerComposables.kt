/*
 * Holds reusable composable lambdas for the video player screen. Each is built once when the
 * object initializes and can be passed to any parameter that expects a composable slot.
 */
package com.zalvario.module.core.ui.video.compose

import Y5.ColorRes as b_2
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

/**
 * Composable lambdas shared by the video player screen.
 */
internal object VideoPlayerComposables {
    /**
     * Despite its name, this draws a circular progress indicator with 10dp padding, coloured from
     * the resource b_2.U.
     */
    val spacerLambda: @Composable () -> Unit = {
        CircularProgressIndicator(
            modifier = Modifier.padding(10.dp),
            color = colorResource(b_2.U),
        )
    }
    /**
     * Draws the default back-arrow icon, with "back" as its accessibility description.
     */
    val backIconLambda = @Composable {
        Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = "back",
        )
    }
    /**
     * Draws nothing, for slots that must be filled but should stay blank.
     */
    val emptyLambda = @Composable {}
}
