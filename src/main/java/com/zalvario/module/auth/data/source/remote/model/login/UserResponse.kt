package com.zalvario.module.auth.data.source.remote.model.login

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as c_2

@Keep
data class UserResponse(
    @c_2("status_code")
    val statusCode: Int?,
    @c_2("status")
    val status: Boolean?,
    @c_2("message")
    val message: String?,
    @c_2("data")
    val data: UserDetails?
)
