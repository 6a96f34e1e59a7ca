/*
 * Carries five nullable event-id strings read from the socketEventId object of a login response.
 */
package com.zalvario.module.auth.data.source.remote.model.login

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SocketEvents(
    @SerializedName("dashboardEventId")
    val dashboardEventId: String?,
    @SerializedName("activityEventId")
    val activityEventId: String?,
    @SerializedName("sessionEventId")
    val sessionEventId: String?,
    @SerializedName("chatEventId")
    val chatEventId: String?,
    @SerializedName("courseEventId")
    val courseEventId: String?
)
