/*
 * Describes one party of a CreateInputPrivateChannel; channelId defaults to null when a Kotlin
 * caller omits it.
 */
package com.zalvario.module.lecture.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class CreateUserDetails(
    @c_2("userId") val userId:String?,
    @c_2("type") val type:String?,
    @c_2("name") val name: String?,
    @c_2("academicNo") val academicNo:String?,
    @c_2("channelId") val channelId: String? = null
    )
