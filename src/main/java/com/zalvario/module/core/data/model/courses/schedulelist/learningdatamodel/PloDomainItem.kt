/*
 * Innermost level of the PloResponse tree, holding one item within a PloDomain. Both mapped values
 * stay as nullable strings, just as Gson reads them.
 */
package com.zalvario.module.core.data.model.courses.schedulelist.learningdatamodel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PloDomainItem(
    @SerializedName("_id")
    var Id: String? = null,
    @SerializedName("no")
    var no: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("mapped_value")
    var mappedValue: String? = null,
    @SerializedName("content_mapped_value")
    var contentMappedValue: String? = null
) {

}
