package com.zalvario.elmeno.student.data.source.remote.model.announcement

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One filter entry of the announcement filter list: type is "announcement" for announcement types
 * and "priority" for priority levels.
 */
@Keep
data class AnnouncementTypeListModel(
    @SerializedName("_id") val id: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("type") val type: String?
)
