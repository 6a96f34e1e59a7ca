/*
 * Wraps a nullable list of taxonomy entries read from the JSON key taxonomy.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.overview

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class Basic(
    @c_2("taxonomy")
    val taxonomy: ArrayList<Taxonomy?>? = null
)
