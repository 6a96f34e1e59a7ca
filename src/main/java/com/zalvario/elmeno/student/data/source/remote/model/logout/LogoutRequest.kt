/*
 * Logout request body; Gson writes userId as "id" and deviceType, default "android", as
 * "device_type".
 */
package com.zalvario.elmeno.student.data.source.remote.model.logout

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class LogoutRequest(
    @c_2("id") val userId: String?,
    @c_2("device_type") val deviceType: String = "android"
)
