/*
 * Paints the round badge behind a question number: a filled circle inside a thin ring, using one
 * colour pair when this index is selected and another otherwise.
 */
package pelvito.compose

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

class DrawBehindIndicator(
    private val index: Int,
    private val selectedIndex: Int
) {
    fun drawIndicatorBehind(drawScope: DrawScope) {
        // The fill radius of 24 px sits just inside the ring's 26 px radius.
        drawScope.drawCircle(
            color = Color(
                if (index == selectedIndex)
                    0xFFEFF9FB else 0xFFF3F4F6
            ),
            radius = 24f
        )
        // The ring's width is 2 dp converted to pixels through the scope's density, but both radii
        // are raw pixels, so ring thickness scales with density and circle size does not.
        drawScope.drawCircle(
            color = Color(
                if (index == selectedIndex)
                    0xFF147AFC else 0xFF6B7280
            ),
            radius = 26f,
            style = Stroke(
                width = with(drawScope) {
                    2.dp.toPx()
                }
            )
        )
    }
}
