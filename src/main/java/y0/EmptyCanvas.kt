/*
 * Implements y0_2 with a class in which every override throws UnsupportedOperationException, so
 * any drawing routed through it fails at the first call. It holds no state, so no order of calls
 * matters.
 */
package y0

import v0.h_2
import w0.M0_2
import w0.U0_2
import w0.X0_2
import w0.y0_2

// Canvas that supports no operation: every call throws.
class EmptyCanvas : y0_2 {
    /**
     * An expression body of throw gives an inferred return type of Nothing. Nothing fits whatever
     * return type y0_2 declares, and the same holds for every override below.
     */
    override fun a(path: X0_2, clipOp: Int) = throw UnsupportedOperationException()

    override fun b(left: Float, top: Float, right: Float, bottom: Float, clipOp: Int) =
        throw UnsupportedOperationException()

    override fun c(dx: Float, dy: Float) = throw UnsupportedOperationException()

    override fun d(sx: Float, sy: Float) = throw UnsupportedOperationException()

    override fun e(center: Long, radius: Float, paint: U0_2) =
        throw UnsupportedOperationException()

    /**
     * Non-null reference parameters such as bounds and paint get Kotlin's entry null check. A Java
     * caller passing null therefore gets NullPointerException rather than
     * UnsupportedOperationException.
     */
    override fun f(bounds: h_2, paint: U0_2) = throw UnsupportedOperationException()

    override fun g(path: X0_2, paint: U0_2) = throw UnsupportedOperationException()

    override fun h() = throw UnsupportedOperationException()

    override fun i(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        radiusX: Float,
        radiusY: Float,
        paint: U0_2
    ) = throw UnsupportedOperationException()

    override fun j(p1: Long, p2: Long, paint: U0_2) =
        throw UnsupportedOperationException()

    override fun k() = throw UnsupportedOperationException()

    override fun l(degrees: Float) = throw UnsupportedOperationException()

    override fun n(left: Float, top: Float, right: Float, bottom: Float, paint: U0_2) =
        throw UnsupportedOperationException()

    override fun o() = throw UnsupportedOperationException()

    override fun q() = throw UnsupportedOperationException()

    override fun r(image: M0_2, topLeftOffset: Long, paint: U0_2) =
        throw UnsupportedOperationException()

    override fun s(matrix: FloatArray) = throw UnsupportedOperationException()

    override fun t(
        image: M0_2,
        srcOffset: Long,
        srcSize: Long,
        dstOffset: Long,
        dstSize: Long,
        paint: U0_2
    ) = throw UnsupportedOperationException()

    /**
     * This override takes eight arguments, but like the shorter ones it throws without reading any
     * of them.
     */
    override fun v(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        startAngle: Float,
        sweepAngle: Float,
        useCenter: Boolean,
        paint: U0_2
    ) = throw UnsupportedOperationException()
}
