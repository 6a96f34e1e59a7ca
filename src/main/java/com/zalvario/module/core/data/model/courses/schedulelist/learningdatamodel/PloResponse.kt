/*
 * Top-level envelope Gson builds from the response. The PloData, PloDataItem, PloDomain and
 * PloDomainItem tree hangs from its data body.
 */
package com.zalvario.module.core.data.model.courses.schedulelist.learningdatamodel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * No parameter has a default and each is nullable.
 */
@Keep
data class PloResponse(
    @SerializedName("status_code")
    val statusCode: Int?,
    @SerializedName("status")
    val status: Boolean?,
    @SerializedName("message")
    val message: String?,

    @SerializedName("data")
    val ploData: PloData?,
)
