/*
 * Gson model holding a nullable type string and a string list read from the JSON key "lo".
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DormeVia(
    val type: String? = null,
    @SerializedName("lo")
    val dormeVia: ArrayList<String> = arrayListOf()
)
