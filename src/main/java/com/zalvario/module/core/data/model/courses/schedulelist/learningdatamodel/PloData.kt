/*
 * Holds the "data" body of a PloResponse, with the list of PloDataItem entries and a separate
 * mapped count read from JSON.
 */
package com.zalvario.module.core.data.model.courses.schedulelist.learningdatamodel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PloData(
    @SerializedName("ploDatas")
    var ploListDataItem: ArrayList<PloDataItem>? = ArrayList(),
    @SerializedName("ploMappedCount")
    var ploMappedCount: Int? = null
) {

}
