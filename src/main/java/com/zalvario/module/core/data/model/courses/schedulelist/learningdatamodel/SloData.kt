/*
 * Uses the same status_code, status and message envelope as PloResponse, but reads its "data" key
 * into a SloItem instead of a PloData.
 */
package com.zalvario.module.core.data.model.courses.schedulelist.learningdatamodel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SloData(
    @SerializedName("status_code")
    val statusCode: Int?,
    @SerializedName("status")
    val status: Boolean?,
    @SerializedName("message")
    val message: String?,

    @SerializedName("data")
    val sloListItem: SloItem?,
)
