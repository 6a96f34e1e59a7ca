// Stand-in for ML Kit face detection (com.google.mlkit:face-detection), which no registry serves.
// Only the members the app calls: the face's box; the eyes' open probabilities are not computed (null).
package com.google.mlkit.vision.face

import android.graphics.Rect

class Face internal constructor(
    val boundingBox: Rect,
    val leftEyeOpenProbability: Float?,
    val rightEyeOpenProbability: Float?
)
