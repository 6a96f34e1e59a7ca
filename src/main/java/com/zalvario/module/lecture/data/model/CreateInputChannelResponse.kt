/*
 * Decodes a JSON response envelope whose status code, success flag and message accompany a nested
 * data object of type GetChannelId.
 */
package com.zalvario.module.lecture.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class CreateInputChannelResponse(@c_2("status_code")val statusCode: Int?,
                                      @c_2("status")val status : Boolean?,
                                      @c_2("message")val message:String?,
                                      @c_2("data") val data: GetChannelId?)
