/*
 * Maps the JSON keys _id, user_id and name onto properties through c_2, and every field is
 * nullable.
 */
package com.zalvario.module.lecture.ui.newChatScreen.recentChat

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class CreatedBy(
    @c_2("_id")
    val id: String?,
    @c_2("user_id")
    val userId: String?,
    @c_2("name")
    val name: CreatedByName?
)
