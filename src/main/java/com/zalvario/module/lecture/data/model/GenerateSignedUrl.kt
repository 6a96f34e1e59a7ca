/*
 * Wraps a response with a status code, a success flag, a message and a single string data field.
 */
package com.zalvario.module.lecture.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Each field defaults to null, so an instance can be built with no arguments.
 */
@Keep
data class GenerateSignedUrl(
    @SerializedName("status_code")
    val statusCode: Int? = null,
    @SerializedName("status")
    val status: Boolean? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("data")
    val data: String? = null
)
