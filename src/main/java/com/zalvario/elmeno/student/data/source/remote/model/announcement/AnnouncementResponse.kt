/*
 * Gson model of a paged reply: totalDoc, totalPages and currentPage describe the paging, and data
 * holds the AnnouncementModel items.
 */
package com.zalvario.elmeno.student.data.source.remote.model.announcement

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AnnouncementResponse(
    @SerializedName("status_code") val statusCode: Int?,
    @SerializedName("status") val status: Boolean?,
    @SerializedName("message") val message: String?,
    @SerializedName("totalDoc") val totalDocuments: Int?,
    @SerializedName("totalPages") val totalPages: Int?,
    @SerializedName("currentPage") val currentPage: Int?,
    @SerializedName("data") val data: List<AnnouncementModel>
)
