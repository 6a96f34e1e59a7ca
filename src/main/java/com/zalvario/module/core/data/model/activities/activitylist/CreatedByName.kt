/*
 * Gson model for a creator's name, kept as separate first, last, middle and family strings.
 */
package com.zalvario.module.core.data.model.activities.activitylist

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class CreatedByName(
    @c_2("first")
    val first: String,
    @c_2("last")
    val last: String,
    @c_2("middle")
    val middle: String,
    @c_2("family")
    val family: String
)
