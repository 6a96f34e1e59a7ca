/*
 * Holds a points value for one dimensional entry; Gson fills id from the JSON key "_id".
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class Dimensional(
    @c_2("_id")
    val id: String,
    val dimensionalId: String,
    val points: Int
)
