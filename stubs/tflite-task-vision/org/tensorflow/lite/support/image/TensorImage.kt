// Stand-in for the TensorFlow Lite Task Library (tensorflow-lite-task-vision / tensorflow-lite-support): its native code
// does not load on the JVM, so this keeps the library's package and only the members the app calls.
package org.tensorflow.lite.support.image

import android.graphics.Bitmap

/** Holds the bitmap that would be fed to the model. */
class TensorImage private constructor(val bitmap: Bitmap) {
    companion object {
        @JvmStatic
        fun fromBitmap(bitmap: Bitmap): TensorImage = TensorImage(bitmap)
    }
}
