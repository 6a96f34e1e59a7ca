/*
 * Holds a program name and its id, taken from the JSON _id key.
 */
package com.zalvario.module.lecture.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ProgramDetails(
    @SerializedName("name")
    val name: String?,
    @SerializedName("_id")
    val id: String?
)
