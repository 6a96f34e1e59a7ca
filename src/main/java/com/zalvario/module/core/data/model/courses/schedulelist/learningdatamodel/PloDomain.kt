/*
 * Groups PloDomainItem entries under one domain inside a PloDataItem; Gson reads the nested list
 * from the JSON key "plo".
 */
package com.zalvario.module.core.data.model.courses.schedulelist.learningdatamodel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PloDomain(
    @SerializedName("_id")
    var Id: String? = null,
    @SerializedName("no")
    var no: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("plo")
    var ploDomainDataItem: ArrayList<PloDomainItem>? = ArrayList()

) {

}
