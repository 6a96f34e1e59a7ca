/*
 * Names a program, with an id read from _id that is mutable and may be null.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.rubrics

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class ProgramId(
    @c_2("_id")
    var id: String? = null,
    val name: String
)
