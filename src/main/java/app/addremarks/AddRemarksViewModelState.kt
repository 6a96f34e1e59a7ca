/*
 * Holds the state behind the remarks UI and maps it to AddRemarksUiModel field by field. Every
 * field has a default, so an empty instance can be built with no arguments.
 */
package app.addremarks

import pelvito.AttachmentUiModel

data class AddRemarksViewModelState(
    val isLoading: Boolean? = false,
    val isSubmitLoading: Boolean? = false,
    val isShowLastItem: Boolean? = false,
    val lastUpdated: Long? = System.currentTimeMillis(),
    val commentsList: List<CommentsListModel>? = mutableListOf(),
    val studentId: String? = "",
    val assignmentStatus: String? = "",
    val attachmentItem: List<AttachmentUiModel>? = mutableListOf(),
) {
    /**
     * Copies each field unchanged, so a null kept in state stays null in the UI model.
     */
    fun toUiModel(): AddRemarksUiModel = AddRemarksUiModel(
        isLoading = isLoading,
        isSubmitLoading = isSubmitLoading,
        isShowLastItem = isShowLastItem,
        lastUpdated = lastUpdated,
        commentsList = commentsList,
        studentId = studentId,
        assignmentStatus = assignmentStatus,
        attachmentItem = attachmentItem,
    )
}
