/*
 * Groups comments under one dateTime label; the list may be null.
 */
package app.addremarks

import com.zalvario.elmeno.student.data.source.remote.model.assignment.comment.CommentList

data class CommentsListModel(
    val dateTime: String,
    val commentsList: List<CommentList>?,
)
