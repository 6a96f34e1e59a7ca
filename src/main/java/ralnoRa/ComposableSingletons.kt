/*
 * Holds two fixed composable lambdas that render text from resources: a label for an input field
 * and a styled button caption, each reading its string and colour at composition time.
 */
package ralnoRa

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.ids2.ColorRes
import app.resources.FontRes
import app.ids2.ResourceIds

internal object ComposableSingletons {
    val lambda1: @Composable () -> Unit = {
        Text(
            stringResource(ResourceIds.inputLabel),
            color = colorResource(ColorRes.labelText)
        )
    }

    /**
     * Has a RowScope receiver so it can be passed as row content; the font family is built from a
     * font resource at a fixed 16 sp SemiBold.
     */
    val lambda2: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(ResourceIds.buttonLabel),
            color = colorResource(ColorRes.buttonText),
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = FontFamily(Font(FontRes.buttonFont))
        )
    }
}
