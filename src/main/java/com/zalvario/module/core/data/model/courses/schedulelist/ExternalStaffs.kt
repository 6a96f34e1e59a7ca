/*
 * Holds an external staff member's id, read from "_id", and name, and either may be null.
 */
package com.zalvario.module.core.data.model.courses.schedulelist

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ExternalStaffs(
    @SerializedName("_id") val id: String?,
    @SerializedName("name") val name : String?
)
