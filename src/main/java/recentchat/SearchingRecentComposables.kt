/*
 * Holds three reusable composable lambdas: an empty one, a 20 dp progress spinner in the loader
 * colour, and a rounded surface wrapping that spinner.
 */
package recentchat

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.ids2.ColorRes

object SearchingRecentComposables {
    val placeholder: @Composable () -> Unit = @Composable {}

    val spacer: @Composable () -> Unit = @Composable {
        CircularProgressIndicator(modifier = Modifier.size(20.dp), color = colorResource(ColorRes.loaderColor))
    }

    /**
     * Uses spacer as its content, so both show the same indicator.
     */
    val button: @Composable () -> Unit = @Composable {
        Surface(shape = RoundedCornerShape(10.dp), content = spacer)
    }
}
