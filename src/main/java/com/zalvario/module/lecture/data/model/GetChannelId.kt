/*
 * Holds a single nullable channelId read from the JSON key channelId.
 */
package com.zalvario.module.lecture.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GetChannelId(
    @SerializedName("channelId")
    val channelId:String?
)
