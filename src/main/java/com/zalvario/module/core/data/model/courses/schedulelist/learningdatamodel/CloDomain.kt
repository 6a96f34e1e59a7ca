package com.zalvario.module.core.data.model.courses.schedulelist.learningdatamodel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The clo key maps to cloDomainDataItem. The list starts empty when the key is absent.
 */
@Keep
data class CloDomain(
    @SerializedName("_id")
    var id: String? = null,
    @SerializedName("no")
    var no: String? = null,
    @SerializedName("name")
    var domainName: String? = null,
    @SerializedName("clo")
    var cloDomainDataItem: ArrayList<CloDomainItem>? = ArrayList()
)
