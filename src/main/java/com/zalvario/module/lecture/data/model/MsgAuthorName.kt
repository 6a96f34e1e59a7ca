/*
 * Holds a name as first and last parts; Gson leaves either null when its key is missing.
 */
package com.zalvario.module.lecture.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MsgAuthorName(
    @SerializedName("first")
    val first: String?,
    @SerializedName("last")
    val last: String?
)
