/*
 * Draws a down-arrow icon tinted with the icon_tint color resource. The icon is scaled by whatever
 * factor LmsOverviewComponents.getTitleScale returns for the titleScale state. The tint is
 * resolved through colorResource each time render composes, so it follows the current resource
 * configuration.
 */
package app.lms.overview

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.colorResource
import app.R

internal class LabelTextContent(
    private val titleScale: State<Float>
) {
    @Composable
    fun render() {
        val color = colorResource(id = R.color.icon_tint)
        Icon(
            imageVector = Icons.Default.KeyboardArrowDown,
            contentDescription = "",
            modifier = Modifier.scale(LmsOverviewComponents.getTitleScale(titleScale)),
            tint = color
        )
    }
}
