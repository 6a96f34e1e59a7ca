/*
 * Holds ready-made composable lambdas for a pull-to-refresh indicator and a loading indicator,
 * each reading its colours from resources when it composes. The refresh lambda takes the swipe
 * state and trigger distance and passes them straight to the library indicator with scaling turned
 * on. The rounded white container lambda takes the accent progress indicator as its content, so
 * any change to that indicator also shows up inside the container.
 */
package app.lms.overview

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ids2.ColorRes
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.SwipeRefreshState

/**
 * Because this is a Kotlin object, each lambda is created once, on first access, and every caller
 * gets the same instance.
 */
internal object LmsOverviewSingletons {

    /** Refresh indicator drawn in the screen's colours. */
    val refreshIndicatorLambda: @Composable (SwipeRefreshState, Dp) -> Unit =
        { refreshing, f ->
            SwipeRefreshIndicator(
                state = refreshing,
                refreshTriggerDistance = f,
                scale = true,
                backgroundColor = colorResource(ColorRes.refreshIndicatorColor),
                contentColor = colorResource(ColorRes.accentColor)
            )
        }

    /** Indicator in the accent colour, padded by 16 dp. */
    val spacerLambda: @Composable () -> Unit =
        {
            CircularProgressIndicator(
                modifier = Modifier.padding(16.dp),
                color = colorResource(ColorRes.accentColor)
            )
        }

    /** Container with a 10 dp shape that hosts [spacerLambda]. */
    val dividerLambda: @Composable () -> Unit =
        {
            Surface(shape = RoundedCornerShape(10.dp), color = Color.White, content = spacerLambda)
        }
}
