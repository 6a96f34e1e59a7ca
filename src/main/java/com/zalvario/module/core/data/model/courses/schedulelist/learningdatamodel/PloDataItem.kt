/*
 * Describes one entry in PloData's list, with identity and curriculum fields and a list of
 * PloDomain groups.
 */
package com.zalvario.module.core.data.model.courses.schedulelist.learningdatamodel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a JSON key that is absent keeps its default value.
 */
@Keep
data class PloDataItem(
    @SerializedName("_id")
    var Id: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("curriculum_name")
    var curriculumName: String? = null,
    @SerializedName("curriculum_id")
    var curriculumId: String? = null,
    @SerializedName("domain")
    var domain: ArrayList<PloDomain> = arrayListOf(),
    @SerializedName("plo_count")
    var ploCount: Int? = null
) {

}
