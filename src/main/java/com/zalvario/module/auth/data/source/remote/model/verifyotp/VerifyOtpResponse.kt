/*
 * Gson-mapped response holding status_code, status, message, data and err; @Keep stops code
 * shrinking from stripping the class Gson fills by reflection.
 */
package com.zalvario.module.auth.data.source.remote.model.verifyotp

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VerifyOtpResponse(
    @SerializedName("status_code")
    val statusCode: Int?,
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("message")
    val message: String?,
    @SerializedName("data")
    val data: String,
    @SerializedName("err")
    var error: String?
)
