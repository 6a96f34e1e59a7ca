/*
 * Gson-serialized request body pairing an id, sent under the "_id" key, with an otp value; both
 * default to null.
 */
package com.zalvario.module.auth.data.source.remote.model.verifyotp

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VerifyOtpRequest(
    @SerializedName("_id")
    var id: String? = null,
    @SerializedName("otp")
    var otp: String? = null
)
