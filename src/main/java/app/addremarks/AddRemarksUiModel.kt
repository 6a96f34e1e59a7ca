/*
 * Holds remark-page values, all nullable, filled one-for-one by AddRemarksViewModelState.toUiModel
 * from its matching fields.
 */
package app.addremarks

import pelvito.AttachmentUiModel

data class AddRemarksUiModel(
    val isLoading: Boolean?,
    val isSubmitLoading: Boolean?,
    val isShowLastItem: Boolean?,
    val lastUpdated: Long?,
    val commentsList: List<CommentsListModel>?,
    val studentId: String?,
    val assignmentStatus: String?,
    val attachmentItem: List<AttachmentUiModel>?
)
