/*
 * Describes one rubric level with an id from _id, a maximum, a name and a description. The mutable
 * isSelected and points default to false and zero.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.rubrics

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class Dimensional(
    @c_2("_id")
    val id : String?,
    val max : Int?,
    val name : String?,
    val description : String?,
    var isSelected : Boolean ? = false,
    var points : Int? = 0
)
