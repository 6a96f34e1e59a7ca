/*
 * Holds one session group parsed from JSON by Gson, which has its own _id and a separate
 * session_group_id.
 */
package com.zalvario.module.core.data.model.courses.schedulelist

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class SessionGroupItem(
    @c_2("_id")
    val id: String?,
    @c_2("session_group_id")
    val sessionGroupId: String?,
    @c_2("group_no")
    val groupNo: Int?,
    @c_2("group_name")
    val groupName: String?
)
