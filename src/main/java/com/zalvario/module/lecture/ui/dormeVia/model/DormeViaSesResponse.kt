package com.zalvario.module.lecture.ui.dormeVia.model

import androidx.annotation.Keep
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName as c_2

/**
 * The session rating response; its data is kept as the raw JSON the server sends.
 */
@Keep
data class DormeViaSesResponse(
    @c_2("status_code") val statusCode: Int?,
    @c_2("status") val status: Boolean?,
    @c_2("message") val message: String?,
    @c_2("data") val data: JsonElement?,
)
