package com.zalvario.module.core.models.document

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class SingleDocumentDetail(
    @c_2("_id") val id: String?,
    @c_2("url") val url: String?
)
