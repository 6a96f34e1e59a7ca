/*
 * Holds one day entry parsed by Gson: the day string, an active flag and its Session list, with
 * "_id" mapped to id.
 */
package com.zalvario.module.core.data.model.leaveManagement.saam

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as c_2

import java.util.ArrayList

@Keep
data class WorkingDays(
    @c_2("_id")
    val id: String? = null,
    val day: String? = null,
    val isActive: Boolean? = null,
    val sessions: ArrayList<Session>? = ArrayList()
)
