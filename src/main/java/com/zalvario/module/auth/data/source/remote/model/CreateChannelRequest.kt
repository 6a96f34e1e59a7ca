/*
 * Request body that Gson serializes under the keys userId, type and institutionCalendarId, each of
 * which may be null.
 */
package com.zalvario.module.auth.data.source.remote.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CreateChannelRequest(
    @SerializedName("userId") val userId: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("institutionCalendarId") val institutionCalendarId: String?
)
