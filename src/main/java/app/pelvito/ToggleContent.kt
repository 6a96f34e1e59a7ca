/*
 * Shows submit and cancel buttons only while status is START_ASSIGNMENT and nothing is submitted;
 * otherwise it composes nothing. Submit calls onToggle(true).
 */
package app.pelvito

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import pelvito.AssignmentStatusType
import pelvito.SubmissionDialogType
import pelvito.compose.AssignmentSubmitCancelButtons

class ToggleContent(
    private val status: AssignmentStatusType,
    private val isSubmitted: Boolean,
    private val onToggle: (Boolean) -> Unit,
    private val onCancel: () -> Unit,
    private val submissionAction: MutableState<SubmissionDialogType>,
    private val isExpanded: MutableState<Boolean>
) {
    @Composable
    fun Content() {
        // A submitted START_ASSIGNMENT item shows no buttons.
        if (status == AssignmentStatusType.START_ASSIGNMENT && !isSubmitted) {
            // Cancel sets the dialog type to DRAFT and flips isExpanded, so a second cancel
            // restores its prior value.
            AssignmentSubmitCancelButtons(
                enabled = true,
                onSubmit = { onToggle(true) },
                onCancel = {
                    onCancel()
                    submissionAction.value = SubmissionDialogType.DRAFT
                    isExpanded.value = !isExpanded.value
                }
            )
        }
    }
}
