/*
 * Reply to a quiz submission; Gson can still leave these non-null properties empty when keys are
 * missing.
 */
package com.zalvario.module.core.data.model.buzz

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SubmitQuizResponseModel(
    @SerializedName("status_code")
    val statusCode: Int,
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("message")
    val message: String
)
