package com.zalvario.elmeno.student.data.source.remote.model.announcement

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * data is the number of announcements the user has not viewed yet.
 */
@Keep
data class NewAnnouncementsCountResponse(
    @SerializedName("status_code") val statusCode: Int?,
    @SerializedName("status") val status: Boolean?,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: Int?
)
