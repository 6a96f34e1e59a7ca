/*
 * Holds a label with late and absent counts that Gson reads from JSON; every field is nullable, so
 * callers must handle missing values.
 */
package com.zalvario.module.core.data.model.courses.course

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LateConfig(
    @SerializedName("labelName") val labelName: String?,
    @SerializedName("noOfLate") val noOfLate: Int?,
    @SerializedName("noOfAbsent") val noOfAbsent: Int?,
    @SerializedName("studentLate") val studentLate: Int?,
    @SerializedName("studentAbsent") val studentAbsent: Int?
)
