/*
 * Maps one participant JSON object onto properties by the key named in each annotation.
 */
package com.zalvario.module.lecture.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is nullable, so Gson leaves null for any key absent from the JSON.
 */
@Keep
data class GetParticipants(
    @c_2("userId")
    val userId: String?,
    @c_2("isBlocked")
    val isBlocked: Boolean?,
    @c_2("name")
    val name: MsgAuthorName?,
    @c_2("userType")
    val userType: String?,
    @c_2("academicNo")
    val academicNo: String?,
    @c_2("isCourseAdmin")
    val isCourseAdmin: Boolean?,
    @c_2("channelId")
    val channelId: String?
)
