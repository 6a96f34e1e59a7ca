package com.zalvario.module.core.data.model.courses.schedulelist.learningdatamodel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Response envelope for CloData, same shape as PloResponse. Every field is nullable.
 */
@Keep
data class CloResponse(
    @SerializedName("status_code")
    val statusCode: Int?,
    @SerializedName("status")
    val status: Boolean?,
    @SerializedName("message")
    val message: String?,

    @SerializedName("data")
    val cloData: CloData?,
)
