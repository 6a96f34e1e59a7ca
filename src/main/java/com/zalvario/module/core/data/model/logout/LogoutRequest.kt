/*
 * Gson body carrying the user id under key id, with device_type defaulting to android.
 */
package com.zalvario.module.core.data.model.logout

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LogoutRequest(
    @SerializedName("id")
    val userId: String?,
    @SerializedName("device_type")
    val deviceType: String = "android",
)
