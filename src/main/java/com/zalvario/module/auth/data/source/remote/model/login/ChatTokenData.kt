/*
 * Holds the ioToken string that ChatTokenResponse carries under its "data" key.
 */
package com.zalvario.module.auth.data.source.remote.model.login

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as c_2

@Keep
data class ChatTokenData(
    @c_2("ioToken")
    val ioToken: String?
)
