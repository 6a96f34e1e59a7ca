/*
 * Draws a rounded bar along the right edge of the content, fading it in over 150 ms while
 * state.d() is true and out over 500 ms once it turns false. The bar's position and length come
 * from the entries of state.q().b(), using the first entry's index and the entry count, each
 * scaled by the content height divided by state.q().a().
 */
package app.announcement.compose

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.dp
import R.F_2
import w0.G0_2

internal class ScrollbarModifierLambda(
    private val state: F_2,
    private val width: Float,
) {
    private fun State<Float>.readAlpha(): Float = this.value

    @Composable
    fun Modifier.scrollbarModifier(): Modifier {
        // Both the target alpha and the tween length are chosen from state.d() when this composes.
        val scrollAlpha = animateFloatAsState(
            targetValue = if (state.d()) 1f else 0f,
            animationSpec = tween(
                durationMillis = if (state.d()) 150 else 500
            ),
        )
        val scrollbarWidth = width.dp
        fun scrollbarAlpha(): Float = scrollAlpha.readAlpha()
        return drawWithContent {
            // The content is drawn first, so the bar is painted over it.
            drawContent()

            val firstVisibleElementIndex =
                state.q().b().firstOrNull()?.index

            // Drawing goes on while the fading alpha is still above zero, so the bar fades out
            // instead of vanishing; an empty entry list draws nothing.
            val needDrawScrollbar =
                state.d() || scrollbarAlpha() > 0.0f

            if (needDrawScrollbar && firstVisibleElementIndex != null) {
                // Example: a height of 1000 px and a state.q().a() of 20 give 50 px per entry, so
                // a first index of 4 with 6 entries puts the bar at y 200 with a height of 300.
                val elementHeight =
                    this.size.height / state.q().a()
                val scrollbarOffsetY =
                    firstVisibleElementIndex * elementHeight
                val scrollbarHeight =
                    state.q().b().size * elementHeight

                // The x position is the content width minus the bar width, which keeps the bar
                // flush with the right edge.
                drawRoundRect(
                    color = G0_2.b.e(),
                    topLeft = Offset(
                        this.size.width - scrollbarWidth.toPx(),
                        scrollbarOffsetY
                    ),
                    size = Size(
                        scrollbarWidth.toPx(),
                        scrollbarHeight
                    ),
                    cornerRadius = CornerRadius(36.dp.toPx(), 36.dp.toPx()),
                    alpha = scrollbarAlpha()
                )
            }
        }
    }
}
