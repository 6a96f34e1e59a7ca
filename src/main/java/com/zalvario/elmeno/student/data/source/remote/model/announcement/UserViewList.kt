package com.zalvario.elmeno.student.data.source.remote.model.announcement

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One user who has viewed an announcement.
 */
@Keep
data class UserViewList(
    @SerializedName("userId") val userId: String?
)
