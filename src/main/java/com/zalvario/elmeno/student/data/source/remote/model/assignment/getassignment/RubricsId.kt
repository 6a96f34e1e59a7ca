/*
 * Holds an optional rubric id and name, both null by default.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RubricsId(
    @SerializedName("_id")
    val id: String? = null,
    val name: String? = null
)
