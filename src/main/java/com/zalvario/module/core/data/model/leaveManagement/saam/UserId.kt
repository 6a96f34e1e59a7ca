/*
 * Pairs a user's "_id", mapped to id, with a NameModel name when Gson parses it.
 */
package com.zalvario.module.core.data.model.leaveManagement.saam

import androidx.annotation.Keep

import com.zalvario.module.core.data.NameModel

import com.google.gson.annotations.SerializedName as c_2

@Keep
data class UserId(
    @c_2("_id")
    val id: String? = null,
    val name: NameModel? = null
)
