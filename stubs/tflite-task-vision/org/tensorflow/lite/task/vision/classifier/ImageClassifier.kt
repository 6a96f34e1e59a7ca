// Stand-in for the TensorFlow Lite Task Library (tensorflow-lite-task-vision / tensorflow-lite-support): its native code
// does not load on the JVM, so this keeps the library's package and only the members the app calls.
package org.tensorflow.lite.task.vision.classifier

import android.content.Context
import android.graphics.Bitmap
import org.tensorflow.lite.support.image.TensorImage
import org.tensorflow.lite.support.label.Category
import org.tensorflow.lite.task.core.BaseOptions
import org.tensorflow.lite.task.core.vision.ImageProcessingOptions
import kotlin.math.abs

/**
 * Runs the stand-in's plain classifier models (text files in the app's assets, one category a line: its label and
 * the 4 x 4 grid of mean red, green and blue values of its reference picture). A picture scores, for each category,
 * 1 minus the mean difference of its own grid from the reference (0 to 1); the categories at or above the threshold
 * come back best first, index = line number. Without the model file creating a classifier fails with
 * IllegalStateException, as the library does when its model cannot be loaded.
 */
class ImageClassifier private constructor(
    private val references: List<Pair<String, FloatArray>>,
    private val options: ImageClassifierOptions
) {

    fun classify(image: TensorImage, options: ImageProcessingOptions): List<Classifications> {
        val grid = grid(image.bitmap)
        val categories = references.mapIndexed { index, (label, reference) ->
            val difference = grid.indices.sumOf { abs(grid[it] - reference[it]).toDouble() } / grid.size / 255.0
            Category(label, label, (1.0 - difference).toFloat(), index)
        }.filter { it.score >= this.options.scoreThreshold }.sortedByDescending { it.score }
        val top = if (this.options.maxResults > 0) categories.take(this.options.maxResults) else categories
        return listOf(Classifications(top, 0))
    }

    private fun grid(bitmap: Bitmap): FloatArray {
        val w = bitmap.width
        val h = bitmap.height
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        val sums = FloatArray(GRID * GRID * 3)
        val counts = IntArray(GRID * GRID)
        for (y in 0 until h) for (x in 0 until w) {
            val cell = (y * GRID / h) * GRID + x * GRID / w
            val p = pixels[y * w + x]
            counts[cell]++
            sums[cell * 3] += (p shr 16 and 0xFF).toFloat()
            sums[cell * 3 + 1] += (p shr 8 and 0xFF).toFloat()
            sums[cell * 3 + 2] += (p and 0xFF).toFloat()
        }
        return FloatArray(sums.size) { sums[it] / counts[it / 3].coerceAtLeast(1) }
    }

    class ImageClassifierOptions private constructor(
        val scoreThreshold: Float,
        val maxResults: Int,
        val baseOptions: BaseOptions?
    ) {
        class Builder internal constructor() {
            private var scoreThreshold = 0f
            private var maxResults = -1
            private var baseOptions: BaseOptions? = null
            fun setScoreThreshold(scoreThreshold: Float): Builder = apply { this.scoreThreshold = scoreThreshold }
            fun setMaxResults(maxResults: Int): Builder = apply { this.maxResults = maxResults }
            fun setBaseOptions(baseOptions: BaseOptions): Builder = apply { this.baseOptions = baseOptions }
            fun build(): ImageClassifierOptions = ImageClassifierOptions(scoreThreshold, maxResults, baseOptions)
        }

        companion object {
            @JvmStatic
            fun builder(): Builder = Builder()
        }
    }

    companion object {
        private const val GRID = 4

        @JvmStatic
        fun createFromFileAndOptions(context: Context, modelPath: String, options: ImageClassifierOptions): ImageClassifier {
            val lines = try {
                context.assets.open(modelPath).bufferedReader().readLines()
            } catch (e: Exception) {
                throw IllegalStateException("Error getting native address of file descriptor: cannot load $modelPath", e)
            }
            val references = lines.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.map { line ->
                val parts = line.split(Regex("\\s+"))
                parts[0] to FloatArray(parts.size - 1) { parts[it + 1].toFloat() }
            }
            if (references.isEmpty() || references.any { it.second.size != GRID * GRID * 3 }) {
                throw IllegalStateException("$modelPath is not a classifier model")
            }
            return ImageClassifier(references, options)
        }
    }
}
