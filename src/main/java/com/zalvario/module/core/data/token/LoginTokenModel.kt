package com.zalvario.module.core.data.token

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * The session tokens a login returns.
 */
@Keep
data class LoginTokenModel(
    @c_2("access")
    val accessToken: TokenDetail? = null,
    @c_2("refresh")
    val refreshToken: TokenDetail? = null
)
