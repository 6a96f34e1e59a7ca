/*
 * Pairs an id from the JSON "_id" key with a name read from "name".
 */
package com.zalvario.module.core.data.model.leaveManagement.saam

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class RoleIds(
    @c_2("_id")
    val id: String? = null,
    @c_2("name")
    val name: String? = null
)
