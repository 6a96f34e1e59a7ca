/*
 * Pairs a file name with an attachment string, both nullable and read by Gson.
 */
package com.zalvario.module.lecture.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GetAttachment(
    @SerializedName("fileName")
    val fileName:String?,
    @SerializedName("attachment")
    val attachment:String?
)
