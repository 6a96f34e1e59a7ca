package app.lms.overview

import android.app.TimePickerDialog
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.leave.model.AttachmentModel2
import app.leave.model.LeaveCategory
import app.leave.model.PermissionType
import app.leave.model.SessionDetails
import app.leave.model.SessionItem2
import app.ui.util.copyUriToTempFile
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * The form of a new request in the leave page's bottom sheet: category and type of the request
 * type, start and end dates (the days of the week in [restrictedDays], Calendar.DAY_OF_WEEK
 * numbers, cannot be chosen), times, sessions, the reason, the documents uploaded, and the apply
 * button. Dates go out as dd/MM/yyyy and times as hh:mm a, each with "start" or "end".
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun applySaamBottomSheet(
    isLoading: Boolean,
    selectedLeaveType: String,
    selectedCategory: LeaveCategory?,
    selectedType: PermissionType?,
    startDate: String?,
    startTime: String?,
    endDate: String?,
    endTime: String?,
    title: String?,
    subTitle: String?,
    attachmentsLabel: String?,
    description: String?,
    notes: String?,
    restrictedDays: List<Int>,
    sessionItems: List<SessionItem2>?,
    categories: List<LeaveCategory>?,
    fileName: List<AttachmentModel2>?,
    sessionDetails: ArrayList<SessionDetails>?,
    onCategorySelected: (String) -> Unit,
    onCategoryTypeSelected: (String) -> Unit,
    onApplyReasonEntered: (String) -> Unit,
    onUploadClicked: (String) -> Unit,
    onViewAttachmentClicked: (String) -> Unit,
    onDeleteAttachmentClicked: (AttachmentModel2) -> Unit,
    onSelectDateFromDatePicker: (String, String) -> Unit,
    onTimeSelectedFromTimePicker: (String, String) -> Unit,
    onSessionSelected: (SessionItem2, String) -> Unit,
    onFootBarActionClicked: () -> Unit,
    onLmsApplyClicked: () -> Unit,
) {
    val context = LocalContext.current
    // "start" or "end" while the date picker is open for that date
    var datePickerFor by remember { mutableStateOf<String?>(null) }
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        uri?.let { onUploadClicked(copyUriToTempFile(context, it).path) }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(16.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = title ?: selectedLeaveType,
                modifier = Modifier.weight(1f),
                fontSize = 18.sp,
                fontWeight = FontWeight.W600
            )
            IconButton(onClick = onFootBarActionClicked, content = LmsOverviewComposables.closeIconContent)
        }
        subTitle?.takeIf { it.isNotBlank() }?.let { Text(it, fontSize = 12.sp) }

        ChoiceField(
            label = selectedCategory?.categoryName ?: stringResource(R.string.lms_choose_category),
            choices = categories.orEmpty().map { it.categoryId.orEmpty() to it.categoryName.orEmpty() },
            onSelected = onCategorySelected
        )
        if (selectedCategory != null) {
            ChoiceField(
                label = selectedType?.permissionTypeName ?: stringResource(R.string.lms_choose_type),
                choices = selectedCategory.permissionTypeList.orEmpty()
                    .map { it.permissionTypeId.orEmpty() to it.permissionTypeName.orEmpty() },
                onSelected = onCategoryTypeSelected
            )
        }

        Row {
            PickerField(stringResource(R.string.lms_start_date), startDate, Modifier.weight(1f)) { datePickerFor = "start" }
            PickerField(stringResource(R.string.lms_end_date), endDate, Modifier.weight(1f)) { datePickerFor = "end" }
        }
        Row {
            PickerField(stringResource(R.string.lms_start_time), startTime, Modifier.weight(1f)) {
                showTimePicker(context, StartEventAltLambda(onTimeSelectedFromTimePicker))
            }
            PickerField(stringResource(R.string.lms_end_time), endTime, Modifier.weight(1f)) {
                showTimePicker(context, EndEventAltLambda(onTimeSelectedFromTimePicker))
            }
        }
        if (!sessionItems.isNullOrEmpty()) {
            Row {
                listOf("start" to R.string.lms_start_session, "end" to R.string.lms_end_session).forEach { (type, label) ->
                    Box(modifier = Modifier.weight(1f)) {
                        ChoiceField(
                            label = stringResource(label),
                            choices = sessionItems.map { it.id.orEmpty() to it.sessionName.orEmpty() },
                            onSelected = { id -> sessionItems.firstOrNull { it.id == id }?.let { onSessionSelected(it, type) } }
                        )
                    }
                }
            }
        }

        OutlinedTextField(
            value = description.orEmpty(),
            onValueChange = onApplyReasonEntered,
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.lms_reason)) }
        )

        OutlinedButton(onClick = { picker.launch("*/*") }, modifier = Modifier.padding(top = 8.dp)) {
            LmsOverviewComposables.uploadIconContent()
            Text(stringResource(R.string.lms_upload), modifier = Modifier.padding(start = 4.dp))
        }
        attachmentsLabel?.takeIf { it.isNotBlank() && fileName.isNullOrEmpty() }?.let { Text(it, fontSize = 10.sp) }
        fileName.orEmpty().forEach { attachment ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = attachment.name.orEmpty(),
                    modifier = Modifier
                        .weight(1f)
                        .clickable { onViewAttachmentClicked(attachment.signedUrl ?: attachment.url.orEmpty()) },
                    color = MaterialTheme.colors.primary,
                    fontSize = 13.sp
                )
                IconButton(
                    onClick = { onDeleteAttachmentClicked(attachment) },
                    modifier = Modifier.semantics { contentDescription = context.getString(R.string.lms_remove_attachment) },
                    content = LmsOverviewComposables.unlabeledIconContent
                )
            }
        }

        sessionDetails.orEmpty().forEach { details ->
            AnimatedVisibility(visible = !details.scheduleList.isNullOrEmpty()) {
                SessionDetailsLambda(details).renderSessionDetails(this)
            }
        }
        notes?.takeIf { it.isNotBlank() }?.let { Text(it, fontSize = 10.sp) }

        Spacer(modifier = Modifier.padding(4.dp))
        Button(
            onClick = onLmsApplyClicked,
            enabled = !isLoading,
            modifier = Modifier
                .fillMaxWidth()
                .testTag("apply")
        ) {
            if (isLoading) CircularProgressIndicator() else Text(stringResource(R.string.lms_apply))
        }
    }

    datePickerFor?.let { type ->
        val state = rememberDatePickerState(selectableDates = object : SelectableDates {
            override fun isSelectableDate(utcTimeMillis: Long): Boolean =
                Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                    .apply { timeInMillis = utcTimeMillis }
                    .get(Calendar.DAY_OF_WEEK) !in restrictedDays
        })
        DatePickerDialog(
            onDismissRequest = { datePickerFor = null },
            confirmButton = {
                TextButton(onClick = {
                    state.selectedDateMillis?.let { millis ->
                        val date = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
                            .apply { timeZone = TimeZone.getTimeZone("UTC") }
                            .format(millis)
                        if (type == "start") StartEventLambda(onSelectDateFromDatePicker)(date)
                        else EndEventLambda(onSelectDateFromDatePicker)(date)
                    }
                    datePickerFor = null
                }) { Text(stringResource(R.string.lms_ok)) }
            }
        ) {
            DatePicker(state = state)
        }
    }
}

/** A button showing [label] that opens the drop-down of [choices] (key to label). */
@Composable
private fun ChoiceField(label: String, choices: List<Pair<String, String>>, onSelected: (String) -> Unit) {
    var open by remember { mutableStateOf(false) }
    Box(modifier = Modifier.padding(vertical = 4.dp)) {
        OutlinedButton(onClick = { open = true }, modifier = Modifier.fillMaxWidth()) { Text(label) }
        DropdownMenu(expanded = open, onDismissRequest = { open = false }) {
            choices.forEach { (key, text) ->
                DropdownMenuItem(onClick = { open = false; onSelected(key) }) { Text(text) }
            }
        }
    }
}

/** A date or time field: its [label] and the chosen value; a tap opens its picker. */
@Composable
private fun PickerField(label: String, value: String?, modifier: Modifier, onClick: () -> Unit) {
    Column(
        modifier = modifier
            .padding(4.dp)
            .clickable(onClick = onClick)
            .semantics { contentDescription = label }
    ) {
        Text(text = label, fontSize = 10.sp)
        Text(text = value?.takeIf { it.isNotBlank() } ?: "--", fontSize = 14.sp, fontWeight = FontWeight.Medium)
    }
}

private fun showTimePicker(context: android.content.Context, onTime: (String) -> Unit) {
    TimePickerDialog(context, { _, hour, minute ->
        val time = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute) }
        onTime(SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(time.time))
    }, 9, 0, false).show()
}
