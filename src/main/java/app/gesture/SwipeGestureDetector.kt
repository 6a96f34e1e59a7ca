/*
 * Turns a raw touch stream into a swipe direction per gesture. onTouchEvent stores the down point
 * and reports a direction the first time a move goes beyond the device's scaled touch slop. On up
 * or cancel it reports NOT_DETECTED if no swipe was seen, then resets. The swiping flag ties these
 * steps together, so a gesture that ends normally yields one callback.
 */
package app.gesture

import android.content.Context
import android.view.MotionEvent
import android.view.ViewConfiguration

internal class SwipeGestureDetector(
    context: Context,
    private val onDirectionDetected: (SwipeDirection) -> Unit
) {

    private val touchSlop: Int
    private var downX: Float = 0.toFloat()
    private var downY: Float = 0.toFloat()
    private var swiping: Boolean = false

    /**
     * Screen y grows downward, so deltaY is flipped to make upward positive. The shifts map
     * atan2's -180..180 onto 0..360: a rightward swipe gives (0+180)+180 mod 360 = 0, and an
     * upward one gives 90.
     */
    private val angleBetween: (Float, Float, Float, Float) -> Double =
        { downX, downY, upX, upY ->
            val deltaX = (upX - downX).toDouble()
            val deltaY = (downY - upY).toDouble()
            val angleInDegrees = (Math.atan2(deltaY, deltaX) + Math.PI) * 180 / Math.PI
            (angleInDegrees + 180) % 360
        }

    private val directionBetween: (Float, Float, Float, Float) -> SwipeDirection =
        { downX, downY, upX, upY ->
            val angle = angleBetween(downX, downY, upX, upY)
            SwipeDirection.directionForAngle(angle)
        }


    init {
        val vc = ViewConfiguration.get(context)
        touchSlop = vc.scaledTouchSlop
    }

    private fun distanceFromDown(ev: MotionEvent): Float {
        val xDiff = ev.getX(0) - downX
        val yDiff = ev.getY(0) - downY
        return Math.sqrt((xDiff * xDiff + yDiff * yDiff).toDouble()).toFloat()
    }

    fun onTouchEvent(event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (!swiping) {
                    onDirectionDetected(SwipeDirection.NOT_DETECTED)
                }
                downX = 0f
                downY = 0f
                swiping = false
            }
            MotionEvent.ACTION_MOVE -> {
                // The direction runs from the down point to the first move past the slop, not to
                // where the finger lifts.
                if (!swiping && distanceFromDown(event) > touchSlop) {
                    swiping = true
                    onDirectionDetected(directionBetween(downX, downY, event.x, event.y))
                }
            }
        }
    }
}
