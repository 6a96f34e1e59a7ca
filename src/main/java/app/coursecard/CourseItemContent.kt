/*
 * Renders a course item's warning data as small centered text in the warning text color, inside a
 * box that fills all the space it is given.
 */
package app.coursecard

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalvario.module.core.data.model.courses.course.CourseItem
import app.ids2.ColorRes

internal class CourseItemContent(
   private val item: CourseItem
) {
    @Composable
    fun render() {
        // Using fillMaxSize with center alignment keeps the text centered in both directions,
        // however large the parent is.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = item.warningData.toString(),
                modifier = Modifier.padding(
                    start = 4.dp,
                    end = 4.dp,
                ),
                color = colorResource(ColorRes.warningText),
                fontSize = 10.sp,
                textAlign = TextAlign.Center,
            )
        }
    }
}
