/*
 * Fills the draw area with a blue circle. With no radius or center given, drawCircle uses half the
 * shorter side and the area's center.
 */
package pelvito.compose

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

// Class: DrawCanvasBackground
internal object DrawCanvasBackground : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        drawScope.drawCircle(color = Color(0xFF147AFC))
    }
}
