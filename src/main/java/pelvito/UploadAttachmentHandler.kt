/*
 * Handles an attachment upload response: only when its message reads exactly "Data retrieved" does
 * it clear the loading flag and bind the response data to the attachment at index.
 */
package pelvito

import app.ui.util.TextFormatter
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentAttachmentupload.AssignmentAttachmentUploadResponseModel
import kotlinx.coroutines.flow.update

class UploadAttachmentHandler(
        private val viewModel: PelviToViewModel,
        private val index: Int?,
        private val fileName: String
    ) {
        suspend operator fun invoke(response: AssignmentAttachmentUploadResponseModel?) {
            // Any other message leaves the UI state and attachments untouched, so the loading flag
            // keeps whatever value it had.
            if (TextFormatter.nullToEmpty(response?.message) == "Data retrieved") {
                viewModel.uiState.update {
                    it.copy(isLoading = false)
                }

                // Loading is cleared before binding, so the flag is already off even if binding
                // throws.
                viewModel.bindAttachmentDetails(
                    index = index,
                    fileName = TextFormatter.nullToEmpty(fileName),
                    assignmentID = TextFormatter.nullToEmpty(viewModel.assignmentId),
                    responseData = response?.data
                )

            }
        }
    }
