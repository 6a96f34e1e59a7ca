/*
 * Provides Compose slot lambdas for a student group list: a search hint and the contents of two
 * buttons, one with the add string and one with the clear string.
 */
package imageverify

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ids2.ColorRes
import app.ids2.FontRes
import app.ids2.ResourceIds

object StudentGroupListComposables{
    /**
     * Uses a hard-coded English literal rather than a string resource, so it does not follow the
     * device locale; 8 dp start padding, 12 sp.
     */
    val searchHintText: @Composable () -> Unit = {
        Text(
            text = "Search Students Name & ID",
            modifier = Modifier.padding(start = 8.dp),
            color = Color.Black.copy(alpha = 0.54f),
            fontSize = 12.sp
        )
    }
    /**
     * The RowScope receiver fits a Material 3 button content slot; 16 sp, FontRes.inter_semibold,
     * colored ColorRes.color_F0592B.
     */
    val primaryButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(ResourceIds.add),
            color = colorResource(ColorRes.color_F0592B),
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(FontRes.inter_semibold))
        )
    }
    /**
     * Same size and font as primaryButtonContent, but colored with ColorRes.admin_primary_variant.
     */
    val secondaryButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(ResourceIds.clear),
            color = colorResource(ColorRes.admin_primary_variant),
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(FontRes.inter_semibold))
        )
    }
}
