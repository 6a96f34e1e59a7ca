// Stand-in for the TensorFlow Lite Task Library (tensorflow-lite-task-vision / tensorflow-lite-support): its native code
// does not load on the JVM, so this keeps the library's package and only the members the app calls.
package org.tensorflow.lite.task.core.vision

class ImageProcessingOptions private constructor(val orientation: Orientation) {
    enum class Orientation { TOP_LEFT, TOP_RIGHT, BOTTOM_RIGHT, BOTTOM_LEFT, LEFT_TOP, RIGHT_TOP, RIGHT_BOTTOM, LEFT_BOTTOM }

    class Builder internal constructor() {
        private var orientation = Orientation.TOP_LEFT
        fun setOrientation(orientation: Orientation): Builder = apply { this.orientation = orientation }
        fun build(): ImageProcessingOptions = ImageProcessingOptions(orientation)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
