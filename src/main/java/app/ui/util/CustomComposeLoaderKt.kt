/*
 * Draws a spinning loader of two opposite arcs whose length animates toward sweepAngle or back to
 * zero. An infinite transition turns the whole canvas from 0 to 360 degrees every duration
 * milliseconds, while a separate Animatable holds the current arc length in degrees. A
 * LaunchedEffect changes that length whenever isAnimated changes, and on each frame the canvas
 * builds a gradient stroke with createStrokePaint and draws both arcs.
 */
package app.ui.util

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.rotate

/**
 *   @param modifier Modifier to apply to this layout node
 *   @param isAnimated if the lane has to grow to sweepAngle, otherwise it goes back to zero
 *   @param startColor color of the first part of lane
 *   @param endColor color of the second part of lane
 *   @param sweepAngle track sweep angle
 *   @param smooth if the lane change has to be animated instead of snapped
 *   @param style lane stroke style
 *   @param duration animation duration
 *
 */
@Composable
fun CustomCircleLoader(
    modifier: Modifier,
    isAnimated: Boolean,
    startColor: Color,
    endColor: Color = startColor,
    sweepAngle: Float = 140f,
    smooth: Boolean = true,
    style: StrokeStyle = StrokeStyle(),
    duration: Int = 1400
){

    val infiniteAnimation= rememberInfiniteTransition()

    // Linear easing with Restart gives a steady spin, and the step from 360 back to 0 degrees is
    // invisible.
    val currentState by infiniteAnimation.animateFloat(
        initialValue= 0f,
        targetValue= 360f,
        animationSpec= infiniteRepeatable(
            animation= tween(
                durationMillis = duration,
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Restart
        )
    )

    val currentPosition = remember{
        androidx.compose.animation.core.Animatable(initialValue = 0f)
    }

    // Keyed on isAnimated, so a change cancels any running length animation and starts a new one
    // from the current value, for example shrinking from 90 back to 0.
    LaunchedEffect(key1 = isAnimated) {
        val targetPosition = if (isAnimated) sweepAngle else 0f
        if (smooth) {
            currentPosition.animateTo(
                targetValue = targetPosition,
                animationSpec = tween(
                    durationMillis = duration,
                    easing = LinearEasing
                )
            )
        } else {
            currentPosition.snapTo(targetPosition)
        }
    }

    // The 1:1 aspect ratio keeps the drawing area square where constraints allow, so the arcs stay
    // circular.
    Canvas(modifier = modifier.rotate(currentState).aspectRatio(1f)){
        val colors= listOf(
            startColor,
            endColor
        )
        colors.forEachIndexed{ indx, color ->
            val startAngleOffset: Float = if (indx == 0) 0f else 180f
            rotate(startAngleOffset){
                // The gradient is transparent at angle 0 and reaches full color at the arc's end.
                // With a 140 degree arc, the color stop sits at 140 / 360 ≈ 0.39, so each arc
                // fades in along its length.
                val stroke = createStrokePaint(
                    style = style,
                    brush = Brush.sweepGradient(
                        0f to Color.Transparent,
                        currentPosition.value / 360f to color,
                        1f to Color.Transparent
                    )
                )
                drawContext.canvas.drawArc(
                    rect = size.toRect(),
                    startAngle = 0f,
                    sweepAngle = currentPosition.value,
                    useCenter = false,
                    paint = stroke
                )
            }
        }
    }
}

/**
 * Builds an anti-aliased stroke Paint from the style's width, cap and optional glow, with the
 * brush sized to this DrawScope.
 */
fun DrawScope.createStrokePaint(
    style: StrokeStyle,
    brush: Brush
): Paint {
    return (Paint().apply {
        isAntiAlias = true
        this.style = PaintingStyle.Stroke
        strokeWidth = style.width.toPx()
        strokeCap = style.strokeCap
        brush.applyTo(this@createStrokePaint.size, this, 1f)
        // Optional white glow around the stroke
        style.glowRadius?.let { glowRadius ->
            asFrameworkPaint().setShadowLayer(glowRadius.toPx(), 0f, 0f, android.graphics.Color.WHITE)
        }
    })
}
