/*
 * Supplies one composable lambda that draws the swipe-to-refresh indicator. It hands Accompanist's
 * SwipeRefreshIndicator its state and trigger distance, turns scaling on, and takes both colors
 * from ColorRes.
 */
package app.remarks.attachment

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import app.ids2.ColorRes
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.SwipeRefreshState

object RefreshScreenComposables {

    /**
     * refreshing carries the SwipeRefreshState and progress carries the Dp trigger distance.
     */
    val refreshIndicatorContent: @Composable (SwipeRefreshState, Dp) -> Unit = { refreshing, progress ->
        SwipeRefreshIndicator(
            state = refreshing,
            refreshTriggerDistance = progress,
            scale = true,
            backgroundColor = colorResource(id = ColorRes.refreshIndicatorBackground),
            contentColor = colorResource(id = ColorRes.refreshIndicatorContent)
        )
    }
}
