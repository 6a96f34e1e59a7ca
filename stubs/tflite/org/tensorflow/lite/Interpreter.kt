// Stand-in for TensorFlow Lite's Interpreter (org.tensorflow:tensorflow-lite): its native code does not load on the
// JVM. Only the members the app calls. It runs the stand-in's plain face model (see the model file in the app's
// assets): the output vector is the input picture pooled into a square grid of cells, one value per cell and
// colour channel (the mean over the cell), so the same face gives the same vector and another face another one.
package org.tensorflow.lite

import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.sqrt

class Interpreter(model: ByteBuffer) {

    init {
        require(model.capacity() > 0) { "The model file is empty" }
    }

    /** [input]: a buffer of side x side x 3 floats; [output]: an array holding one FloatArray of cells x 3 values. */
    fun run(input: Any, output: Any) {
        val pixels = (input as ByteBuffer).duplicate().order(ByteOrder.nativeOrder()).apply { rewind() }.asFloatBuffer()
        @Suppress("UNCHECKED_CAST")
        val out = (output as Array<FloatArray>)[0]
        val side = sqrt(pixels.remaining() / 3.0).toInt()
        val grid = sqrt(out.size / 3.0).toInt()
        require(side * side * 3 == pixels.remaining() && grid * grid * 3 == out.size) { "Unexpected input or output shape" }
        out.fill(0f)
        val counts = IntArray(grid * grid)
        for (y in 0 until side) for (x in 0 until side) {
            val cell = (y * grid / side) * grid + x * grid / side
            counts[cell]++
            for (c in 0 until 3) out[cell * 3 + c] += pixels.get((y * side + x) * 3 + c)
        }
        for (i in out.indices) out[i] /= counts[i / 3].coerceAtLeast(1)
    }
}
