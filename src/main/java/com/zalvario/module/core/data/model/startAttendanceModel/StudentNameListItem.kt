/*
 * One student entry with a nested Name and mutable selection and enable flags.
 */
package com.zalvario.module.core.data.model.startAttendanceModel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * With no no-arg constructor, Gson skips the Kotlin constructor, so a missing isEnable key leaves
 * null, not true.
 */
@Keep
data class StudentNameListItem(
    @SerializedName("_id") val id: String,
    val name: Name,
    val status: String,
    @SerializedName("user_id") val userId: String,
    var isSelected: Boolean,
    var isEnable: Boolean? = true
)
