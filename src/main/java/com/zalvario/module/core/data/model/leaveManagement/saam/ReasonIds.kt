/*
 * Wraps a single id read by Gson from the JSON "_id" key.
 */
package com.zalvario.module.core.data.model.leaveManagement.saam

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class ReasonIds(
    @c_2("_id")
    val id: String? = null
)
