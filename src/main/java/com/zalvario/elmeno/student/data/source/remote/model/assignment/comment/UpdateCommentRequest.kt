/*
 * Holds comment data with assignment and student ids; every field may be null.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.comment

import androidx.annotation.Keep

@Keep
data class UpdateCommentRequest(
    val assignmentId: String?,
    val comments: CommentData?,
    val studentId: String?
)
