/*
 * Renders tooltip text from a format string resource, filled in with the item's warning data as a
 * string, in 10sp contrast color.
 */
package app.coursecard

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.zalvario.module.core.data.model.courses.course.CourseItem
import app.ids2.ColorRes
import app.ids2.ResourceIds

internal class TooltipWarningContent(
        private val item: CourseItem
) {
    @Composable
    fun render(tooltip: ColumnScope) {
        // The warning data is turned into a string with toString before it is passed as the format
        // argument.
        val message = stringResource(ResourceIds.warningMessage, item.warningData.toString())
        val fontSize = 10.sp
        Text(
                text = message,
                color = colorResource(ColorRes.contrastText),
                fontSize = fontSize
        )
    }
}
