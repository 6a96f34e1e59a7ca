/*
 * Top-level response model; data and message are both nullable, so callers must null-check them.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment

import androidx.annotation.Keep

@Keep
data class GetAssignmentResponse(
    val data: AssignmentData?,
    val message: String?
)
