// Stand-in for the TensorFlow Lite Task Library (tensorflow-lite-task-vision / tensorflow-lite-support): its native code
// does not load on the JVM, so this keeps the library's package and only the members the app calls.
package org.tensorflow.lite.support.image

/** A processor with no operations added returns its input unchanged, as the library does. */
class ImageProcessor private constructor() {
    fun process(image: TensorImage): TensorImage = image

    class Builder {
        fun build(): ImageProcessor = ImageProcessor()
    }
}
