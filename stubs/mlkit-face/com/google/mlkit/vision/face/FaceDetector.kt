// Stand-in for ML Kit face detection (com.google.mlkit:face-detection), which no registry serves.
// Only the members the app calls.
package com.google.mlkit.vision.face

import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage

interface FaceDetector {
    fun process(image: InputImage): Task<List<Face>>
    fun close() {}
}
