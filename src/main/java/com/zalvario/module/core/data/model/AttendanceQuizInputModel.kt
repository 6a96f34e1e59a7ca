/*
 * Request body carrying one non-null identifier, sent under the JSON key _id.
 */
package com.zalvario.module.core.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class AttendanceQuizInputModel(
    @c_2("_id")
    val id: String
)
