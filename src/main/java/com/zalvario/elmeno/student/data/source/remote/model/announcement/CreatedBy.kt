package com.zalvario.elmeno.student.data.source.remote.model.announcement

import androidx.annotation.Keep
import com.zalvario.module.core.data.NameModel
import com.google.gson.annotations.SerializedName

/**
 * The sender of an announcement.
 */
@Keep
data class CreatedBy(
    @SerializedName("_id") val id: String?,
    @SerializedName("name") val name: NameModel?
)
