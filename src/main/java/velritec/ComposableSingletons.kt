/*
 * Holds composable lambdas as properties of one object, so each lambda is built once and every
 * caller gets the same instance. They fill slots such as icons and the pull-to-refresh indicator.
 */
package velritec

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.SwipeRefreshState

object ComposableSingletons {

    /**
     * Draws nothing; for a slot that must be given content but should stay empty.
     */
    val lambda1: @Composable () -> Unit = {}

    // Pull-to-refresh indicator drawn in the app's indicator colours.
    val lambda2: @Composable (SwipeRefreshState, Dp) -> Unit = { refreshing, triggerDistance ->
        SwipeRefreshIndicator(
            state = refreshing,
            refreshTriggerDistance = triggerDistance,
            scale = true,
            backgroundColor = colorResource(core.R.color.indicator_background),
            contentColor = colorResource(core.R.color.indicator_content)
        )
    }

    /**
     * Clear icon whose content description is the text "clear".
     */
    val lambda3: @Composable () -> Unit = {
        Icon(Icons.Default.Clear, "clear")
    }

    /**
     * The tint overrides the icon's default content colour.
     */
    val lambda4: @Composable () -> Unit = {
        Icon(
            Icons.Default.ArrowBack,
            "Back Arrow",
            tint = w0.G0_2.b.i(),
        )
    }
}
