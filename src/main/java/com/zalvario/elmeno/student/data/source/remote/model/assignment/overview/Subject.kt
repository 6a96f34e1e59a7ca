/*
 * Subject entry parsed from JSON, where c_2 maps the "_id" key to id and absent keys stay null.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.overview

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class Subject(
    @c_2("_id")
    val id: String? = null,
    val subjectId: String? = null,
    val subjectName: String? = null
)
