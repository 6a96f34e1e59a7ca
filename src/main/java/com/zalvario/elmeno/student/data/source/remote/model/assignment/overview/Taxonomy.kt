/*
 * Taxonomy label with id and name; both default to empty strings when their JSON keys are missing.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.overview

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class Taxonomy(
    @c_2("_id")
    val id: String? = "",
    @c_2("name")
    val name: String? = ""
)
