package com.zalvario.module.core.data.model.faceResponse

import androidx.annotation.Keep

/**
 * The student's stored face image bytes, saved as JSON in the preferences.
 */
@Keep
data class FaceDataModel(
    val byteArray: ByteArray?
)
