/*
 * Request body with scheduleId, faceData and studentId, all nullable, so any of them can be left
 * unset when it is built.
 */
package com.zalvario.module.core.data.model.studentFaceAnomalyModel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class StudentFaceAnomalyRequest(
    @SerializedName("scheduleId")
    val scheduleId: String?,

    @SerializedName("faceData")
    val faceData: String?,

    @SerializedName("studentId")
    val studentId: String?,
)
