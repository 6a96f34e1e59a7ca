package com.zalvario.elmeno.student.data.source.remote.model.announcement

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * data is the number of chat messages the user has not read yet.
 */
@Keep
data class NewRecentChatCountResponse(
    @SerializedName("status_code") val statusCode: Int?,
    @SerializedName("status") val status: Boolean?,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: Int?
)
