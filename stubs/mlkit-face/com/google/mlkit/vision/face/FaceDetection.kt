// Stand-in for ML Kit face detection (com.google.mlkit:face-detection), which no registry serves.
// Only the members the app calls. It detects nothing: every image gives an empty list of faces.
package com.google.mlkit.vision.face

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage

object FaceDetection {
    @JvmStatic
    fun getClient(options: FaceDetectorOptions): FaceDetector = object : FaceDetector {
        override fun process(image: InputImage): Task<List<Face>> = Tasks.forResult(emptyList())
    }
}
