package com.zalvario.elmeno.student.data.source.remote.model.announcement

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The type or priority an announcement carries; priorities also carry their colour code.
 */
@Keep
data class AnnouncementTypeModel(
    @SerializedName("_id") val id: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("colorCode") val colorCode: String?
)
