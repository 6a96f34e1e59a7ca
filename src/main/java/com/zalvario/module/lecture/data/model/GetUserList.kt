/*
 * Holds one user entry read by Gson from JSON, with the name nested as first and last parts.
 */
package com.zalvario.module.lecture.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming these fields, which Gson fills by
 * reflection.
 */
@Keep
data class GetUserList(
    @SerializedName("_id")
    val id: String?,
    @SerializedName("name")
    val name: MsgAuthorName,
    @SerializedName("academic_no")
    val academicNo: String?,
    @SerializedName("time")
    val time: String?,
    @SerializedName("channelId")
    val channelId: String?,
    @SerializedName("currentUser")
    val currentUser: Boolean?,
    @SerializedName("isBlocked")
    val isBlocked: Boolean?
)
