/*
 * Generic server envelope that Gson fills from snake_case JSON keys; any missing key leaves its
 * field null.
 */
package com.zalvario.module.core.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class ApiResponse(
    @c_2("status_code")
    val statusCode:Int?,
    @c_2("status")
    val status:Boolean?,
    @c_2("message")
    val message:String?,
    @c_2("data")
    val data:Any?
)
