package app.lms.overview

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.R
import app.leave.model.LmsStatusModel

/**
 * Asks for the reason to withdraw [lmsStatusModel]: each change of the reason goes to
 * [onCancellingReasonEntered] with the request id, confirm to [onConfirmClicked], cancel to
 * [isCancelClickable].
 */
@Composable
fun CancelRequestDialog(
    originalRequest: String,
    lmsStatusModel: LmsStatusModel?,
    isCancelClickable: () -> Unit,
    onCancellingReasonEntered: (String, String) -> Unit,
    onConfirmClicked: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    var reason by remember { mutableStateOf("") }
    val onReason = SelectionHandler({ text, id -> onCancellingReasonEntered(text, id.orEmpty()) }, lmsStatusModel)
    AlertDialog(
        onDismissRequest = DismissActionLambda(onDismissRequest),
        title = { Text(stringResource(R.string.lms_withdraw_title, lmsStatusModel?.permissionType ?: originalRequest)) },
        text = {
            OutlinedTextField(
                value = reason,
                onValueChange = { reason = it; onReason(it) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.lms_withdraw_reason)) }
            )
        },
        confirmButton = {
            Button(onClick = ConfirmActionLambda(onConfirmClicked), modifier = Modifier.testTag("confirm withdraw")) {
                CancelButtonLabel(lmsStatusModel).renderCancelLabel(this)
            }
        },
        dismissButton = {
            TextButton(onClick = InvokeActionLambda(isCancelClickable)) {
                Text(stringResource(R.string.cancel))
            }
        }
    )
}
