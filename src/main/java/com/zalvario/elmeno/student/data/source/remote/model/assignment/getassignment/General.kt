/*
 * Gson model wrapping a single assignment guidelines object under one field.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment

import androidx.annotation.Keep

@Keep
data class General(
    val assignmentGuideLines: AssignmentGuideLines
)
