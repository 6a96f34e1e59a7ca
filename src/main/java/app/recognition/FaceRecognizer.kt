package app.recognition

import android.graphics.Bitmap

/**
 * Computes a face embedding and compares it with the registered faces.
 */
interface FaceRecognizer {
    fun recognize(bitmap: Bitmap, storeExtra: Boolean): List<Recognition>
    fun register(name: String, recognition: Recognition)
}
