/*
 * Provides one shared composable lambda that draws the drawer button's text with fixed styling,
 * meant as the content slot of a Row-based button.
 */
package announcement

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R

/**
 * Because this is an object, the lambda is built once and every caller gets the same instance;
 * string, color and font are still resolved from resources on each composition.
 */
object ComposableSingletons {
    // Label shown inside the navigation drawer's button
    val buttonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.drawer_button_label),
            modifier = Modifier.padding(vertical = 4.dp),
            color = colorResource(R.color.drawer_button_text),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = FontFamily(Font(R.font.drawer_button_font))
        )
    }
}
