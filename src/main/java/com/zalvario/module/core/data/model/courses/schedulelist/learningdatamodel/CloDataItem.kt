package com.zalvario.module.core.data.model.courses.schedulelist.learningdatamodel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One CLO with its domains; domain starts empty when the key is absent.
 */
@Keep
data class CloDataItem(
    @SerializedName("_id")
    var id: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("domain")
    var domain: ArrayList<CloDomain>? = arrayListOf()
)
