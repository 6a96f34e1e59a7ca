/*
 * Maps an outcome entry whose id comes from the JSON key _id. All three fields are declared
 * non-null.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.rubrics

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class Outcome(
    @c_2("_id")
    val id: String,
    val outcome: String,
    val name: String
)
