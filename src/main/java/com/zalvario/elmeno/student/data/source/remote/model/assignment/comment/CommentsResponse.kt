/*
 * Top-level comments reply: data holds the thread, alongside message and status.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.comment

import androidx.annotation.Keep

@Keep
data class CommentsResponse (
    val data: CommentsResponseData?,
    val message: String?,
    val status: Boolean? = true
)
