/*
 * Like CreateChannelRequest, but it sends programId instead of institutionCalendarId, and all
 * three Gson-serialized fields may be null.
 */
package com.zalvario.module.auth.data.source.remote.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NativeCreateChannelRequest(
    @SerializedName("userId") val userId: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("programId") val programId: String?
)
