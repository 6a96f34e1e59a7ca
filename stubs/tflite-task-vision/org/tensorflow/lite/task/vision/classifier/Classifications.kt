// Stand-in for the TensorFlow Lite Task Library (tensorflow-lite-task-vision / tensorflow-lite-support): its native code
// does not load on the JVM, so this keeps the library's package and only the members the app calls.
package org.tensorflow.lite.task.vision.classifier

import org.tensorflow.lite.support.label.Category

class Classifications(val categories: List<Category>, val headIndex: Int)
