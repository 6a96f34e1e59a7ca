// Stand-in for the TensorFlow Lite Task Library (tensorflow-lite-task-vision / tensorflow-lite-support): its native code
// does not load on the JVM, so this keeps the library's package and only the members the app calls.
package org.tensorflow.lite.task.core

class BaseOptions private constructor(val numThreads: Int) {
    class Builder internal constructor() {
        private var numThreads = -1
        fun setNumThreads(numThreads: Int): Builder = apply { this.numThreads = numThreads }
        fun build(): BaseOptions = BaseOptions(numThreads)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
