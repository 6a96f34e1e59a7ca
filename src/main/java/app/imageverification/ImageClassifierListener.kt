/*
 * Receives classifier callbacks: an error message, or results with elapsed milliseconds and the
 * source image.
 */
package app.imageverification

import android.graphics.Bitmap
import org.tensorflow.lite.task.vision.classifier.Classifications

interface ImageClassifierListener {
    fun onError(error: String)
    fun onClassified(results: List<Classifications>?, inferenceTime: Long, image: Bitmap?)
}
