/*
 * Gson fills title from the JSON key message and url from url; both may be null.
 */
package com.zalvario.module.auth.data.source.remote.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DevUrlResponse(
    @SerializedName("message") val title: String?,
    @SerializedName("url") val url: String?
)
