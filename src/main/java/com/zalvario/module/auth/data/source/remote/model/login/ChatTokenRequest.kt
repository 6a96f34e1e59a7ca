/*
 * Request body Gson writes with keys userId, role and image; only role is declared non-null.
 */
package com.zalvario.module.auth.data.source.remote.model.login

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as c_2

@Keep
data class ChatTokenRequest(
    @c_2("userId")
    val userId: String?,
    @c_2("role")
    val role: String,
    @c_2("image")
    val image: String?,
)
