// Stand-in for ML Kit face detection (com.google.mlkit:face-detection), which no registry serves.
// Only the members the app calls. It finds the face as the box around the picture's foreground: the pixels whose
// colour stands apart from the background (the colour of the picture's corners). A picture with no such pixels
// has no face.
package com.google.mlkit.vision.face

import android.graphics.Bitmap
import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import kotlin.math.abs

object FaceDetection {
    @JvmStatic
    fun getClient(options: FaceDetectorOptions): FaceDetector = object : FaceDetector {
        override fun process(image: InputImage): Task<List<Face>> =
            Tasks.forResult(listOfNotNull(image.bitmapInternal?.let(::findFace)))
    }

    private fun findFace(bitmap: Bitmap): Face? {
        val w = bitmap.width
        val h = bitmap.height
        if (w < 2 || h < 2) return null
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        val corners = listOf(pixels[0], pixels[w - 1], pixels[(h - 1) * w], pixels[h * w - 1])
        val background = corners.groupingBy { it }.eachCount().maxBy { it.value }.key
        fun apart(p: Int) = abs((p shr 16 and 0xFF) - (background shr 16 and 0xFF)) +
            abs((p shr 8 and 0xFF) - (background shr 8 and 0xFF)) + abs((p and 0xFF) - (background and 0xFF)) > 48
        var left = w; var top = h; var right = -1; var bottom = -1; var count = 0
        for (y in 0 until h) for (x in 0 until w) {
            if (!apart(pixels[y * w + x])) continue
            count++
            if (x < left) left = x
            if (x > right) right = x
            if (y < top) top = y
            if (y > bottom) bottom = y
        }
        if (count < w * h / 100) return null
        return Face(Rect(left, top, right + 1, bottom + 1), null, null)
    }
}
