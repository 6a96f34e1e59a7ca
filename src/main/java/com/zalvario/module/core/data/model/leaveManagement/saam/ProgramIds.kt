/*
 * Pairs an id, read from the JSON "_id" key, with a name.
 */
package com.zalvario.module.core.data.model.leaveManagement.saam

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class ProgramIds(
    @c_2("_id")
    val id: String? = null,
    val name: String? = null
)
