/*
 * Request body that Gson serializes under the annotated underscore keys.
 */
package com.zalvario.module.core.data.model.startAttendanceModel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, and default Gson settings leave null fields out of the JSON.
 */
@Keep
data class StartAttendanceRequest(@SerializedName("_id") val id: String?,@SerializedName("_student_id") val studentId: String?,@SerializedName("uuid") val uuid: String?)
