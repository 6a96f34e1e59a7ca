/*
 * Gson model wrapping a list of AnnouncementTypeListModel. Every field except status is nullable,
 * so a missing key stays null.
 */
package com.zalvario.elmeno.student.data.source.remote.model.announcement

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AnnouncementFilterTypeListResponse(
    @SerializedName("status_code") val statusCode: Int?,
    @SerializedName("status") val status: Boolean,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: List<AnnouncementTypeListModel>?
)
