package com.zalvario.module.core.data.model.faceResponse

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Answer of the face check: status true means the face matched.
 */
@Keep
data class FacialModel(
    @c_2("status") val status: Boolean?,
    @c_2("message") val message: String?
)
