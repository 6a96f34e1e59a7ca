package app.recognition

import android.graphics.RectF

/**
 * One recogniser result: the matched registered name (empty when none), the distance and
 * confidence against it, the face box and the face embedding.
 */
class Recognition(
    val id: String?,
    val title: String?,
    val distance: Float,
    val confidence: Float,
    var location: RectF?,
    val embedding: Array<FloatArray>
)
