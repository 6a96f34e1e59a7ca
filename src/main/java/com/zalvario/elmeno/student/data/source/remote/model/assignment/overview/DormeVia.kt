/*
 * Gson model for one outcome entry, where the JSON key "_id" fills id and every field may be null.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.overview

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class DormeVia(
    @c_2("_id")
    val id: String? = null,
    val overwritten: Boolean? = null,
    val outcomeId: String? = null,
    val isAchieved: Boolean? = null
)
