/*
 * Names four swipe directions plus NOT_DETECTED, and maps an angle in degrees to one of them.
 */
package app.gesture

internal enum class SwipeDirection {
    NOT_DETECTED,
    UP,
    DOWN,
    LEFT,
    RIGHT;

    companion object {
        fun directionForAngle(angle: Double): SwipeDirection {
            // The first matching range wins, so a shared bound such as 45.0 gives RIGHT; angles
            // outside 0..360 give NOT_DETECTED.
            return when (angle) {
                in 0.0..45.0 -> RIGHT
                in 45.0..135.0 -> UP
                in 135.0..225.0 -> LEFT
                in 225.0..315.0 -> DOWN
                in 315.0..360.0 -> RIGHT
                else -> NOT_DETECTED
            }
        }
    }
}
