// Stand-in for the TensorFlow Lite Task Library (tensorflow-lite-task-vision / tensorflow-lite-support): its native code
// does not load on the JVM, so this keeps the library's package and only the members the app calls.
package org.tensorflow.lite.support.label

class Category(val label: String, val displayName: String, val score: Float, val index: Int)
