/*
 * Gson model for an author's name split into first, last, middle and family parts; any part may be
 * null.
 */
package com.zalvario.module.lecture.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class AuthorName(
    @field:c_2("first") val first: String?,
    @field:c_2("last") val last: String?,
    @field:c_2("middle") val middle: String?,
    @field:c_2("family") val family: String?,
)
