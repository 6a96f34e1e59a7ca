/*
 * Status record for one request; cancelReason is the only mutable field, and four fields lack
 * defaults, so callers must always supply them.
 */
package app.leave.model

import app.ui.util.TextFormatter

data class LmsStatusModel(
    val id: String? = null,
    val date: String?,
    val permissionType: String?,
    val requestedHours: Double?,
    val approvalStatus: String?,
    var cancelReason : String? = TextFormatter.emptyText(),
    val categoryId : String? = TextFormatter.emptyText(),
    val typeId : String? = TextFormatter.emptyText(),
    val attachments : List<AttachmentModel2>? = ArrayList(),
    val comment : CommentData2? = null
)
