/*
 * Gson-mapped response for a face re-registration call, carrying a status code, success flag and
 * message.
 */
package com.zalvario.module.core.ui.imageprocessing.quickfacial

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FaceReRegisterResponse(
    @SerializedName("status_code")
    val statusCode: Int?,
    @SerializedName("status")
    val status: Boolean?,
    @SerializedName("message")
    val message: String?)
