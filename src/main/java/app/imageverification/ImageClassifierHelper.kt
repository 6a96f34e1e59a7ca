package app.imageverification

import android.content.Context
import android.graphics.Bitmap
import android.os.SystemClock
import android.util.Log
import android.view.Surface
import org.tensorflow.lite.support.image.ImageProcessor
import org.tensorflow.lite.support.image.TensorImage
import org.tensorflow.lite.task.core.vision.ImageProcessingOptions
import org.tensorflow.lite.task.core.BaseOptions
import org.tensorflow.lite.task.vision.classifier.ImageClassifier

/**
 * A helper class for image classification tasks, wrapping the TensorFlow Lite ImageClassifier.
 *
 * This class handles setting up the classifier, recreating it when needed,
 * and processing [Bitmap] images to get classification results.
 *
 * @param context The context, required to load the TFLite model.
 * @param listener An object to receive callbacks for classification results or errors.
 * @param modelName The file name of the TFLite model.
 */
class ImageClassifierHelper(
    private val context: Context,
    private val listener: ImageClassifierListener?,
    private val modelName: String
) {
    // Classification parameters
    private val threshold: Float = 0.5f
    /**
     * At most 3 categories are returned, and each must score at least the 0.5 threshold.
     */
    private val maxResults: Int = 3

    /**
     * Stays null when model loading fails, and classify then retries setup on every call.
     */
    private var classifier: ImageClassifier? = null

    companion object {}

    init {
        setupImageClassifier()
    }

    /**
     * Sets up the TFLite image classifier with the specified options.
     */
    private fun setupImageClassifier() {
        val optionsBuilder = ImageClassifier.ImageClassifierOptions.builder()
            .setScoreThreshold(threshold)
            .setMaxResults(maxResults)

        val baseOptionsBuilder = BaseOptions.builder()
            .setNumThreads(4)

        optionsBuilder.setBaseOptions(baseOptionsBuilder.build())

        // Only IllegalStateException is caught here; it is reported to the listener and logged,
        // and classifier is left null.
        try {
            classifier = ImageClassifier.createFromFileAndOptions(
                context,
                modelName,
                optionsBuilder.build()
            )
        } catch (e: IllegalStateException) {
            listener?.onError("Image classifier failed to initialize. See error logs for details")
            Log.e(
                "ImageClassifierHelper",
                "TFLite failed to load model with error: " + e.message
            )
        }
    }

    /**
     * Performs classification on a given [Bitmap] image.
     *
     * @param image The bitmap to classify.
     * @param rotation The display rotation, one of the Surface.ROTATION_* values.
     */
    fun classify(image: Bitmap, rotation: Int) {
        // A model that failed to load in init is tried again here, before each classification.
        if (classifier == null) {
            setupImageClassifier()
        }

        // Measure inference time
        var inferenceTime = SystemClock.uptimeMillis()

        // Preprocess the image
        val processedImage = ImageProcessor.Builder()
            .build()
            .process(TensorImage.fromBitmap(image))

        val options = ImageProcessingOptions.builder()
            .setOrientation(toImageRotation(rotation))
            .build()

        // This is null when setup failed again, and the listener still gets the null result with
        // the elapsed time.
        val results = classifier?.classify(processedImage, options)

        // The elapsed time is in uptime milliseconds and covers preprocessing as well as
        // inference.
        inferenceTime = SystemClock.uptimeMillis() - inferenceTime
        listener?.onClassified(results, inferenceTime, image)
    }

    /**
     * Maps a display rotation to the orientation of the image.
     */
    private fun toImageRotation(rotation: Int): ImageProcessingOptions.Orientation {
        // Any rotation other than 90, 180 or 270 falls back to RIGHT_TOP, including ROTATION_0 and
        // unknown values.
        return when (rotation) {
            Surface.ROTATION_90 -> ImageProcessingOptions.Orientation.TOP_LEFT
            Surface.ROTATION_180 -> ImageProcessingOptions.Orientation.RIGHT_BOTTOM
            Surface.ROTATION_270 -> ImageProcessingOptions.Orientation.BOTTOM_RIGHT
            else -> ImageProcessingOptions.Orientation.RIGHT_TOP
        }
    }
}
