package com.zalvario.module.auth.data.source.remote.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The institute's Microsoft Teams (Azure AD) sign-in settings.
 *
 * @property clientId The app's client id.
 * @property tenantID The institute's tenant id.
 * @property android The Android app's redirect settings.
 */
@Keep
data class Teams(
    @SerializedName("clientId") val clientId: String?,
    @SerializedName("tenantID") val tenantID: String?,
    @SerializedName("android") val android: TeamsAndroid?,
)

/**
 * @property studentRedirectUri The redirect URI registered for the student app.
 */
@Keep
data class TeamsAndroid(
    @SerializedName("studentRedirectUri") val studentRedirectUri: String?,
)
