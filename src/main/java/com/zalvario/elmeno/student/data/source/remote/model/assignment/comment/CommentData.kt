/*
 * A comment record whose attachments use AttachmentItem, with every field non-null, unlike
 * CommentList.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.comment

import androidx.annotation.Keep

@Keep
data class CommentData(
    val attachments: List<AttachmentItem>,
    val message: String,
    val staffId: String,
    val staffName: String,
    val studentId: String,
    val studentName: String,
    val time: String
)
