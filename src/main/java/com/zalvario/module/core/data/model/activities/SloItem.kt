package com.zalvario.module.core.data.model.activities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A learning outcome tagged on a question: type is slo, clo or plo, and no its number.
 */
@Keep
data class SloItem(
    @SerializedName("_id") val id: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("no") val no: String?
)
