package com.zalvario.module.core.data.model.courses.schedulelist.learningdatamodel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CloDomainItem(
    @SerializedName("_id")
    var id: String? = null,
    @SerializedName("no")
    var no: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("plo_mapped_count")
    var ploMappedCount: String? = null
)
