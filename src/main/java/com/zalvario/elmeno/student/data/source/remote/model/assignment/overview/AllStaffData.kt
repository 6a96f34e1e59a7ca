/*
 * One staff entry with its status, total mark, dormeVia list and untyped rubrics.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.overview

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Gson keeps these defaults for omitted fields, and rubrics
 * stays null.
 */
@Keep
data class AllStaffData(
    val individualStaffStatus: String? = "",
    @SerializedName("_id")
    val id: String? = "",
    val staffId: String? = "",
    val totalMark: Float? = 0.0f,
    val dormeVia: ArrayList<DormeVia>? = ArrayList(),
    val rubrics: ArrayList<Any>? = null
)
