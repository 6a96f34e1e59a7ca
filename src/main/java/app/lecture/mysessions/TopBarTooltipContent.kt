/*
 * Renders the top bar tooltip as small coloured text built from a string resource that takes the
 * given text.
 */
package app.lecture.mysessions

import Q.r_2
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.ids2.ColorRes
import app.ids2.ResourceIds

/**
 * Tooltip content of the course details top bar.
 */
class TopBarTooltipContent(
    private val text: String
) {
    /**
     * scope is not used, so the content depends only on text.
     */
    @Composable
    fun renderTooltipContent(scope: r_2) {
        // text is supplied as the format argument of the string resource.
        val tooltipText = stringResource(ResourceIds.topBarTooltipText, text)

        Text(
            text = tooltipText,
            color = colorResource(ColorRes.tooltipTextColor),
            fontSize = 10.sp
        )
    }
}
