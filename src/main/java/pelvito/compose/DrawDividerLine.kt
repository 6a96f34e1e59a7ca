/*
 * Draws a light gray horizontal divider spanning the full width along the bottom of the draw area.
 */
package pelvito.compose

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

// Class: DrawDividerLine
internal object DrawDividerLine : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        // Converting with the scope's density means that at density 2.0 the stroke is 2 px and its
        // center sits 1 px above the bottom.
        val strokeWidthPx = with(drawScope) { 1.dp.toPx() }
        // Line runs along the bottom edge, kept fully inside the bounds
        val yPos = drawScope.size.height - strokeWidthPx / 2
        drawScope.drawLine(
            color = Color.LightGray,
            start = Offset(0f, yPos),
            end = Offset(drawScope.size.width, yPos),
            strokeWidth = strokeWidthPx
        )
    }
}
