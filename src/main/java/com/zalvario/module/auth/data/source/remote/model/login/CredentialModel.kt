/*
 * Login body Gson writes as email, password, device_type and user_type; email and password are
 * nullable, the type fields are not.
 */
package com.zalvario.module.auth.data.source.remote.model.login

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as c_2

@Keep
data class CredentialModel(
    @c_2("email")
    val email: String?,
    @c_2("password")
    val password: String?,
    @c_2("device_type")
    val deviceType: String,
    @c_2("user_type")
    val userType: String
)
