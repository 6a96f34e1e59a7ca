/*
 * Names a creator, whose id comes from the JSON key _id and defaults to empty.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.overview

import androidx.annotation.Keep
import com.zalvario.module.core.data.NameModel
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class CreatedBy(
    @c_2("_id")
    val id: String? = "",
    val name: NameModel? = null
)
