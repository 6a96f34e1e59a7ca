/*
 * Gson reads statusCode and the payload from "status_code" and "data"; status and message match
 * keys by property name.
 */
package com.zalvario.module.auth.data.source.remote.model.login

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as c_2

@Keep
data class BleRangeResponseModel(
    @c_2("status_code")
    val statusCode: Int?,
    val status: Boolean?,
    val message: String?,
    @c_2("data")
    val bleResponseData : BleResponseData?
)
