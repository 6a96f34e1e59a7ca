package com.zalvario.module.auth.data.source.remote.model.changepassword

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Sent after a verified OTP: id is the verification id that the OTP request returned.
 */
@Keep
data class ChangePasswordRequest(
    @SerializedName("_id")
    val id: String? = null,
    @SerializedName("password")
    val password: String? = null
)
