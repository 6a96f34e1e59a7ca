package com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment

import androidx.annotation.Keep

/**
 * dormeVia holds untyped elements, so readers must check each item's type before use.
 */
@Keep
data class StaffData(
    val dormeVia: List<Any>,
    val rubrics: List<Rubric>,
    val staffStatus: String,
    val totalMark: Double
)
