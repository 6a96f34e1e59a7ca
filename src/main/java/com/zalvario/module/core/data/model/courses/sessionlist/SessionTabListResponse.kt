package com.zalvario.module.core.data.model.courses.sessionlist

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class SessionTabListResponse(
    @c_2("status_code") val statusCode: Int?,
    @c_2("status") val status: Boolean?,
    @c_2("message") val message: String?,
    @c_2("data") val sessionTabItem: ArrayList<SessionTabItem>?
)
