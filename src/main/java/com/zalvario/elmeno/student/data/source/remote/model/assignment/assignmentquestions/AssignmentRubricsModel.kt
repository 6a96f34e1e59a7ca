/*
 * Gson fills one rubric entry from JSON through these nullable properties, including its
 * Dimensional list; a missing key leaves its property null.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions

import androidx.annotation.Keep
import com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment.Dimensional
import com.google.gson.annotations.SerializedName as c_2

/**
 * Keep holds the class and its fields through code shrinking so Gson can still reflect on them.
 */
@Keep
data class AssignmentRubricsModel(
    @c_2("_id")
    val id: String? = null,
    @c_2("criteriaId")
    val criteriaId: String? = null,
    @c_2("selected")
    val selected: Boolean? = null,
    @c_2("dimensional")
    val rubricsDimensional: List<Dimensional>? = null
)
