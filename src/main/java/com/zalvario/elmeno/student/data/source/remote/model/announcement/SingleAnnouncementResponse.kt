package com.zalvario.elmeno.student.data.source.remote.model.announcement

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SingleAnnouncementResponse(
    @SerializedName("status_code") val responseCode: Int?,
    @SerializedName("status") val requestStatus: Boolean?,
    @SerializedName("message") val responseDescription: String?,
    @SerializedName("data") val data: AnnouncementModel?
)
