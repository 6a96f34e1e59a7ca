/*
 * Holds one user identifier read from the JSON key user_id, defaulting to an empty string.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.overview

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class UserId(
    @c_2("user_id")
    val userId: String? = ""
)
