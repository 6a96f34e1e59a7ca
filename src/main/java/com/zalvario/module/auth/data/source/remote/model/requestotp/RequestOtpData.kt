package com.zalvario.module.auth.data.source.remote.model.requestotp

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * id is the verification id that the OTP check and the password change send back.
 */
@Keep
data class RequestOtpData(
    @SerializedName("_id")
    val id: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("mobile")
    val mobile: String? = null
)
