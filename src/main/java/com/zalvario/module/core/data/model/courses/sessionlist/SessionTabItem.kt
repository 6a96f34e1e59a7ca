package com.zalvario.module.core.data.model.courses.sessionlist

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * One tab of the session list: its label, the type sent back when it is selected, and the number
 * of sessions in it.
 */
@Keep
data class SessionTabItem(
    @c_2("name") val name: String?,
    @c_2("type") val type: String?,
    @c_2("count") val count: Int?
)
