package app.recognition

import android.content.res.AssetManager
import android.graphics.Bitmap
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel
import kotlin.math.sqrt
import org.tensorflow.lite.Interpreter

object FaceRecognizerFactory {

    /** Length of the embedding the face model outputs. */
    private const val EMBEDDING_SIZE = 192

    /**
     * Loads the TensorFlow Lite face model from the assets. Titles come from the faces registered
     * at run time, so the label file is not read.
     */
    fun create(
        assetManager: AssetManager,
        modelFilename: String,
        labelFilename: String,
        inputSize: Int,
        isQuantized: Boolean
    ): FaceRecognizer {
        val model = assetManager.openFd(modelFilename).use { fd ->
            FileInputStream(fd.fileDescriptor).use { stream ->
                stream.channel.map(FileChannel.MapMode.READ_ONLY, fd.startOffset, fd.declaredLength)
            }
        }
        return TfLiteFaceRecognizer(Interpreter(model), inputSize, isQuantized)
    }

    private class TfLiteFaceRecognizer(
        private val interpreter: Interpreter,
        private val inputSize: Int,
        private val isQuantized: Boolean
    ) : FaceRecognizer {

        private val registered = LinkedHashMap<String, Recognition>()

        override fun register(name: String, recognition: Recognition) {
            registered[name] = recognition
        }

        /**
         * Returns one result: the nearest registered face by Euclidean distance of the embeddings,
         * with the cosine similarity as confidence. With nothing registered the title is empty, the
         * distance Float.MAX_VALUE and the confidence 0.
         */
        override fun recognize(bitmap: Bitmap, storeExtra: Boolean): List<Recognition> {
            val embedding = Array(1) { FloatArray(EMBEDDING_SIZE) }
            interpreter.run(toInput(bitmap), embedding)
            var title = ""
            var distance = Float.MAX_VALUE
            var confidence = 0f
            for ((name, face) in registered) {
                val other = face.embedding.firstOrNull() ?: continue
                val d = euclidean(embedding[0], other)
                if (d < distance) {
                    distance = d
                    title = name
                    confidence = cosine(embedding[0], other)
                }
            }
            return listOf(
                Recognition("0", title, distance, confidence, null, if (storeExtra) embedding else emptyArray())
            )
        }

        private fun toInput(bitmap: Bitmap): ByteBuffer {
            val scaled = Bitmap.createScaledBitmap(bitmap, inputSize, inputSize, true)
            val pixels = IntArray(inputSize * inputSize)
            scaled.getPixels(pixels, 0, inputSize, 0, 0, inputSize, inputSize)
            val bytesPerChannel = if (isQuantized) 1 else 4
            val buffer = ByteBuffer.allocateDirect(inputSize * inputSize * 3 * bytesPerChannel)
                .order(ByteOrder.nativeOrder())
            for (p in pixels) {
                val channels = intArrayOf((p shr 16) and 0xFF, (p shr 8) and 0xFF, p and 0xFF)
                for (c in channels) {
                    if (isQuantized) buffer.put(c.toByte()) else buffer.putFloat((c - 127.5f) / 127.5f)
                }
            }
            buffer.rewind()
            return buffer
        }

        private fun euclidean(a: FloatArray, b: FloatArray): Float {
            var sum = 0f
            for (i in a.indices) {
                val diff = a[i] - b.getOrElse(i) { 0f }
                sum += diff * diff
            }
            return sqrt(sum)
        }

        private fun cosine(a: FloatArray, b: FloatArray): Float {
            var dot = 0f; var na = 0f; var nb = 0f
            for (i in a.indices) {
                val y = b.getOrElse(i) { 0f }
                dot += a[i] * y; na += a[i] * a[i]; nb += y * y
            }
            return if (na == 0f || nb == 0f) 0f else dot / (sqrt(na) * sqrt(nb))
        }
    }
}
