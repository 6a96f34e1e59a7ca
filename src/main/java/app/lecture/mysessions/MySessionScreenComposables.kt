/*
 * Builds small Compose UI pieces for a sessions screen, each written as a composable function
 * inside a nested object and mirrored by a property holding a composable lambda that only forwards
 * to that function. The pieces draw a refresh indicator, a white back arrow, a text label and a
 * merged-session tag, with most of their strings and colours taken from resource ids. Since every
 * piece is @Composable, the lambdas can only be invoked from inside a composition.
 */
package app.lecture.mysessions

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ids.IconIds
import app.ids2.ColorRes
import app.ids2.ResourceIds
import e9.a
import e9.i_2

object MySessionScreenComposables {

    object RefreshIndicatorLambda {
        @Composable
        fun renderRefreshIndicator(state: i_2, refreshHeaderHeightDp: Dp) {
            // Passes state and header height straight through, with scale set to true and the
            // background and shadow colours resolved from resources on each recomposition.
            a(
                state,
                refreshHeaderHeightDp,
                scale = true,
                backgroundColor = colorResource(ColorRes.indicatorBackground),
                shadowColor = colorResource(ColorRes.accent)
            )
        }
    }

    /**
     * The property's parameter types match renderRefreshIndicator, so the lambda forwards both
     * arguments unchanged.
     */
    val refreshIndicatorLambda: @Composable (i_2, Dp) -> Unit = { state: i_2, refreshHeaderHeightDp: Dp -> RefreshIndicatorLambda.renderRefreshIndicator(state, refreshHeaderHeightDp) }

    object BackArrowLambda {
        @Composable
        fun renderBackArrow() {
            Icon(
                imageVector = Icons.Default.ArrowBack,
                contentDescription = "Back Arrow",
                tint = Color.White
            )
        }
    }

    val backArrowLambda: @Composable () -> Unit = { BackArrowLambda.renderBackArrow() }

    /**
     * Renders text, not an icon: the sessionsLabel string at 16sp inside 7dp of padding.
     */
    object IconLambda {
        @Composable
        fun renderIcon() {
            Text(
                text = stringResource(ResourceIds.sessionsLabel),
                modifier = Modifier.padding(7.dp),
                fontSize = 16.sp
            )
        }
    }

    val iconLambda: @Composable () -> Unit = { IconLambda.renderIcon() }

    object SessionLabelLambda {
        @Composable
        fun renderSessionLabel() {
            // Vertical centring lines the 12dp icon up with the 12sp text, and both take the
            // accent colour.
            Row(
                modifier = Modifier.padding(2.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(IconIds.mergedSession),
                    contentDescription = "merged session",
                    modifier = Modifier.size(12.dp),
                    tint = colorResource(ColorRes.accent)
                )
                Text(
                    text = stringResource(ResourceIds.mergedSessionLabel),
                    modifier = Modifier.padding(1.dp),
                    color = colorResource(ColorRes.accent),
                    fontSize = 12.sp
                )
            }
        }
    }

    val sessionLabelLambda: @Composable () -> Unit = { SessionLabelLambda.renderSessionLabel() }
}
