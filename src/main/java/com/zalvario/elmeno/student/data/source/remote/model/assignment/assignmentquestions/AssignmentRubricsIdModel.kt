/*
 * Pairs a rubric id and name from the "_id" and "name" JSON keys, each null when missing.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class AssignmentRubricsIdModel(
    @c_2("_id")
    val rubricsId: String? = null,
    @c_2("name")
    val rubricsName: String? = null
)
