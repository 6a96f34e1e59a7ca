/*
 * Holds a person's name parts, each mapped from a same-named JSON key by Gson.
 */
package com.zalvario.module.core.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Keeps the class and members from removal by code shrinking.
 */
@Keep
data class NameModel(
    @c_2("first")
    val first: String,
    @c_2("last")
    val last: String,
    @c_2("middle")
    val middle: String,
    @c_2("family")
    val family : String
)
