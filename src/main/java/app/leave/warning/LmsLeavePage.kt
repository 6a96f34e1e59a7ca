package app.leave.warning

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.leave.model.ApplyDataModel
import app.leave.model.AttachmentModel2
import app.leave.model.LeaveCategory
import app.leave.model.LmsStatusModel
import app.leave.model.PermissionType
import app.leave.model.RequestType
import app.leave.model.SessionItem2
import app.leave.model.TypeItem
import app.ui.component.CircularProgressBar
import app.ui.util.TextFormatter
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState

/**
 * The leave page of the leave management screen: the request types (leaveTypeList), the category
 * and type of the selected request type, the reason, the apply button, and the requests already
 * made for the selected type, each with a cancel button while [isCancelEnabled]. A pull reports
 * true to [onLmsRefreshing]; [isLeavePageLoading] shows the progress bar.
 * The date, time, session and attachment parameters are shown as text only; picking them is not
 * done on this page.
 */
@Composable
fun LmsLeavePage(
    selectedLeaveType: String,
    leaveStatusList: ArrayList<LmsStatusModel>,
    onDutyStatusList: ArrayList<LmsStatusModel>,
    permissionStatusList: ArrayList<LmsStatusModel>,
    isLoading: Boolean,
    isLeavePageLoading: Boolean,
    selectedCategory: LeaveCategory?,
    selectedPermissionType: PermissionType?,
    startDate: String?,
    endDate: String?,
    startTime: String?,
    endTime: String?,
    leaveReason: String?,
    categoryName: String?,
    categoryTypeName: String?,
    attachmentName: String?,
    attachmentUrl: String?,
    isApplyEnabled: Boolean,
    isCancelEnabled: Boolean,
    isRefreshing: Boolean,
    restrictedDays: List<Int>,
    leaveTypeList: List<String>,
    sessionList: ArrayList<SessionItem2>?,
    categoryList: ArrayList<LeaveCategory>?,
    attachmentList: List<AttachmentModel2>?,
    categoryTypeList: ArrayList<TypeItem>?,
    onLmsLeaveTypeSelected: (String) -> Unit,
    onApplyClicked: (String) -> Unit,
    onCategorySelected: (String) -> Unit,
    onCategoryTypeSelected: (String) -> Unit,
    onApplyReasonEntered: (String) -> Unit,
    onUploadClicked: (String) -> Unit,
    onViewAttachmentClicked: (String) -> Unit,
    onLmsRefreshing: (Boolean) -> Unit,
    onDeleteAttachmentClicked: (AttachmentModel2) -> Unit,
    goToAttachments: (String) -> Unit,
    onSelectDateFromDatePicker: (String, String) -> Unit,
    onTimeSelectedFromTimePicker: (String, String) -> Unit,
    onSessionSelected: (SessionItem2, String) -> Unit,
    onCancelReasonEntered: (String, String, String) -> Unit,
    onConfirmRequestClicked: (String, String, LmsStatusModel) -> Unit,
    updateDataFetched: () -> Unit,
    onCancelRequestClicked: () -> Unit,
    isDataFetched: Boolean,
    onLmsApplyClicked: (ApplyDataModel) -> Unit,
) {
    // The requests of the selected type; a type matching neither LEAVE nor ON_DUTY shows the
    // permission requests.
    val statusList = when (selectedLeaveType) {
        RequestType.LEAVE.label -> leaveStatusList
        RequestType.ON_DUTY.label -> onDutyStatusList
        else -> permissionStatusList
    }
    Box(modifier = Modifier.fillMaxSize()) {
        SwipeRefresh(
            state = rememberSwipeRefreshState(isRefreshing),
            onRefresh = { onLmsRefreshing(true) }
        ) {
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                item {
                    ChoiceRow(leaveTypeList.map { it to it }, selectedLeaveType, onLmsLeaveTypeSelected)
                }
                item {
                    ChoiceRow(
                        categoryList.orEmpty().map { it.categoryId.orEmpty() to it.categoryName.orEmpty() },
                        selectedCategory?.categoryId,
                        onCategorySelected
                    )
                }
                item {
                    ChoiceRow(
                        categoryTypeList.orEmpty().map { it.id.orEmpty() to it.typeName.orEmpty() },
                        selectedPermissionType?.permissionTypeId,
                        onCategoryTypeSelected
                    )
                }
                item {
                    Column(modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp)) {
                        if (!startDate.isNullOrBlank() || !endDate.isNullOrBlank()) {
                            Text(
                                text = listOfNotNull(startDate, startTime, "-", endDate, endTime).joinToString(" "),
                                fontSize = 13.sp
                            )
                        }
                        OutlinedTextField(
                            value = leaveReason.orEmpty(),
                            onValueChange = onApplyReasonEntered,
                            modifier = Modifier.fillMaxWidth(),
                            label = { Text("Reason") }
                        )
                        if (!attachmentName.isNullOrBlank()) {
                            Text(
                                text = attachmentName,
                                modifier = Modifier
                                    .padding(top = 4.dp)
                                    .clickable { onViewAttachmentClicked(attachmentUrl.orEmpty()) },
                                color = MaterialTheme.colors.primary,
                                fontSize = 13.sp
                            )
                        }
                        Button(
                            onClick = {
                                onLmsApplyClicked(
                                    ApplyDataModel(
                                        classificationType = selectedLeaveType,
                                        categoryId = selectedCategory?.categoryId,
                                        categoryName = selectedCategory?.categoryName,
                                        typeId = selectedPermissionType?.permissionTypeId,
                                        typeName = selectedPermissionType?.permissionTypeName,
                                        startDate = startDate,
                                        endDate = endDate,
                                        startTime = startTime,
                                        endTime = endTime,
                                        startSession = null,
                                        endSession = null,
                                        isProofToBeAttached = selectedPermissionType?.isProofToBeAttached,
                                        isReasonFromApplicant = selectedPermissionType?.isReasonFromApplicant,
                                        disabledDays = restrictedDays,
                                        reason = leaveReason,
                                        attachments = attachmentList
                                    )
                                )
                            },
                            enabled = isApplyEnabled,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 8.dp)
                        ) {
                            Text(selectedLeaveType)
                        }
                    }
                }
                items(statusList) { status ->
                    StatusCard(status, isCancelEnabled, stringResource(R.string.cancel),
                        onClick = { goToAttachments(status.id.orEmpty()) },
                        onCancel = { onConfirmRequestClicked(status.id.orEmpty(), selectedLeaveType, status) }
                    )
                }
            }
        }
        CircularProgressBar(isLeavePageLoading)
    }
}

/** A scrollable row of choices (key to label); the one whose key is [selectedKey] is filled. */
@Composable
private fun ChoiceRow(choices: List<Pair<String, String>>, selectedKey: String?, onSelected: (String) -> Unit) {
    if (choices.isEmpty()) return
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .padding(horizontal = 12.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        choices.forEach { (key, label) ->
            val selected = key == selectedKey
            OutlinedButton(
                onClick = { onSelected(key) },
                colors = ButtonDefaults.outlinedButtonColors(
                    backgroundColor = if (selected) MaterialTheme.colors.primary else Color.Transparent,
                    contentColor = if (selected) Color.White else MaterialTheme.colors.primary
                )
            ) {
                Text(label)
            }
        }
    }
}

/** One request: date, type, requested hours and approval status, with an optional cancel button. */
@Composable
private fun StatusCard(
    status: LmsStatusModel,
    canCancel: Boolean,
    cancelLabel: String,
    onClick: () -> Unit,
    onCancel: () -> Unit,
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 6.dp)
            .clickable(onClick = onClick),
        elevation = 2.dp
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            Text(text = TextFormatter.orDefault(status.permissionType), fontWeight = FontWeight.Medium)
            Text(text = TextFormatter.orDefault(status.date), fontSize = 12.sp)
            status.requestedHours?.let { Text(text = "$it h", fontSize = 12.sp) }
            Text(text = TextFormatter.orDefault(status.approvalStatus), fontSize = 12.sp)
            if (canCancel) {
                TextButton(onClick = onCancel) { Text(cancelLabel) }
            }
        }
    }
}
