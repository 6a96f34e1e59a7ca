package app.lms.overview

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.DropdownMenu
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.leave.model.LmsStatusModel
import app.ui.util.formatDayMonthYearTime

/**
 * One request of the student: its type and status, dates and hours, its attachments (a tap goes to
 * [isSubmitClickable] with the request id), the reviewer's comment, and the withdraw button while
 * it is pending ([onCancelClicked]).
 */
@Composable
fun LmsCard(
    originalRequest: String,
    model: LmsStatusModel,
    isSubmitClickable: (String) -> Unit,
    onCancelClicked: () -> Unit,
) {
    val commentOpen = remember { mutableStateOf(false) }
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp, vertical = 6.dp),
        elevation = 2.dp
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = model.permissionType.orEmpty(),
                    modifier = Modifier.weight(1f),
                    fontWeight = FontWeight.W600
                )
                StatusLabelContent(model).renderStatusLabel(this)
            }
            LmsCardComponent(stringResource(R.string.lms_from), formatDayMonthYearTime(model.date))
            model.requestedHours?.let { LmsCardComponent(stringResource(R.string.lms_hours), it.toString()) }
            LmsCardComponent(stringResource(R.string.lms_status), model.approvalStatus.orEmpty())
            if (!model.attachments.isNullOrEmpty()) {
                Text(
                    text = stringResource(R.string.lms_view_attachments, model.attachments.size),
                    modifier = Modifier
                        .padding(top = 4.dp)
                        .clickable { isSubmitClickable(model.id.orEmpty()) },
                    color = MaterialTheme.colors.primary,
                    fontSize = 12.sp
                )
            }
            if (model.comment != null) {
                Text(
                    text = stringResource(R.string.lms_comment),
                    modifier = Modifier
                        .padding(top = 4.dp)
                        .clickable(onClick = ToggleAction(commentOpen)),
                    color = MaterialTheme.colors.primary,
                    fontSize = 12.sp
                )
                DropdownMenu(expanded = commentOpen.value, onDismissRequest = CollapseAction(commentOpen)) {
                    ItemDropdownContent(model, commentOpen).renderDropdown(this)
                }
            }
            if (model.approvalStatus.equals("pending", ignoreCase = true)) {
                OutlinedButton(
                    onClick = onCancelClicked,
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .testTag("withdraw $originalRequest")
                ) {
                    OutlinedButtonLabel(model).renderOutlinedLabel(this)
                }
            }
        }
    }
}
