package com.zalvario.module.core.data.token

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * One token and its expiry time as the server writes it.
 */
@Keep
data class TokenDetail(
    @c_2("token")
    val token: String? = null,
    @c_2("expires")
    val expires: String? = null
)
