/*
 * Shows one dialog picked by the shared submission dialog type. The success and draft dialogs get
 * the dismiss callback. The confirm dialog submits in a coroutine and then switches the type to
 * success. Other types show nothing.
 */
package app.pelvito

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pelvito.SubmissionDialogType
import pelvito.compose.AssignmentDraftDialog
import pelvito.compose.AssignmentSuccessDialog
import pelvito.compose.assignmentConfirmSubmitDialog

/**
 * Content handler for status dialogs during assignment workflow.
 * Renders success, draft, or confirmation dialogs based on submission action state.
 */
class StatusContent(
    private val submissionAction: MutableState<SubmissionDialogType>,
    private val onDismiss: () -> Unit,
    private val index: Int,
    private val title: String,
    private val isSubmitting: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val onSubmit: () -> Unit
) {
    @Composable
    fun renderStatus() {
        // Reading the state here recomposes this dialog choice whenever the type changes.
        when (submissionAction.value) {
            SubmissionDialogType.SUCCESS -> {
                AssignmentSuccessDialog(onDismiss)
            }
            SubmissionDialogType.DRAFT -> {
                AssignmentDraftDialog(onDismiss)
            }
            SubmissionDialogType.CONFIRM -> {
                // Dismissing the confirm dialog only clears isSubmitting and leaves the dialog
                // type as CONFIRM.
                assignmentConfirmSubmitDialog(
                    title = title,
                    onSubmit = {
                        scope.launch {
                            // onSubmit runs first. Then isSubmitting goes false and the type
                            // becomes SUCCESS, which swaps in the success dialog, and 200 ms later
                            // isSubmitting is set true.
                            onSubmit()
                            isSubmitting.value = false
                            submissionAction.value = SubmissionDialogType.SUCCESS
                            delay(200L)
                            isSubmitting.value = true
                        }
                    },
                    onDismiss = { isSubmitting.value = false }
                )
            }
            else -> {}
        }
    }
}
