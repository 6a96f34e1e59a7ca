// Stand-in for ML Kit face detection (com.google.mlkit:face-detection), which no registry serves.
// Only the members the app calls. The stand-in detector finds no faces, so no Face is ever made.
package com.google.mlkit.vision.face

import android.graphics.Rect

class Face private constructor(
    val boundingBox: Rect,
    val leftEyeOpenProbability: Float?,
    val rightEyeOpenProbability: Float?
)
