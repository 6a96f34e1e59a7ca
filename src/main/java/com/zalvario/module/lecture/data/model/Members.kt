/*
 * Describes one channel member as read from JSON; its keys are camelCase, so academicNo here
 * differs from academic_no in GetUserList.
 */
package com.zalvario.module.lecture.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Members(
    @SerializedName("userId")
    val userId: String?,
    @SerializedName("userType")
    val userType: String?,
    @SerializedName("isBlocked")
    val isBlocked: Boolean?,
    @SerializedName("academicNo")
    val academicNo: String?,
    @SerializedName("channelId")
    val channelId: String?
)
