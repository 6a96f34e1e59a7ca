/*
 * Holds a stroke's width, miter, cap, join and optional path effect as immutable values. Equality
 * and hashing cover all five fields, so two Stroke instances with the same settings compare equal.
 */
package y0

import w0.Y0_2
import w0.l1_2
import w0.m1_2

/**
 * The defaults are width 0, miter 4, the companion's cap and join, and a null pathEffect.
 */
class Stroke(
    val width: Float = 0.0f,
    val miter: Float = 4.0f,
    val cap: l1_2 = DefaultCap,
    val join: m1_2 = DefaultJoin,
    val pathEffect: Y0_2? = null
) : g_2() {

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is Stroke)
            return false
        if (this.width != other.width || this.miter != other.miter)
            return false
        if (this.cap != other.cap)
            return false
        if (this.join != other.join)
            return false
        if (pathEffect != other.pathEffect)
            return false
        return true
    }

    override fun hashCode(): Int {
        // This combines the fields in equals order with multiplier 31, and a null pathEffect adds
        // 0.
        var result = width.hashCode()
        result = 31 * result + miter.hashCode()
        result = 31 * result + cap.hashCode()
        result = 31 * result + join.hashCode()
        result = 31 * result + (pathEffect?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Stroke(width=$width, miter=$miter, cap=$cap, join=$join, pathEffect=$pathEffect)"
    }



    companion object {
        /**
         * DefaultCap is public while DefaultJoin stays private; both are computed once, when the
         * companion initializes.
         */
        val DefaultCap = l1_2.b.a()
        private val DefaultJoin = m1_2.b.b()
    }
}
