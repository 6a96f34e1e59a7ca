// Stand-in for the TensorFlow Lite Task Library (tensorflow-lite-task-vision / tensorflow-lite-support): its native code
// does not load on the JVM, so this keeps the library's package and only the members the app calls.
package org.tensorflow.lite.task.vision.classifier

import android.content.Context
import org.tensorflow.lite.support.image.TensorImage
import org.tensorflow.lite.task.core.BaseOptions
import org.tensorflow.lite.task.core.vision.ImageProcessingOptions

/**
 * The real classifier runs the model through the task library's native code, which cannot load
 * on the JVM: creating one fails with IllegalStateException, as the library does when its model
 * cannot be loaded.
 */
class ImageClassifier private constructor() {

    fun classify(image: TensorImage, options: ImageProcessingOptions): List<Classifications> =
        throw IllegalStateException("TFLite task library natives are not available")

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
        @JvmStatic
        fun createFromFileAndOptions(context: Context, modelPath: String, options: ImageClassifierOptions): ImageClassifier =
            throw IllegalStateException("TFLite task library natives are not available: cannot load ")
    }
}
