/*
 * Gson model for an author record under JSON keys _id, user_id and name; every field is nullable.
 */
package com.zalvario.module.lecture.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class AuthorDetails(
    @field:c_2("_id") val id: String?,
    @field:c_2("user_id") val userId: String?,
    @field:c_2("name") val authorName: AuthorName?,
)
