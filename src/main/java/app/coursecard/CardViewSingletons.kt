/*
 * Holds two shared composable row contents for the card views: an action button label in 16sp
 * contrast color, and the label for an empty level list.
 */
package app.coursecard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.ids2.ColorRes
import app.ids2.ResourceIds

object CardViewSingletons {
    val buttonLabel: @Composable RowScope.() -> Unit = {
        Text(
                text = stringResource(ResourceIds.actionButtonLabel),
                color = colorResource(ColorRes.contrastText),
                fontSize = 16.sp
        )
    }

    /**
     * LevelMenuContent uses this as the content of its one item that does nothing on click when
     * there are no levels.
     */
    val dropdownItemLabel: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(ResourceIds.emptyLevelsLabel))
    }
}
