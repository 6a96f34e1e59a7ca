package com.zalvario.module.auth.data.source.remote.model.requestotp

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RequestOtpResponse(
    @SerializedName("status_code")
    val statusCode: Int? = null,
    @SerializedName("status")
    val status: Boolean? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("data")
    val data: RequestOtpData? = null
)
