/*
 * Keeps fixed composable lambdas as properties of one object, so each lambda is built once and can
 * be passed by reference. The object holds a swipe-refresh indicator styled from theme color
 * resources, two lambdas that draw nothing, and a semibold title text.
 */
package app.coursecard

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ids2.R
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.SwipeRefreshState

/**
 * Composable lambdas used by the course list screen.
 */
internal object ComposableSingletons {
    /**
     * Both arguments are passed straight to the indicator, with scale turned on. The colors are
     * read from resources on each composition, so they follow the resource values in effect.
     */
    val refreshingContent: @Composable (SwipeRefreshState, Dp) -> Unit = { refreshing, trigger ->
        SwipeRefreshIndicator(
            state = refreshing,
            refreshTriggerDistance = trigger,
            scale = true,
            backgroundColor = colorResource(R.color.md_theme_primary),
            contentColor = colorResource(R.color.md_theme_secondary),
        )
    }

    /**
     * Emits no UI, so any slot given this lambda stays empty.
     */
    val placeholder: @Composable () -> Unit = { }

    val placeholderPreview: @Composable () -> Unit = { }

    /**
     * The color is hard-coded black and ignores the theme. The 15 dp end padding leaves space
     * after the title.
     */
    val titleText: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.course_list_title),
            modifier = Modifier.padding(end = 15.dp),
            color = Color.Black,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}
