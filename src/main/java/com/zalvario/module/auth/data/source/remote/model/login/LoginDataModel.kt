/*
 * Login payload: studentId comes from the "_id" key, while tokens and services come from nested
 * objects.
 */
package com.zalvario.module.auth.data.source.remote.model.login

import androidx.annotation.Keep

import com.zalvario.module.core.data.token.LoginTokenModel

import com.google.gson.annotations.SerializedName as c_2

/**
 * studentId and email are mutable, unlike tokens and services.
 */
@Keep
data class LoginDataModel(
    @c_2("_id")
    var studentId: String?,
    @c_2("email")
    var email: String?,
    @c_2("tokens")
    val tokens: LoginTokenModel?,
    @c_2("services")
    val services: LoginServiceModel?,

    )
