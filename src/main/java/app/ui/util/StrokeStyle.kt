/*
 * Holds line width, cap shape and optional glow radius for drawn strokes.
 */
package app.ui.util

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.StrokeCap as l1_2

data class StrokeStyle(
    val width: Dp = 4.dp,
    val strokeCap: l1_2 = l1_2.Round,
    val glowRadius: Dp? = 4.dp
)
